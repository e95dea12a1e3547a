package de.telranix.pasw.device.umg103plusbase.modbus.storage.readoutcheck;

import java.io.IOException;

/**
 * Thrown when a read-out finds the device running in core-only mode, where no recordings can be
 * read.
 */
public class DeviceInCoreException extends IOException {

    private static final long serialVersionUID = 1L;

    public DeviceInCoreException() {
        super("device runs in core-only mode");
    }
}
