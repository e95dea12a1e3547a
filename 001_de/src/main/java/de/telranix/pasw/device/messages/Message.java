/*
 * Immutable record of a typed message with an optional cause and a creation timestamp.
 */
package de.telranix.pasw.device.messages;

public class Message {

    private final MessageType m_Type;
    private final String m_Message;
    private final long m_Time;
    private final Throwable m_Exception;

    public Message(MessageType type, String message) {
        this(type, message, null);
    }

    public Message(MessageType type, String message, Throwable exception) {
        m_Type = type;
        m_Message = message;
        m_Exception = exception;

        // Timestamp is wall-clock milliseconds multiplied by one million, so it is in nanosecond
        // units but only millisecond-precise.
        m_Time = System.currentTimeMillis() * 1000000L;
    }

    public MessageType getType() {
        return m_Type;
    }

    public String getMessage() {
        return m_Message;
    }

    public long getTime() {
        return m_Time;
    }

    public Throwable getException() {
        return m_Exception;
    }
}
