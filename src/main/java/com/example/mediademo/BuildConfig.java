package com.example.mediademo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jianxiliemotuan.guanbao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "templet";
  public static final int VERSION_CODE = 10003;
  public static final String VERSION_NAME = "3.8";
}
