/*
 * Checks that FlagAreaPainter's y range spans the flags it is given: the smallest start and the
 * largest end. Two flags, 1000 to 2000 and 5000 to 6000, must give a minimum of 1000 and a maximum
 * of 6000.
 */
package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Flag;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The time range of the flags painted in a graph.
 */
public class FlagAreaPainterTest {

    @Test
    public void timeRangeRunsFromTheFirstFlagsStartToTheLastFlagsEnd() {
        final Flag first = new Flag(null);
        first.setStartTime(1000L);
        first.setEndTime(2000L);
        final Flag last = new Flag(null);
        last.setStartTime(5000L);
        last.setEndTime(6000L);

        // The first argument is passed as null, so the painter must compute its range without it.
        final FlagAreaPainter painter = new FlagAreaPainter(null, new DeviceInformation(), Arrays.asList(first, last));

        assertEquals(1000L, painter.getMinValueY());
        assertEquals(6000L, painter.getMaxValueY());
    }
}
