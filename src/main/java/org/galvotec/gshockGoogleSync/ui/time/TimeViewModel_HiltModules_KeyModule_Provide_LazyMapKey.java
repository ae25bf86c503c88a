/*
 * Holds the class name string for the KeyModule map key and a static field typed to that class.
 */
package org.galvotec.gshockGoogleSync.ui.time;

public final class TimeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "org.galvotec.gshockGoogleSync.ui.time.TimeViewModel"; 

  static TimeViewModel keepFieldType;
}
