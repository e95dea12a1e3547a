/*
 * IOException for a failed file deletion; the one-argument constructor reuses the cause's message
 * as its own.
 */
package de.telranix.pasw.device.jasic.modbus;

import java.io.IOException;

public class ModbusDeleteFileException extends IOException {

    public ModbusDeleteFileException(Throwable cause) {
        this(cause.getMessage(), cause); //NOI18N
    }

    public ModbusDeleteFileException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
