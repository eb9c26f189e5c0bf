package com.conviva.instrumentation.tracker;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.conviva.instrumentation.tracker";
  public static final String BUILD_TYPE = "release";
  public static final String TRACKER_VERSION = "0.2.8";
  public static final String TRACKER_LABEL = "andr-" + TRACKER_VERSION;
  public static final String VERSION = TRACKER_VERSION + " ";
  public static final String CI_JOB_ID = "100"; // CI job id
}
