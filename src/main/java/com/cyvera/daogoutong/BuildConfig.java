package com.cyvera.daogoutong;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.cyvera.daogoutong";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Daogou";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "DaoGou20.06";
}
