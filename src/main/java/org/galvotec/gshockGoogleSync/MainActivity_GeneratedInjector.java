package org.galvotec.gshockGoogleSync;

public interface MainActivity_GeneratedInjector {
  /**
   * ActivityC extends this interface, so each activity component can inject MainActivity.
   */
  void injectMainActivity(MainActivity mainActivity);
}
