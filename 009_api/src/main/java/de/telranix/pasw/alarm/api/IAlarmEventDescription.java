/*
 * Mutable contract for an escalation step and change reason; AlarmEventDescription implements it.
 */
package de.telranix.pasw.alarm.api;

public interface IAlarmEventDescription
{
    int getEscalation();

    void setEscalation(int step);

    EAlarmChangeReason getReason();

    void setReason(EAlarmChangeReason reason);

}
