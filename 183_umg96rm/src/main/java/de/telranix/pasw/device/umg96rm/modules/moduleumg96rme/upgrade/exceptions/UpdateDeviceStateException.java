package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade.exceptions;

import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateException;

/**
 * Exception thrown if during update a reset of the device changes the devices
 * state not as expected.
 *
 */
public class UpdateDeviceStateException extends UpdateException {

    public UpdateDeviceStateException(String message) {
        super(message);
    }

    /**
     * Keeps the cause so the failing step stays in the stack trace.
     */
    public UpdateDeviceStateException(String message, Throwable parent) {
        super(message, parent);
    }

}
