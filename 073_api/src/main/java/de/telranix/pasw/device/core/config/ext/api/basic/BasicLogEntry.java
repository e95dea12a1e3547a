package de.telranix.pasw.device.core.config.ext.api.basic;

/**
 * Ein einzelner LogBuch-Eintrag.
 */
public class BasicLogEntry {

    /**
     * Der Eintragstyp.
     */
    public enum Type {
        /**
         * Ein Statuseintrag.
         */
        Status,
        /**
         * Ein Benutzereintrag.
         */
        User,
        /**
         * Ein Fehlereintrag.
         */
        Error
    }

    private final String m_Message;
    private final long m_Time;
    private final Type m_Type;

    /**
     * Stores the values as given, without checks, so message and type may be null and the getters
     * return them unchanged. The argument order (time, message, type) differs from the field
     * order.
     */
    public BasicLogEntry(long time, String message, Type type) {
        m_Message = message;
        m_Time = time;
        m_Type = type;
    }

    /**
     * Liefert die Nachricht des Eintrages.
     *
     * @return Die Nachricht des Eintrages.
     */
    public String getMessage() {
        return m_Message;
    }

    /**
     * Liefert den Zeitstempel des Eintrages.
     *
     * @return Der Zeitstempel des Eintrages.
     */
    public long getTime() {
        return m_Time;
    }

    /**
     * Liefert den Eintragstyp.
     *
     * @return Der Eintragstyp.
     */
    public Type getType() {
        return m_Type;
    }
}
