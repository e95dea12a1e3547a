/*
 * Checked exception signalling that compiling the virtual program failed.
 * VirtualValuesConfigItem.save can throw it, and ConfigurationService reports it as a warning
 * instead of aborting the save.
 */
package de.telranix.pasw.extdevice.virtual.exceptions;

public class CompileFailed extends Exception {

    public CompileFailed() {
    }

    public CompileFailed(String message) {
        super(message);
    }

    public CompileFailed(Throwable cause) {
        super(cause);
    }

    public CompileFailed(String message, Throwable cause) {
        super(message, cause);
    }

    public CompileFailed(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
