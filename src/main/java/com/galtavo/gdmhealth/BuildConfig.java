/**
 * Written by hand in place of the BuildConfig that the Android Gradle plugin generates (this build has
 * no Gradle): the release build of the dbm flavour, with the values the code inlines elsewhere.
 */
package com.galtavo.gdmhealth;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galtavo.gdmhealth";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dbm";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "20.1.26";
}
