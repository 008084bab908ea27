/*
 * Exposes the app's custom push-message permission name as a string constant.
 */
package com.brinerex.mm;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.brinerex.mm.permission.JPUSH_MESSAGE";
  }
}
