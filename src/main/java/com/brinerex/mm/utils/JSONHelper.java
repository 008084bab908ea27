/*
 * Parses JSON into a given class with one shared Gson instance.
 */
package com.brinerex.mm.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JSONHelper {
    private static final Gson GSON = new Gson();

    /**
     * Null when the text does not parse.
     */
    public static <T> T getObject(String json, Class<T> clazz) {
        try {
            // Gson returns null for null or empty input without throwing.
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            L.d("JSONHelper: " + e.getMessage());
            return null;
        }
    }
}
