/*
 * Pairs AlarmViewModel with its fully qualified name for KeyModule's lazy class-keyed entry.
 */
package org.galvotec.gshockGoogleSync.ui.alarms;

public final class AlarmViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "org.galvotec.gshockGoogleSync.ui.alarms.AlarmViewModel";

  static AlarmViewModel keepFieldType;
}
