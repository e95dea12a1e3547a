/*
 * Builds 48 consecutive hourly values of 1 in the display time zone and wraps them in an
 * AveragingValueList set to day values. Because HourlyValues reports itself as interval values,
 * the list sums each day. The test expects exactly two days, each with a sum of 24. The last value
 * of the first day ends at the first instant of the second day.
 */
package de.telranix.pasw.application.ui.graph.painter.averaging;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Day sums of hourly interval values (energy): a value that ends at midnight belongs to the day it
 * starts in only.
 */
public class SummerTest {

    @Test
    public void hourlyValuesEndingAtMidnightAreSummedIntoTheirOwnDayOnly() {
        // The calendar uses the display time zone, so the hours line up with the day boundaries
        // the averaging uses.
        final Calendar calendar = Calendar.getInstance(Global.getDisplayTimeZone());
        // clear zeroes every field, including milliseconds, before the date is set, so each start
        // falls exactly on the hour.
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 4, 0, 0, 0);
        final HourlyValues hourly = new HourlyValues();
        // two whole days of hourly values of 1 each, 00:00-01:00 ... 23:00-00:00
        for (int hour = 0; hour < 48; hour++) {
            final Value value = new Value();
            // Milliseconds times 1,000,000 gives the nanosecond timestamps the values use.
            value.setStartDate(calendar.getTimeInMillis() * 1000000L);
            // Advancing between start and end makes each value's end equal to the next value's
            // start, so the series has no gaps or overlaps.
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            value.setEndDate(calendar.getTimeInMillis() * 1000000L);
            value.setAvg(1f);
            value.setMin(1f);
            value.setMax(1f);
            hourly.add(value);
        }

        final AveragingValueList days = new AveragingValueList(hourly);
        days.setAveragingMode(AverageMode.DayValue);

        // Two days, not three: the value that ends at the second midnight does not open a third
        // day.
        assertEquals(2, days.size());
        // 24 hourly values of 1 make 24. If a value that ends at midnight were also counted in the
        // following day, that day's sum would no longer be 24.
        assertEquals(24f, days.get(0).getAvg(), 0f);
        assertEquals(24f, days.get(1).getAvg(), 0f);
    }

    /**
     * Hourly values that are valid for their whole interval, so they are summed.
     */
    private static final class HourlyValues extends ArrayList<Value> implements IValueList {

        /**
         * Only getTimebase and isIntervalValue return meaningful values. The other members return
         * null or false, or do nothing.
         */
        @Override
        public DeviceInformation getDeviceInformation() {
            return null;
        }

        @Override
        public ValueType getValueType() {
            return null;
        }

        @Override
        public IValue getValue() {
            return null;
        }

        @Override
        public int getTimebase() {
            // 3600, matching the one-hour length of each value's interval in seconds.
            return 3600;
        }

        @Override
        public boolean isOnline() {
            return false;
        }

        @Override
        public void fetchNewValues() {
        }

        @Override
        public boolean isIntervalValue() {
            return true;
        }

        @Override
        public void close() {
        }

        @Override
        public void reset() {
        }

        @Override
        public void addPropertyChangeListener(PropertyChangeListener listener) {
        }

        @Override
        public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
        }

        @Override
        public void removePropertyChangeListener(PropertyChangeListener listener) {
        }

        @Override
        public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
        }
    }
}
