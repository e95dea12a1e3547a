package de.telranix.pasw.alarm.impl.execution;

import de.telranix.pasw.alarm.api.exception.ExecutingAlarmException;

/**
 * This exception indicates that the alarm is already deleted.
 */
public class ExecutingAlarmExceptionAlreadyDeleted extends ExecutingAlarmException {

}
