/*
 * Checked exception that only passes a message to its superclass.
 */
package org.galvotec.gshockapi.io;

public final class WriteNotConfirmed extends Exception {

    public WriteNotConfirmed(String message) {
        super(message);
    }

}
