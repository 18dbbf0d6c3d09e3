package com.brivotor.turkuvazradyolar;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.brivotor.vavradyo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vavRadyo";
  public static final int VERSION_CODE = 106;
  public static final String VERSION_NAME = "3.106";
}
