package org.galvotec.gshockapi.io;

import unnamed.ResultHandler;

/**
 * Three send paths: a byte frame with a result handler, a byte request, and an int packet.
 */
public interface SettingLink {
   Object sendChecked(byte[] frame, ResultHandler handler);

   void sendRequest(byte[] request);

   void sendPacket(int[] packet);
}
