package de.telranix.pasw.alarm.api.configuration;

import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;

/**
 * Configuration of an IActionInstance.
 * 
 */
public interface IActionConfiguration extends IAlarmConfiguration {

    /**
     * Execute the action based on the given alarm.
     * 
     * @param alarm Alarm to execute the action for.
     * 
     * @throws AlarmException In case of an error executing the action.
     */
    void execute(IAlarm alarm) throws AlarmException;

}
