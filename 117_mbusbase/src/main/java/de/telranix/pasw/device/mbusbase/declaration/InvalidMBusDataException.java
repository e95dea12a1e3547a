/*
 * Raised when decoded data maps to no known value type; as an IOException it travels the normal
 * communication-error paths.
 */
package de.telranix.pasw.device.mbusbase.declaration;

import java.io.IOException;

public class InvalidMBusDataException extends IOException {

    private static final long serialVersionUID = 1L;

    public InvalidMBusDataException() {
        super();
    }

    public InvalidMBusDataException(String message) {
        super(message);
    }
}
