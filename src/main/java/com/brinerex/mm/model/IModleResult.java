/*
 * Shared result codes: OK is 0, and NONE, -1, marks failure or no result.
 */
package com.brinerex.mm.model;

public interface IModleResult {
    int OK = 0;
    int NONE = -1;
}
