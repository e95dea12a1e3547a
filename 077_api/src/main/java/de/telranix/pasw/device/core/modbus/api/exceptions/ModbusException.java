/*
 * IOException for Modbus failures that keeps a separate translated text for getLocalizedMessage,
 * while getMessage keeps the technical message. isModbusException is true only after a non-null
 * exception code has been set.
 */
package de.telranix.pasw.device.core.modbus.api.exceptions;

import java.io.IOException;
import java.util.Objects;

/**
 * Dies ist die universelle Modbus-Exception für alle Modbusfehler.
 */
public class ModbusException extends IOException {

    private final String m_TranslatedMessage;

    private Integer m_ExceptionCode = null;

    public ModbusException(final String translatedMessage) {
        // getMessage stays null here; only the translated text is stored.
        m_TranslatedMessage = translatedMessage;
    }

    public ModbusException(final String translatedMessage, final String message) {
        super(message);
        m_TranslatedMessage = translatedMessage;
    }

    public ModbusException(final String translatedMessage, final Throwable cause) {
        super(cause);
        m_TranslatedMessage = translatedMessage;
    }

    public ModbusException(final String translatedMessage, final String message, final Throwable cause) {
        super(message, cause);
        m_TranslatedMessage = translatedMessage;
    }

    @Override
    public String getLocalizedMessage() {
        // Returns the translated text even when it is null, with no fallback to getMessage.
        return m_TranslatedMessage;
    }

    public ModbusException setExceptionCode(final Integer exceptionCode) {
        m_ExceptionCode = exceptionCode;
        // Returns this so the call can be chained onto construction, for example new
        // ModbusException(text).setExceptionCode(2).
        return this;
    }

    public boolean isModbusException() {
        return Objects.nonNull(m_ExceptionCode);
    }

    public Integer getExceptionCode() {
        return m_ExceptionCode;
    }

}
