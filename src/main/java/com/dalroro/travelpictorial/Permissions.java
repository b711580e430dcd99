/*
 * Builds the custom push-message permission name by prefixing it with the application id.
 */
package com.dalroro.travelpictorial;

public final class Permissions {

  public static final class JPushPermissions {
    public static final String JPUSH_MESSAGE = BuildConfig.APPLICATION_ID + ".permission.JPUSH_MESSAGE";
  }
}
