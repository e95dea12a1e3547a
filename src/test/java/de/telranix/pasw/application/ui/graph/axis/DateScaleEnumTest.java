/*
 * Checks that DateScaleEnum.roundUp with the five-year scale moves a time up to the next multiple
 * of five years. The display time zone is set to UTC before each test and restored after, so the
 * result does not depend on the machine's zone.
 */
package de.telranix.pasw.application.ui.graph.axis;

import de.telranix.pasw.application.tools.Global;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The rounding of times to the scales of a date axis.
 */
public class DateScaleEnumTest {

    private TimeZone m_DisplayTimeZone;

    @Before
    public void setUp() {
        // Saves the current display zone so tearDown can put it back for later tests.
        m_DisplayTimeZone = Global.getDisplayTimeZone();
        Global.setDisplayTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        Global.setDisplayTimeZone(m_DisplayTimeZone);
    }

    @Test
    public void roundUpToFiveYearsGivesTheNextMultipleOfFive() {
        // 2024-06-01 00:00 UTC rounds up to 2025-01-01 00:00 UTC
        final long time = TimeUnit.MILLISECONDS.toNanos(1717200000000L);
        // Times are given in nanoseconds, so both the input and the expected millisecond values
        // are converted with toNanos.
        assertEquals(TimeUnit.MILLISECONDS.toNanos(1735689600000L), DateScaleEnum.roundUp(DateScaleEnum.Year5, time));
    }
}
