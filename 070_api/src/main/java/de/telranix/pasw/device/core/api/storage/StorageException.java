/*
 * Signals failures of history storage; because it extends IOException, callers catching
 * IOException also catch it, and every constructor forwards its arguments unchanged.
 */
package de.telranix.pasw.device.core.api.storage;

import java.io.IOException;

/**
 * Exception der Historienspeicherung.
 *
 *
 */
public class StorageException extends IOException {

    private static final long serialVersionUID = 1L;

    public StorageException() {
    }

    public StorageException(String msg) {
        super(msg);
    }

    /**
     * With only a cause, the inherited message becomes the cause's toString, or null when the
     * cause is null.
     */
    public StorageException(Throwable cause) {
        super(cause);
    }

    public StorageException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
