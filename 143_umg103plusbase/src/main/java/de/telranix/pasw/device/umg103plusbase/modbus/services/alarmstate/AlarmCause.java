/*
 * Lists the alarm causes an alarm state item can report, each constant holding the fixed ID string
 * returned by getIDString.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.services.alarmstate;

import de.telranix.pasw.device.core.status.api.alarm.IAlarmCause;

/**
 * Contains all messages that could contain an alarm state item.
 */
public enum AlarmCause implements IAlarmCause {

    NO_ALARM("OK"),
    BATTERY_LOW("battery capacity less than 10 percent"),
    RTC_UNSYNCHRONIZED("rtc unsynchronized"),
    RTC_REQ_TO_SET_TIME("please set time"),
    ;

    /**
     * Returned unchanged by getIDString, so editing a text here changes the ID reported for that
     * cause.
     */
    private final String m_IDString;

    AlarmCause(String aIDString) {
        m_IDString = aIDString;
    }

    @Override
    public String getIDString() {
        final String ret;
        ret = m_IDString;
        return ret;
    }

}
