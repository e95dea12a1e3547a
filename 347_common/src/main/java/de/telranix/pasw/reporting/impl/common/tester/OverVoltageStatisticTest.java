/*
 * Sorts over-voltage events into a two-row, four-column count table for the report. getEventTypes
 * restricts the events to VoltageOver, getResidualVoltageClass picks the row from the event
 * average as a percentage of nominal voltage, and getDurationClass picks the column from the event
 * length. saveEventCountTableCaptions writes one caption for each row and column, and both
 * classifiers return -1 when no class fits.
 */
package de.telranix.pasw.reporting.impl.common.tester;

import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * <code>OverVoltageStatisticTest</code> Implementierung für Anzeige von Pruefergebnissen
 * der Überspannung.
 *
 */
public class OverVoltageStatisticTest extends AbstractVoltageStatisticTest {

    /**
     * Laut Template sollen zwei Zeilen und vier Spalten vorkommen.
     *
     * 1. Parameter : Zeile (OHNE Captions)
     * 2. Parameter : Spalte (OHNE Captions)
     *
     * @return matrix
     * @see de.telranix.pasw.reporting.impl.common.tester.AbstractVoltageStatisticTest#getEventCountTableMatrix()
     */
    @Override
    public int[][] getEventCountTableMatrix() {
        // Rows match the two residual-voltage classes and columns the four duration classes; a new
        // zeroed array is built on each call.
        final int[][] tableMatrix = {{0,0,0,0},{0,0,0,0}};
        return tableMatrix;
    }


    /**
     * Laut der Anzahl der Matrix-Spalten, muss die Anzahl der Captions vorhanden.
     * sein.
     */
    @Override
    public void saveEventCountTableCaptions(final Map<String, Object> result) {
        result.put("Durration1Text", "10 - 500ms");
        result.put("Durration2Text", "> 500ms");
        result.put("Durration3Text", "> 5s - 60s");
        result.put("Durration4Text", "> 60s");
        result.put("Depth1Text", "> 110 - < 120");
        result.put("Depth2Text", "120 -");
    }


    @Override
    public int getResidualVoltageClass(final Event evt, final double nominalVoltage) {
        final double percent = evt.getAvg() / nominalVoltage * 100;
        int percentId = -1;

        // Both bounds are strict, so a percentage of exactly 110 or less gives -1. Example: an
        // average of 264.5 at a nominal 230 is 115 percent, which is row 0.
        if (percent < 120 && percent > 110) {
            percentId = 0;
        }
        else if (percent >= 120) {
            percentId = 1;
        }
        return percentId;
    }


    @Override
    public int getDurationClass(final Event evt) {
        // Spans shorter than 10000000 fall into no branch and stay -1. Example: a span of
        // 2000000000 goes to column 1.
        final long durr = evt.getEndTime() - evt.getStartTime();
        int durrId = -1;

        if (durr <= 500000000 && durr >= 10000000) {
            durrId = 0;
        }
        else if (durr <= 5000000000L && durr > 500000000) {
            durrId = 1;
        }
        else if (durr <= 60000000000L && durr > 5000000000L) {
            durrId = 2;
        }
        else if (durr > 60000000000L) {
            durrId = 3;
        }
        return durrId;
    }


    @Override
    public Set<EventType> getEventTypes() {
        return EnumSet.of(EventType.VoltageOver);
    }


    @Override
    public String getVoltageStatisticTypeCaption() {
        return getResource("OverVoltage.ListTitle");
    }

    /**
     * Liefert den Default Comparator für Events
     *
     * @return  Comparator.
     */
    @Override
    public Comparator getEventListSortOrder() {
        return new de.telranix.pasw.value.impl.measure.impl.Event.MaxComparator();
    }
}
