/*
 * Alarm configuration that runs an escalation step for a given alarm and reports failure as
 * AlarmException.
 */
package de.telranix.pasw.alarm.api.configuration;

import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;

public interface IEscalatorConfiguration extends IAlarmConfiguration {

    void execute(IAlarm alarm) throws AlarmException;

}
