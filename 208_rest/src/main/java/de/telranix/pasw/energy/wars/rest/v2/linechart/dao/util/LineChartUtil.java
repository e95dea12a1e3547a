package de.telranix.pasw.energy.wars.rest.v2.linechart.dao.util;

import com.google.common.collect.Lists;

import de.telranix.pasw.energy.wars.rest.v2.linechart.input.LineChartRequest;
import de.telranix.pasw.energy.wars.rest.v2.linechart.output.LineChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Static helpers that fill the calendars of a LineChartRequestContext from its request.
 */
public class LineChartUtil {

    /**
     * Every calendar is its own clone of one UTC "now" with milliseconds zeroed.
     */
    public static void initLineChartRequestHelperCalendars(LineChartRequestContext lineChartRequestContext) {
        Calendar calNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calNow.set(Calendar.MILLISECOND, 0);

        lineChartRequestContext.setCalNow(calNow);
        lineChartRequestContext.setCalStart((Calendar) calNow.clone());
        lineChartRequestContext.setCalEnd((Calendar) calNow.clone());
        lineChartRequestContext.setCalBefore((Calendar) calNow.clone());
        lineChartRequestContext.setCalNext((Calendar) calNow.clone());
    }

    /**
     * Sets the start from the request, rounded to the period's resolution: a minute window drops
     * the seconds, an hour window the minutes and seconds.
     */
    public static void initCalStartDate(LineChartRequestContext lineChartRequestContext) {
        LineChartRequest req = lineChartRequestContext.getLineChartRequest();
        Calendar calStart = lineChartRequestContext.getCalStart();
        calStart.setTimeInMillis(req.getStart());
        switch (req.getPeriod()) {
            case Minute:
                calStart.set(Calendar.SECOND, 0);
                calStart.set(Calendar.MILLISECOND, 0);
                break;
            case Hour:
                calStart.set(Calendar.MINUTE, 0);
                calStart.set(Calendar.SECOND, 0);
                calStart.set(Calendar.MILLISECOND, 0);
                break;
            default:
                break;
        }
    }

    /**
     * The before and next points sit one span outside the requested range: start 4000, end 7000
     * gives span 3000, before 1000 and next 10000.
     */
    public static void initZoomEvent(LineChartRequestContext lineChartRequestContext) {
        LineChartRequest req = lineChartRequestContext.getLineChartRequest();
        long startMillis = req.getStart();
        long endMillis = req.getEnd();
        long span = endMillis - startMillis;
        lineChartRequestContext.getCalNext().setTimeInMillis(endMillis + span);
        lineChartRequestContext.getCalBefore().setTimeInMillis(startMillis - span);
    }

    /**
     * Sets the date to the next day, 00:00:00.000.
     */
    public static void setEndDateToMinigth(Calendar date) {
        date.add(Calendar.DAY_OF_MONTH, 1);
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Empties the chart's data, label and unit and returns the same object.
     */
    public static LineChart setEmptyLineChartResponse(LineChart lineChart) {
        lineChart.setData(new ArrayList<>());
        lineChart.setLabel("");
        lineChart.setUnit("");
        return lineChart;
    }

    /**
     * timebaseRaw is in seconds and the timestamps are in milliseconds. If more than two
     * timebases lie between the last and the current point, a gap point [last time, null] is
     * added. A null lastTimespan, as for the first point, adds nothing.
     */
    public static void SetGapsInLineChart(long timebaseRaw, Long lastTimespan, long currentTimespan, ArrayList<ArrayList<Double>> chartDataList) {
        if (lastTimespan != null) {
            long date = lastTimespan;
            long offset = currentTimespan - date;
            long timebase = timebaseRaw * 1000L;
            if (offset > 2L * timebase) {
                chartDataList.add(Lists.newArrayList(Long.valueOf(date).doubleValue(), (Double) null));
            }
        }
    }
}
