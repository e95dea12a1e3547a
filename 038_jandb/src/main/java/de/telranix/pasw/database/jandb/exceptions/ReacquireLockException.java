/*
 * Checked IOException subtype offering the four usual constructor forms, each handing message and
 * cause unchanged to IOException; it adds no state of its own.
 */
package de.telranix.pasw.database.jandb.exceptions;

import java.io.IOException;

/**
 * Eigene Exception  
 * @category Exception
 */
public class ReacquireLockException extends IOException {

    public ReacquireLockException() {
    }

    public ReacquireLockException(String message) {
        super(message);
    }

    public ReacquireLockException(Throwable cause) {
        super(cause);
    }

    public ReacquireLockException(String message, Throwable cause) {
        super(message, cause);
    }


    
}
