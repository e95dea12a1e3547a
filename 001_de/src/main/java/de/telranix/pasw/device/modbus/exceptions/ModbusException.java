/*
 * An IOException that also carries a translated text, which getLocalizedMessage returns in place
 * of the detail message given to the superclass. The other constructors add a detail message, a
 * cause, or both.
 */
package de.telranix.pasw.device.modbus.exceptions;

import java.io.IOException;

public class ModbusException extends IOException{
    private final String m_TranslatedMessage;

    public ModbusException(String translatedMessage) {
        m_TranslatedMessage = translatedMessage;
    }

    public ModbusException(String translatedMessage, String message) {
        super(message);
        m_TranslatedMessage = translatedMessage;
    }

    public ModbusException(String translatedMessage, Throwable cause) {
        super(cause);
        m_TranslatedMessage = translatedMessage;
    }

    public ModbusException(String translatedMessage, String message, Throwable cause) {
        super(message, cause);
        m_TranslatedMessage = translatedMessage;
    }

    /**
     * Returns the stored translated text as given, even when a detail message was set, so it is
     * null if null was passed.
     */
    @Override
    public String getLocalizedMessage() {
        return m_TranslatedMessage;
    }
}
