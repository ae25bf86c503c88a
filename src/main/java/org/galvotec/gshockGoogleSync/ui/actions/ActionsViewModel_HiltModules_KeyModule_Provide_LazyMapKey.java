package org.galvotec.gshockGoogleSync.ui.actions;

public final class ActionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal ActionsViewModel's fully qualified class name, because the lazy map key is this
   * string.
   */
  public static String lazyClassKeyName = "org.galvotec.gshockGoogleSync.ui.actions.ActionsViewModel";

  /**
   * Typed as ActionsViewModel so the class stays referenced.
   */
  static ActionsViewModel keepFieldType;
}
