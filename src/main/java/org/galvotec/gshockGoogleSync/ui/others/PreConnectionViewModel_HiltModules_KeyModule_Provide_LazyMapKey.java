/*
 * Holds the class name string for the KeyModule map key and a static field typed to that class.
 */
package org.galvotec.gshockGoogleSync.ui.others;

public final class PreConnectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "org.galvotec.gshockGoogleSync.ui.others.PreConnectionViewModel"; 

  static PreConnectionViewModel keepFieldType;
}
