package org.galvotec.gshockGoogleSync.ui.health;

public final class HealthViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal HealthViewModel's fully qualified class name, because the lazy map key is this
   * string.
   */
  public static String lazyClassKeyName = "org.galvotec.gshockGoogleSync.ui.health.HealthViewModel";

  /**
   * Typed as HealthViewModel so the class stays referenced.
   */
  static HealthViewModel keepFieldType;
}
