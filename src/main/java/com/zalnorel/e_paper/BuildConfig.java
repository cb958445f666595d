package com.zalnorel.e_paper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zalnorel.e_paper.surajya";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "surajyaFlavor";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.1.1";
  public static final String MainUrl = "http://www.epaper.example/";
  public static final boolean showAds = true;
}
