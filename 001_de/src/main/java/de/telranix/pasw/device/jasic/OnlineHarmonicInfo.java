/*
 * Holds the description of one harmonics table: a file name, the first and last Values constant of
 * the table, and the set of Types it covers. All fields are final, are set once in the constructor
 * and are returned by the getters as stored.
 */
package de.telranix.pasw.device.jasic;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;

import java.util.EnumSet;

/**
 * Für jede Tabelle mit Harmonischen-Werten eine Instanz notwendig.
 *
 */
public class OnlineHarmonicInfo {

    private final String m_FileName;
    private final Values m_StartValue;
    private final Values m_EndValue;
    private final EnumSet<Types> m_Types;

    public OnlineHarmonicInfo(final String fName, final Values ordinalStart, final Values ordinalEnd,
            final EnumSet<Types> transientTypes) {
        m_FileName = fName;
        m_StartValue = ordinalStart;
        m_EndValue = ordinalEnd;
        // The EnumSet is kept as passed, so getTypes hands back that same set object and any
        // change a caller makes to it shows up here.
        m_Types = transientTypes;
    }

    public Values getEndValue() {
        return m_EndValue;
    }

    public String getFileName() {
        return m_FileName;
    }

    public Values getStartValue() {
        return m_StartValue;
    }

    public EnumSet<Types> getTypes() {
        return m_Types;
    }

}
