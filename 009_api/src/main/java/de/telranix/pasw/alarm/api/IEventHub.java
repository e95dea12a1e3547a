/*
 * Publish/subscribe contract in which publish takes an alarm with its event description, and
 * listeners registered through subscribe receive the same pair in onChange.
 */
package de.telranix.pasw.alarm.api;

import de.telranix.pasw.alarm.api.model.IAlarm;

public interface IEventHub
{
    void publish(IAlarm p_Alarm, IAlarmEventDescription p_AlarmEventDescription);

    void subscribe(IEventHubListener p_EventListener);

    void unsubscribe(IEventHubListener p_EventListener);

    public interface IEventHubListener
    {
        void onChange(IAlarm p_Alarm, IAlarmEventDescription p_AlarmEventDescription);
    }
}
