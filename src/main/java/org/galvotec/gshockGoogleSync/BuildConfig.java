package org.galvotec.gshockGoogleSync;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "org.galvotec.gshockGoogleSync";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "42.6.5";

  public static final int VERSION_CODE = 4265;
}
