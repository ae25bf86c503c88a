/*
 * Declares one method that takes a KeepAliveService, the contract its injector implements.
 */
package org.galvotec.gshockGoogleSync.services;

public interface KeepAliveService_GeneratedInjector {
  void injectKeepAliveService(KeepAliveService keepAliveService);
}
