/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.pelveria.msggo;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.pelveria.msggo";
  // Field from default config.
  public static final int VERSION_CODE = 38002;
  // Field from default config.
  public static final String VERSION_NAME = "3.8.1";
}
