/*
 * Checks the exception hierarchy of the alarm API and the text of ValueTypeAlarmDetails. The first
 * test asserts subtype relations through isAssignableFrom and instanceof. The second fills every
 * detail field and compares toString, then switches to a NaN value and history data.
 */
package de.telranix.pasw.alarm.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.alarm.api.alarmdetails.ValueTypeAlarmDetails;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.exception.AlarmEntityNotFoundException;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.exception.AlarmIllegalStateException;
import de.telranix.pasw.alarm.api.exception.ExecutingAlarmException;
import de.telranix.pasw.alarm.api.exception.ListChangedWhileReading;
import de.telranix.pasw.alarm.api.exception.RepeatableBackendAlarmException;

import org.junit.Test;

/**
 * Rules of the alarm API the alarm handlers rest on: which failures are backend failures and which
 * may be repeated, and the text of value alarm details.
 */
public class AlarmApiRulesTest {

    @Test
    public void exceptionClassification() {
        // checked, so every alarm operation has to declare or handle it
        assertFalse(RuntimeException.class.isAssignableFrom(AlarmException.class));

        // ListChangedWhileReading is both repeatable and a backend failure, and its two-argument
        // constructor keeps the message and the very cause object.
        Exception cause = new IllegalStateException("db");
        AlarmException repeatable = new ListChangedWhileReading("changed", cause);
        assertTrue(repeatable instanceof RepeatableBackendAlarmException);
        assertTrue(repeatable instanceof AlarmBackendException);
        assertSame(cause, repeatable.getCause());
        assertEquals("changed", repeatable.getMessage());

        // A missing entity is a backend failure but not a repeatable one, while execution failures
        // and illegal-state failures sit outside the backend branch.
        assertTrue(AlarmBackendException.class.isAssignableFrom(AlarmEntityNotFoundException.class));
        assertFalse(RepeatableBackendAlarmException.class.isAssignableFrom(AlarmEntityNotFoundException.class));
        assertFalse(AlarmBackendException.class.isAssignableFrom(ExecutingAlarmException.class));
        assertFalse(AlarmBackendException.class.isAssignableFrom(AlarmIllegalStateException.class));
    }

    @Test
    public void valueAlarmDetailsText() {
        ValueTypeAlarmDetails details = new ValueTypeAlarmDetails();
        details.setDevice(3);
        details.setActual(230.5f);
        details.setCause("high");
        details.setValue("U1");
        details.setType("max");
        details.setOnline(true);
        details.setStart(100);
        details.setEnd(200);
        // The label "Value" appears twice: first for the actual float, then for the value name set
        // by setValue.
        assertEquals("DeviceId: 3, Value: 230.5, Cause: high, Value: U1, Type: max, online, from:100 to 200",
                details.toString());
        // A NaN actual is written as "--", and an offline detail is written as "hist" instead of
        // "online".
        details.setActual(Float.NaN);
        details.setOnline(false);
        assertTrue(details.toString().contains("Value: --,"));
        assertTrue(details.toString().contains(", hist,"));
    }
}
