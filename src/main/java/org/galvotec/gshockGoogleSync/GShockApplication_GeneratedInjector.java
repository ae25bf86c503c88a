/*
 * Declares the method SingletonC implements to inject a GShockApplication instance.
 */
package org.galvotec.gshockGoogleSync;

public interface GShockApplication_GeneratedInjector {
  void injectGShockApplication(GShockApplication gShockApplication);
}
