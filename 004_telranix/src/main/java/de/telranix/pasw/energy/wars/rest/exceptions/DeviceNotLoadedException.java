/*
 * Checked exception offering the same four message and cause constructors as Exception; each
 * passes its arguments unchanged to the superclass.
 */
package de.telranix.pasw.energy.wars.rest.exceptions;

public class DeviceNotLoadedException extends Exception {
    
    public DeviceNotLoadedException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceNotLoadedException(Throwable cause) {
        super(cause);
    }

    public DeviceNotLoadedException(String message) {
       super(message);
    }

    public DeviceNotLoadedException() {
        super();
    }
    
}
