package de.telranix.pasw.alarm.api.alarmdetails;

/**
 * Alarm Detail Objects are used as the "details" field in every alarm instance.
 * Every implementation of this marker interface have to be a JAXB serializable bean.
 *
 */
public interface IAlarmDetailObject
{
}
