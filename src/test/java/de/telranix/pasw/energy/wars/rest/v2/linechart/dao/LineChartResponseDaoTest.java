/*
 * Asks for a yearly line chart without an explicit window, then checks the default window that
 * LineChartResponseDao fills in.
 */
package de.telranix.pasw.energy.wars.rest.v2.linechart.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.energy.wars.rest.v2.linechart.input.LineChartRequest;
import de.telranix.pasw.energy.wars.rest.v2.linechart.input.Period;
import de.telranix.pasw.energy.wars.rest.v2.linechart.output.LineChartResponse;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class LineChartResponseDaoTest {

    @Test
    public void defaultYearlyWindowEndsAfterNowAndSpansOneYear() {
        final LineChartRequest request = new LineChartRequest();
        request.setPeriod(Period.Yearly);
        // now is taken before the call, so an end after it shows the window reaches past the
        // moment of the request.
        final long now = System.currentTimeMillis();
        final LineChartResponse response = LineChartResponseDao.getLineChartResponse(request);
        assertTrue(response.getEnd() > now);
        // One calendar year is taken off the end in a UTC calendar, so the start must equal end
        // minus one year counted in UTC, with any leap day included.
        final Calendar start = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        start.setTimeInMillis(response.getEnd());
        start.add(Calendar.YEAR, -1);
        assertEquals(start.getTimeInMillis(), (long) response.getStart());
    }
}
