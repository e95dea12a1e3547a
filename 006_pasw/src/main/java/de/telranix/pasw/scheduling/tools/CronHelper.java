/*
 * Turns a Schedule into a six-field Quartz cron expression: seconds, minute, hour, day of month,
 * month and day of week. The seconds field is always 0 and the month field is always "*".
 * generateCronExpression builds each of the other fields with a private helper, and those helpers
 * sort the values and drop duplicates. Two more helpers describe "every N minutes", one as a ready
 * cron string and one as a Schedule that generateCronExpression can then turn into cron text.
 */
package de.telranix.pasw.scheduling.tools;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.autosync.xml.WeekdayType;

import java.util.SortedSet;
import java.util.TreeSet;

public final class CronHelper {
    private CronHelper() {
    }

    /**
     * The placeholders are minute, hour, month day and weekday. For example, minute 30, hours {17,
     * 8}, no month days and weekdays {FRIDAY, MONDAY} give "0 30 8,17 ? * 2,6".
     */
    private static final String CRON_EXPRESSION_FORMAT = "0 %s %s %s * %s";

    public static String createCronExpressionEveryMinute(int minuteInterval) {
        return String.format("0 */%d * * * ?", minuteInterval);
    }

    /**
     * Builds the same "every N minutes" plan as a Schedule: all seven weekdays, all 24 hours and a
     * repeating minute N. Callers that need a Schedule object can use this instead of the plain
     * cron string.
     */
    public static Schedule createScheduleEveryMinute(int minuteInterval) {
        Schedule schedule = Schedule.Factory.newInstance();

        WeekdayType.Enum[] weekdays = {
            WeekdayType.SUNDAY,
            WeekdayType.MONDAY,
            WeekdayType.TUESDAY,
            WeekdayType.WEDNESDAY,
            WeekdayType.THURSDAY,
            WeekdayType.FRIDAY,
            WeekdayType.SATURDAY
        };
        schedule.setWeekdaysArray(weekdays);

        int[] hoursarray = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};
        schedule.setHoursArray(hoursarray);

        schedule.setMinuteRepeat(true);

        schedule.setMinute(minuteInterval);

        return schedule;
    }

    public static String generateCronExpression(final Schedule schedule) {
        StringBuilder minuteStr = new StringBuilder();
        if (schedule.isSetMinuteRepeat() && schedule.getMinuteRepeat()) {
            minuteStr.append("*/");
        }
        minuteStr.append(Integer.toString(schedule.getMinute()));

        String hourStr;
        String weekdayStr;
        String monthdayStr;

        hourStr = generateHour(schedule.getHoursArray());
        // Quartz needs exactly one of the two day fields to be "?"; month days win when both are
        // set.
        monthdayStr = generateMonthday(schedule.getMonthdaysArray());
        weekdayStr = schedule.getMonthdaysArray().length > 0 ? "?" : generateWeekday(schedule.getWeekdaysArray());
        return String.format(CRON_EXPRESSION_FORMAT, minuteStr.toString(), hourStr, monthdayStr, weekdayStr);
    }

    /**
     * Days are numbered 1 (Sunday) to 7 (Saturday) and always come out in that order, whatever the
     * array order. Duplicates collapse. An empty array gives "*", every day.
     */
    private static String generateWeekday(WeekdayType.Enum[] weekdaysArray) {
        // Weekdays are checked in a fixed Sunday-to-Saturday order instead of array order, so
        // {SATURDAY, MONDAY, MONDAY} gives "2,7".
        String result = "";
        StringBuilder builder = new StringBuilder();
        if (weekdaysArray.length > 0) {
            if (contains(weekdaysArray, WeekdayType.SUNDAY)) {
                builder.append(",1");
            }
            if (contains(weekdaysArray, WeekdayType.MONDAY)) {
                builder.append(",2");
            }
            if (contains(weekdaysArray, WeekdayType.TUESDAY)) {
                builder.append(",3");
            }
            if (contains(weekdaysArray, WeekdayType.WEDNESDAY)) {
                builder.append(",4");
            }
            if (contains(weekdaysArray, WeekdayType.THURSDAY)) {
                builder.append(",5");
            }
            if (contains(weekdaysArray, WeekdayType.FRIDAY)) {
                builder.append(",6");
            }
            if (contains(weekdaysArray, WeekdayType.SATURDAY)) {
                builder.append(",7");
            }
            // Each match appends a leading comma, so the first character is dropped. For example,
            // ",2,6" becomes "2,6".
            result = builder.substring(1, builder.length());
        } else {
            result = "*";
        }
        return result;
    }

    /**
     * Scans the whole array without stopping early. The call is weekday.equals(day), so null
     * entries in the array only compare false.
     */
    private static boolean contains(WeekdayType.Enum[] weekdaysArray, WeekdayType.Enum weekday) {
        boolean result = false;
        for (WeekdayType.Enum day : weekdaysArray) {
            result |= weekday.equals(day);
        }
        return result;
    }

    /**
     * The TreeSet sorts the hours and removes duplicates; values are not range-checked. For
     * example, {17, 8, 8} gives "8,17".
     */
    private static String generateHour(int[] hoursArray) {
        StringBuilder builder = new StringBuilder(100);
        SortedSet<Integer> hours = new TreeSet<>();
        for (int hour : hoursArray) {
            hours.add(hour);
        }
        // An empty hour list gives "0", which means midnight only, not every hour.
        if (hours.isEmpty()) {
            builder.append("0");
        } else {
            for (int hour : hours) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(hour);
            }
        }
        return builder.toString();
    }

    /**
     * Sorted and free of duplicates, in the same way as generateHour. For example, {15, 1} gives
     * "1,15".
     */
    private static String generateMonthday(int[] daysArray) {
        StringBuilder builder = new StringBuilder(100);
        SortedSet<Integer> days = new TreeSet<>();
        for (int day : daysArray) {
            days.add(day);
        }
        // No month days gives "?", so the weekday field decides which days the schedule runs.
        if (days.isEmpty()) {
            builder.append("?");
        } else {
            for (int day : days) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(day);
            }
        }
        return builder.toString();
    }
}
