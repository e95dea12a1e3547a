/*
 * Validates the start and end time that a user enters for a manual value entry. All times are
 * nanoseconds since the epoch: now is derived from the millisecond clock, and bounds are divided
 * back to milliseconds to build Dates for the messages. checkInputValue checks a complete entry
 * and throws at the first failure. checkStartTime and checkEndTime each test one candidate time
 * and return the first error text, or null. Each private helper returns a localized message or
 * null.
 */
package de.telranix.pasw.extdevice.maninputdevice;

import de.telranix.pasw.device.core.service.api.services.IValueInputService;

import java.util.Date;

/**
 * Checks the input value given by an user.
 *
 */
public final class InputValueChecker {

    private InputValueChecker() {

    }

    /**
     * The order matters. The not-set checks run before any check that unboxes the same Long, so a
     * missing start or end time throws its not-set message instead of a NullPointerException.
     * Start checks run only when the start is editable; otherwise startTime may be null, and then
     * the end-versus-start check is skipped.
     */
    public static void checkInputValue(IValueInputService.IValueEntry valueEntry, final Long lastSyncTime, final Long startTime, final Long endTime) throws InputValidationException {

        if (valueEntry.isStartTimeEditable()) {
            checkErrMessage(checkStarttimeSet(startTime));
            checkErrMessage(checkStartTimeInFuture(startTime));
            checkErrMessage(checkStarttimeTimebaseBounds(valueEntry.getTimeBase(), startTime));
            checkErrMessage(checkStarttimeVersusLastsync(lastSyncTime, startTime));
        }
        checkErrMessage(checkEndtimeSet(endTime));
        checkErrMessage(checkEndTimeInFuture(endTime));
        checkErrMessage(checkEndtimeTimebaseBounds(valueEntry.getTimeBase(), endTime));
        checkErrMessage(checkEndtimeVersusStarttime(startTime, endTime));
        checkErrMessage(checkEndtimeVersusLastsync(lastSyncTime, endTime));
    }

    private static void checkErrMessage(String errMsg) throws InputValidationException {
        if (errMsg != null) {
            throw new InputValidationException(errMsg);
        }

    }

    /**
     * Returns null without checking when the start is not editable. There is no not-set check
     * because time is a primitive, and a null endTime or lastSyncTime skips the comparison that
     * uses it.
     */
    public static String checkStartTime(IValueInputService.IValueEntry valueEntry, final Long lastSyncTime, final Long endTime, long time) {
        final String result;

        if (valueEntry.isStartTimeEditable()) {
            String result_temp;
            result_temp = checkStartTimeInFuture(time);
            if (result_temp == null) {
                result_temp = checkStarttimeTimebaseBounds(valueEntry.getTimeBase(), time);
            }
            if (result_temp == null) {
                result_temp = checkStarttimeVersusLastsync(lastSyncTime, time);
            }
            if (result_temp == null) {
                result_temp = checkStarttimeVersusEndtime(endTime, time);
            }
            result = result_temp;
        } else {
            result = null;
        }

        return result;
    }

    private static boolean checkTimebaseBounds(int timebase, long time) {
        // The time must be a whole multiple of the time base in nanoseconds. Example: time base 60
        // gives 60,000,000,000, so 120,000,000,000 passes and 90,000,000,000 fails. Casting to
        // long first keeps the product from overflowing int. A time base of zero makes the
        // remainder throw ArithmeticException.
        return ((time % (((long) timebase) * 1000000000)) == 0);
    }

    /**
     * Runs the end checks in the same order as checkInputValue, without the not-set check; a null
     * startTime or lastSyncTime skips its comparison.
     */
    public static String checkEndTime(IValueInputService.IValueEntry item, final Long lastSyncTime, final Long startTime, long time) {
        String result;

        result = checkEndTimeInFuture(time);
        if (result == null) {
            result = checkEndtimeTimebaseBounds(item.getTimeBase(), time);
        }
        if (result == null) {
            result = checkEndtimeVersusStarttime(startTime, time);
        }
        if (result == null) {
            result = checkEndtimeVersusLastsync(lastSyncTime, time);
        }
        return result;
    }

