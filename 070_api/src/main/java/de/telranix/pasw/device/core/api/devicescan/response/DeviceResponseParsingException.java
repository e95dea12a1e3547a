package de.telranix.pasw.device.core.api.devicescan.response;

/**
 * Message to indicate there was a problem with parsing a device's response.
 */
public class DeviceResponseParsingException extends Exception {

    public DeviceResponseParsingException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying exception as the cause so its stack trace is not lost.
     */
    public DeviceResponseParsingException(String message, Throwable cause) {
        super(message, cause);
    }
}
