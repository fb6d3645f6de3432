package com.ixtavel.eduol;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixtavel.eduol";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ixtavel";
  public static final int VERSION_CODE = 74;
  public static final String VERSION_NAME = "3.2.19";
  public static final String LIBRARY_PACKAGE_NAME = "com.ixtavel.eduol";
  public static final boolean ENABLE_LOG = false;
  public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
  public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
  public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
}
