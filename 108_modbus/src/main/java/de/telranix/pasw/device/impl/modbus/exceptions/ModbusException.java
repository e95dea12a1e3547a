/*
 * Signals Modbus failures as an IOException carrying two texts: a translated one for
 * getLocalizedMessage and a separate detail message for getMessage.
 */
package de.telranix.pasw.device.impl.modbus.exceptions;

import java.io.IOException;

public class ModbusException extends IOException {

    private final String m_TranslatedMessage;

    /**
     * No detail message reaches IOException here, so getMessage returns null.
     */
    public ModbusException(String localizedMessage) {
        m_TranslatedMessage = localizedMessage;
    }

    public ModbusException(String localizedMessage, String message) {
        super(message);
        m_TranslatedMessage = localizedMessage;
    }

    public ModbusException(String localizedMessage, Throwable cause) {
        super(cause);
        m_TranslatedMessage = localizedMessage;
    }

    public ModbusException(String localizedMessage, String message, Throwable cause) {
        super(message, cause);
        m_TranslatedMessage = localizedMessage;
    }

    /**
     * Overrides the default, which would just repeat getMessage.
     */
    @Override
    public String getLocalizedMessage() {
        return m_TranslatedMessage;
    }
}
