/*
 * Checked exception for faults in BACnet configuration, and the base of
 * TooManyBacnetValuesException; each constructor hands its arguments straight to Exception.
 */
package de.telranix.pasw.device.configuration.bacnet;

/**
 * An exception thrown when there is something wrong with bacnet configuration.
 */
public class BacnetConfigException extends Exception {
    
    public BacnetConfigException() {
    }
    
    public BacnetConfigException(String message) {
        super(message);
    }
    
    public BacnetConfigException(Throwable cause) {
        super(cause);
    }
    
    public BacnetConfigException(String message, Throwable cause) {
        super(message, cause);
    }
    
    /**
     * A false writableStackTrace skips filling in the stack trace, and a false enableSuppression
     * makes addSuppressed ignore what it is given.
     */
    public BacnetConfigException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
    
}
