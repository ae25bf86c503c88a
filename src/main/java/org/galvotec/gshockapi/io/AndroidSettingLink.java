/*
 * SettingLink that hands each packet to the IO singleton: checked sends and plain packets go out
 * in SET mode, and requests go out in GET mode.
 */
package org.galvotec.gshockapi.io;

import org.galvotec.gshockapi.ble.GetSetMode;
import org.galvotec.gshockapi.utils.Utils;

import kotlin.coroutines.Continuation;

/** The [SettingLink] that passes packets straight through to [IO]. */
public final class AndroidSettingLink implements SettingLink {
    public static final AndroidSettingLink INSTANCE = new AndroidSettingLink();

    private AndroidSettingLink() {
    }

    @Override
    public Object sendChecked(byte[] packet, Continuation<? super Boolean> continuation) {
        // The continuation is passed through, so the suspension and the Boolean result come from
        // IO.writeChecked.
        return IO.INSTANCE.writeChecked(GetSetMode.SET, packet, continuation);
    }

    @Override
    public void sendPacket(int[] packet) {
        // Utils converts the int array to bytes before the write.
        IO.INSTANCE.writeCmd(GetSetMode.SET, Utils.INSTANCE.byteArrayOfIntArray(packet));
    }

    @Override
    public void sendRequest(byte[] packet) {
        IO.INSTANCE.writeCmd(GetSetMode.GET, packet);
    }
}
