package com.solritor.xwen;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.xwzy.Ir.and";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lrmasterApk";
  public static final int VERSION_CODE = 65542;
  public static final String VERSION_NAME = "1.6.7";
  // Field from product flavor: lrmasterApk
  public static final String FLAVOR_brand = "lrmaster";
  // Field from product flavor: lrmasterApk
  public static final String FLAVOR_type = "apk";
}
