package de.telranix.pasw.device.core.api.messages;

import de.telranix.pasw.device.core.api.Times;

/**
 * Implementierung einer Meldung.
 *
 */
public class Message {

    private final MessageType m_Type;
    private final String m_Message;
    private final long m_Time;
    /**
     * Null when the two-argument constructor is used.
     */
    private final Throwable m_Exception;

    public Message(MessageType type, String message) {
        this(type, message, null);
    }

    /**
     * The time is taken at construction in epoch nanoseconds, but only to millisecond resolution.
     * For example, 1,500 ms becomes 1,500,000,000 ns, so the last six digits are always zero.
     */
    public Message(MessageType type, String message, Throwable ex) {
        m_Type = type;
        m_Message = message;
        m_Exception = ex;
        // Zeitpunkt in Nanosekunden, jedoch nur mit Millisekundenauflösung
        m_Time = System.currentTimeMillis() * Times.MILLI;
    }

    /**
     * Der Typ der Meldung.
     *
     * @return Meldungstyp
     */
    public MessageType getType() {
        return m_Type;
    }

    /**
     * Die Menschenlesbare Nachricht.
     *
     * @return Menschenlesbare Nachricht
     */
    public String getMessage() {
        return m_Message;
    }

    /**
     * Bei dieser Nachricht Angefügte Zeit im Nanosekunden (GMT) seit dem
     * 01.01.1970.
     *
     * @return Zeitpunkt der Nachricht.
     */
    public long getTime() {
        return m_Time;
    }

    /**
     * Optional, Zusatzinformation in Form einer Exception.
     *
     * @return Exception oder null
     */
    public Throwable getException() {
        return m_Exception;
    }
}
