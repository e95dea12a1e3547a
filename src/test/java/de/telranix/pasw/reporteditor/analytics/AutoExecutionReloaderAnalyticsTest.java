package de.telranix.pasw.reporteditor.analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The nightly analytics run: the reload handler is called once in the first minute of each hour,
 * and the run happens when that call falls into the minute of 02:00.
 */
public class AutoExecutionReloaderAnalyticsTest {

    @Test
    public void anyTimeWithinTheMinuteOfTwoOClockRunsTheAnalytics() {
        assertTrue(AutoExecutionReloaderAnalytics.isEquals("02:00:05.123456789"));
        assertTrue(AutoExecutionReloaderAnalytics.isEquals("02:00"));
        assertFalse(AutoExecutionReloaderAnalytics.isEquals("02:01:00"));
        assertFalse(AutoExecutionReloaderAnalytics.isEquals("03:00:05.1"));
    }
}