    private static String checkStartTimeInFuture(final long starttime) {
        final String result;

        if (starttime > getCurrentTime()) {
            result = Bundle.DataInputStartTimeInFuture();
        } else {
            result = null;
        }
        return result;
    }

    private static long getCurrentTime() {
        // Nanoseconds at millisecond resolution, so the last six digits are always zero.
        return System.currentTimeMillis() * 1000000;
    }

    private static String checkEndTimeInFuture(final long endtime) {
        final String result;

        if (endtime > getCurrentTime()) {
            result = Bundle.DataInputEndTimeInFuture();
        } else {
            result = null;
        }
        return result;
    }

    private static String checkEndtimeSet(final Long endTime) {
        return endTime == null ? Bundle.DataInputIntervalendNotSet() : null;
    }

    private static String checkEndtimeTimebaseBounds(int timebase, long endTime) {
        String result;

        if (checkTimebaseBounds(timebase, endTime)) {
            result = null;
        } else {
            result = Bundle.DataInputIntervalendTimebaseMismatch(TimeBaseTools.getTimebaseString(timebase));
        }
        return result;
    }

    /**
     * An end time equal to the start time is rejected.
     */
    private static String checkEndtimeVersusStarttime(final Long startTime, final long endTime) {
        final String result;

        if ((startTime != null) && (endTime <= startTime)) {
            // Divided back to milliseconds for Date, so the message shows the start time that the
            // end must exceed.
            final Date date = new Date(startTime / 1000000);
            result = Bundle.DataInputIntervalendEarlierThanIntervalstart(DateTimeFormatHelper.createDateTimeFormatter().format(date));
        } else {
            result = null;
        }

        return result;
    }

    private static String checkEndtimeVersusLastsync(final Long lastSyncTime, final long endtime) {
        final String result;

        // An end time equal to the last sync time passes; only strictly earlier times are
        // rejected.
        if ((lastSyncTime != null) && (endtime < lastSyncTime)) {
            final Date date = new Date(lastSyncTime / 1000000);
            result = Bundle.DataInputIntervalendEarlierThanLastsavedtime(DateTimeFormatHelper.createDateTimeFormatter().format(date));
        } else {
            result = null;
        }

        return result;
    }

    private static String checkStarttimeSet(final Long startTime) {
        return (startTime == null) ? Bundle.DataInputIntervalstartNotSet() : null;
    }

    private static String checkStarttimeTimebaseBounds(int timebase, long startTime) {
        String result;

        if (checkTimebaseBounds(timebase, startTime)) {
            result = null;
        } else {
            result = Bundle.DataInputIntervalstartTimebaseMismatch(TimeBaseTools.getTimebaseString(timebase));
        }
        return result;
    }

    private static String checkStarttimeVersusEndtime(final Long endTime, final long startTime) {
        final String result;

        // Equal start and end times fail here too, matching the end-side check.
        if ((endTime != null) && (startTime >= endTime)) {
            final Date date = new Date(endTime / 1000000);
            result = Bundle.DataInputIntervalstartLaterThanIntervalend(DateTimeFormatHelper.createDateTimeFormatter().format(date));
        } else {
            result = null;
        }

        return result;
    }

    private static String checkStarttimeVersusLastsync(final Long lastSyncTime, final long startTime) {
        final String result;

        // A start time equal to the last sync time is accepted.
        if ((lastSyncTime != null) && (startTime < lastSyncTime)) {
            final Date date = new Date(lastSyncTime / 1000000);
            result = Bundle.DataInputIntervalstartEarlierThanLastsavedtime(DateTimeFormatHelper.createDateTimeFormatter().format(date));
        } else {
            result = null;
        }

        return result;
    }

}
