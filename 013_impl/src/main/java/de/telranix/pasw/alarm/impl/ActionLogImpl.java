/*
 * Records the outcome of one action run: the alarm, plan and action involved, the exception if the
 * run failed, and the time the entry was made.
 */
package de.telranix.pasw.alarm.impl;

import de.telranix.pasw.alarm.api.IActionExecutorLog;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;

class ActionLogImpl implements IActionExecutorLog.IActionLog {

    private final long m_Timestamp;
    private IActionInstance m_ActionInstance;
    private IAlarmPlan m_AlarmPlan;
    private IAlarm m_Alarm;
    private final Exception m_Exception;

    ActionLogImpl(IAlarmSystem alarmSystem, IAlarm alarm, IAlarmPlan alarmPlan, IActionInstance action) {
        // A null exception marks a successful run.
        this(alarmSystem, alarm, alarmPlan, action, null);
    }

    ActionLogImpl(IAlarmSystem alarmSystem, IAlarm alarm, IAlarmPlan alarmPlan, IActionInstance action, Exception exception) {
        // The timestamp is taken when the entry is built, after the action has run. Its resolution
        // is still milliseconds: 1,500 ms becomes 1,500,000,000, so the last six digits are always
        // zero.
        m_Exception = exception;
        // milliseconds to nanoseconds
        m_Timestamp = System.currentTimeMillis() * 1000000L;
        m_Alarm = alarm;
        m_AlarmPlan = alarmPlan;
        m_ActionInstance = action;
    }

    @Override
    public long getTimestamp() {
        return m_Timestamp;
    }

    @Override
    public Exception getPossibleException() {
        return m_Exception;
    }

    @Override
    public IActionInstance getAction() {
        return m_ActionInstance;
    }

    @Override
    public IAlarmPlan getAlarmPlan() {
        return m_AlarmPlan;
    }

    @Override
    public IAlarm getAlarm() {
        return m_Alarm;
    }
}
