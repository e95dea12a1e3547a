package de.telranix.pasw.device.umg96s.storage;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.util.ArrayList;
import java.util.List;

/**
 * In dieser Klasse werden die Messwerte eines Zeitabschnitts gehalten.
 * Ein ValueTimePuffer ist ein Element einer doppelt verketteten Liste.
 */
public class ValueTimePuffer implements Comparable<ValueTimePuffer> {

    private final List<ValueDouble> m_Values; //Datenpuffer der gespeicherten Werte
    private final long m_EndTime; //Ende des Datensatzes
    private final int m_AvgTime; //Mittelungszeit in Sekunden
    /**
     * Callers set the links. setNext and setPrevious do not touch the other entry, so both sides
     * must be set to keep the list consistent.
     */
    private ValueTimePuffer m_Previous; //Verweis auf den vorhergehenden Eintrag in der Liste
    private ValueTimePuffer m_Next; //Verweis auf den nachfolgenden Eintrag der Liste

    /**
     * Erzeugt einen Eintrag fuer den durch Endzeit und Mittelungszeit
     * festgelegten Zeitabschnitt.
     *
     * @param endtime Ende des Messzeitraums
     * @param avgtime Mittelungszeit in Sekunden
     */
    public ValueTimePuffer(long endtime, int avgtime) {
        m_Values = new ArrayList<ValueDouble>();
        m_EndTime = endtime;
        m_AvgTime = avgtime;
        m_Previous = null;
        m_Next = null;
    }

    /**
     * Lesen des Nachfolgers
     *
     * @return der naechste Eintrag
     */
    public ValueTimePuffer getNext() {
        return m_Next;
    }

    /**
     * Setzen des Nachfolgers
     *
     * @param next der Nachfolger
     */
    public void setNext(ValueTimePuffer next) {
        m_Next = next;
    }

    /**
     * Lesen des Vorgaengers
     * 
     * @return der vorherige Eintrag
     */
    public ValueTimePuffer getPrevious() {
        return m_Previous;
    }

    /**
     * Setzen des Vorgaengers in der Liste
     *
     * @param previous der vorherige Eintrag in der Liste 
     */
    public void setPrevious(ValueTimePuffer previous) {
        m_Previous = previous;
    }

    /**
     * Ermittelt die Mittelungszeit in Sekunden
     *
     * @return Mittelungszeit in Sekunden
     */
    public int getAvgTime() {
        return m_AvgTime;
    }

    /**
     * Liest den durch den Messzeitpunkt festgelegten Endzeitpunkt
     *
     * @return Endzeit des Eintrags
     */
    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * Berechnet den Startzeitpunkt aus dem Endzeitpunkt unter
     * Verwenden der Mittelungszeit in Sekunden
     *
     * @return Startzeit
     */
    public long getStartTime() {
        // End time is in nanoseconds, and the long cast avoids int overflow. For example, an
        // average of 900 s with an end of 2_000_000_000_000 gives a start of 1_100_000_000_000.
        return m_EndTime - ((long) m_AvgTime * 1000000000L);
    }

    /**
     * Schreibt einen Messwert in den Puffer, sofern fuer den Werttyp noch
     * kein Wert vorhanden ist.
     *
     * @param valuetype der Werttyp
     * @param value der Mittelwert
     */
    public void addValue(ValueType valuetype, Float value) {
        ValueDouble valuedouble = null;
        // Linear scan comparing value types by reference. The first value for a type is kept and
        // later ones are ignored.
        for (ValueDouble valuedouble2 : m_Values) {
            if (valuedouble2.getValueType() == valuetype) {
                valuedouble = valuedouble2;
            }
        }
        if (valuedouble == null) {
            valuedouble = new ValueDouble();
            valuedouble.setValueType(valuetype);
            valuedouble.setAvg(value);
            m_Values.add(valuedouble);
        }
    }

    /**
     * Liest die Liste aller Werte aus dem Puffer.
     * @return die Liste aller Werte
     */
    public List<ValueDouble> getValues() {
        // Returns the internal list, so changes made by the caller affect this entry.
        return m_Values;
    }

    /**
     * Vergleicht den Eintrag mit einem anderen und gibt den Vergleichswert zurueck.
     *
     * @param other das Objekt mit dem verglichen werden soll
     * @return 1 = positiv, 0 = gleich, -1 negativ
     */
    @Override
    public int compareTo(ValueTimePuffer other) {
        // Orders by end time, then by averaging time. Entries equal in both compare as 0 even if
        // their values differ.
        int result = 0;
        if (m_EndTime < other.getEndTime()) {
            result = -1;
        }
        if (m_EndTime > other.getEndTime()) {
            result = 1;
        }
        if (m_EndTime == other.getEndTime()) {
            if (m_AvgTime < other.getAvgTime()) {
                result = -1;
            }
            if (m_AvgTime > other.getAvgTime()) {
                result = 1;
            }
        }
        return result;
    }

    /**
     * Vergleicht Endzeit und Mittelzeit mit den durch die Parameter uebergebenen
     * Vergleichswerten und gibt den Vergleichswert zurueck
     *
     * @param endtime Endzeit mit der verglichen werden soll
     * @param avgtime Mittelzeit mit der verglichen werden soll
     * @return 1=positiv, 0 = gleich, -1 = negativ
     */
    public int compareTo(long endtime, int avgtime) {
        // Same ordering as compareTo(ValueTimePuffer), but against raw values, so no instance is
        // needed.
        int result = 0;
        if (m_EndTime < endtime) {
            result = -1;
        }
        if (m_EndTime > endtime) {
            result = 1;
        }
        if (m_EndTime == endtime) {
            if (m_AvgTime < avgtime) {
                result = -1;
            }
            if (m_AvgTime > avgtime) {
                result = 1;
            }
        }
        return result;
    }

}
