/*
 * Models a nearby-people list response whose data field is an ArrayList of entries with id,
 * profile and distance fields, all stored as Strings.
 */
package com.brinerex.mm.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NearByBean extends BaseBean {

    public ArrayList<data> data;
    /**
     * Entries are Serializable, so a single entry can be put into an Intent or Bundle extra as a
     * whole.
     */
    public static class data implements Serializable{

        public String mid;
        public String nickname;
        public String age;
        public String province;
        public String img;
        public String height;
        public String hobby;
        public String character;
        public String description;
        public String distance;
        public String helloed;

        /**
         * Prints every field in declaration order, for logging.
         */
        @Override
        public String toString() {
            return "data{" +
                    "mid='" + mid + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", age='" + age + '\'' +
                    ", province='" + province + '\'' +
                    ", img='" + img + '\'' +
                    ", height='" + height + '\'' +
                    ", hobby='" + hobby + '\'' +
                    ", character='" + character + '\'' +
                    ", description='" + description + '\'' +
                    ", distance='" + distance + '\'' +
                    ", helloed='" + helloed + '\'' +
                    '}';
        }
    }
}
