/*
 * Pairs EventViewModel with its fully qualified name for KeyModule's lazy class-keyed entry.
 */
package org.galvotec.gshockGoogleSync.ui.events;

public final class EventViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "org.galvotec.gshockGoogleSync.ui.events.EventViewModel";

  static EventViewModel keepFieldType;
}
