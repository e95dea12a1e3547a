/*
 * Read-only access to action execution records, each holding a timestamp, the action instance, its
 * alarm plan and alarm, and an exception if one was captured.
 */
package de.telranix.pasw.alarm.api;

import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;

import java.util.List;

public interface IActionExecutorLog
{
    interface IActionLog
    {
        long getTimestamp();

        IActionInstance getAction();

        IAlarmPlan getAlarmPlan();

        IAlarm getAlarm();

        Exception getPossibleException();
    }

    List<IActionLog> getLogs();

    /**
     * Both filtered lookups take plain strings rather than model objects.
     */
    List<IActionLog> getLogsBySourceEmitter(String pStrEmitterClass);

    List<IActionLog> getLogsByAlarm(String pStrAlarm);
}
