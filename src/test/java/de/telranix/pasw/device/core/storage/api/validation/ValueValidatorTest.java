/*
 * Builds ValueValidator with all four flags on or all off and runs its time and timebase checks on
 * nanosecond timestamps. With the flags on, a reversed pair of times, a timebase above 86400 or a
 * time at the epoch throws ValidationException. With them off, such inputs only return false. A
 * second time two days ahead throws TimeInFutureException in both setups.
 */
package de.telranix.pasw.device.core.storage.api.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.device.core.storage.api.storage.TimeInFutureException;

import org.junit.Test;

/**
 * The checks a value passes before it is stored.
 */
public class ValueValidatorTest {

    private static final long NS_PER_MS = 1_000_000L;
    /**
     * Milliseconds scaled to nanoseconds, fixed once when the class loads and still far below
     * Long.MAX_VALUE.
     */
    private static final long NOW = System.currentTimeMillis() * NS_PER_MS;
    private static final long DAY = 24L * 3600 * 1000 * NS_PER_MS;

    @Test
    public void activeChecksRejectBadTimes() throws ValidationException {
        ValueValidator validator = new ValueValidator(true, true, true, true);
        assertTrue(validator.validateTime(NOW - DAY, NOW));
        assertTrue(validator.validateTimebase(0));
        assertTrue(validator.validateTimebase(86400));
        assertThrows(ValidationException.class, () -> validator.validateTime(NOW, NOW - DAY));
        assertThrows(ValidationException.class, () -> validator.validateTimebase(86401));
        // Before 1987-03-09 is too far in the past.
        assertThrows(ValidationException.class, () -> validator.validateTime(0L, NOW));
        assertThrows(TimeInFutureException.class, () -> validator.validateTime(NOW, NOW + 2 * DAY));
    }

    @Test
    public void skippedChecksOnlyReportFalseButTheFutureIsAlwaysChecked() throws ValidationException {
        ValueValidator validator = new ValueValidator(false, false, false, false);
        assertFalse(validator.validateTime(NOW, NOW - DAY));
        assertFalse(validator.validateTimebase(-1));
        assertFalse(validator.validateTime(0L, NOW));
        assertThrows(TimeInFutureException.class, () -> validator.validateTime(NOW, NOW + 2 * DAY));
    }

    private interface Check {
        void run() throws ValidationException;
    }

    /**
     * Passes when the thrown exception is an instance of expected, so subclasses count; another
     * ValidationException type fails with its class name, and no exception at all fails with an
     * AssertionError.
     */
    private static void assertThrows(Class<? extends ValidationException> expected, Check check) {
        try {
            check.run();
        } catch (ValidationException ex) {
            assertTrue(ex.getClass().getName(), expected.isInstance(ex));
            return;
        }
        throw new AssertionError("no " + expected.getSimpleName());
    }
}
