/*
 * Checks that MarkerPanel, given a date axis, shows the axis maximum as its number without a shift
 * when the display time zone differs from the JVM default zone. The expected value is the axis
 * maximum cut to whole seconds. Both zones are restored after each test.
 */
package de.telranix.pasw.application.ui.values;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.DateAxis;
import de.telranix.pasw.application.ui.graph.axis.IAxis;

import java.util.Collections;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The marker dialog's value field.
 */
public class MarkerPanelTest {

    /**
     * Field initialisers run for each test instance, so both zones are captured before the test
     * changes them.
     */
    private final TimeZone m_OldDefault = TimeZone.getDefault();
    private final TimeZone m_OldDisplay = Global.getDisplayTimeZone();

    @After
    public void restoreTimeZones() {
        TimeZone.setDefault(m_OldDefault);
        Global.setDisplayTimeZone(m_OldDisplay);
    }

    @Test
    public void unchangedDateValueKeepsTheAxisTime() {
        // the display zone differs from the default zone
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // A five-hour offset from the UTC default, so a conversion done in the wrong zone would
        // move the value by hours.
        Global.setDisplayTimeZone(TimeZone.getTimeZone("GMT+05:00"));
        // A millisecond time scaled to nanoseconds, which is the unit the axis works in.
        final long max = 1500000000000L * 1000000L;
        final DateAxis axis = new DateAxis(AxisOrientation.Bottom, 100);
        // The axis spans one hour, 3,600,000,000,000 ns, ending at max.
        axis.scaleAxis(max - 3600000000000L, max);
        // the field shows whole seconds
        final long shown = axis.getMaxValue().longValue() / 1000000000L * 1000000000L;

        final MarkerPanel panel = new MarkerPanel();
        panel.setAxes(Collections.<IAxis>singletonList(axis));

        assertEquals(shown, panel.getNumber().longValue());
    }
}
