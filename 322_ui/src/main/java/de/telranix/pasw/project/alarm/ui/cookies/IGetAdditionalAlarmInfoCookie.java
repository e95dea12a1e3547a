/*
 * Node cookie exposing an alarm together with its alarm system and project. The provided
 * implementation stores the alarm and system and derives the project from the system's lookup.
 */
package de.telranix.pasw.project.alarm.ui.cookies;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IAlarm;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;

public interface IGetAdditionalAlarmInfoCookie extends Node.Cookie {
    public IAlarm getAlarm();
    public Project getProject();
    public IAlarmSystem getAlarmSystem();

    static class GetAdditionalAlarmInfoCookie implements IGetAdditionalAlarmInfoCookie {
        private final IAlarm m_Alarm;
        private final IAlarmSystem m_AlarmSystem;

        public GetAdditionalAlarmInfoCookie(IAlarm alarm, IAlarmSystem alarmSystem) {
            m_Alarm = alarm;
            m_AlarmSystem = alarmSystem;
        }

        @Override
        public IAlarm getAlarm() {
            return m_Alarm;
        }

        @Override
        public Project getProject() {
            // The project is not stored; each call looks it up again from the alarm system's
            // lookup.
            return m_AlarmSystem.getLookup().lookup(Project.class);
        }

        @Override
        public IAlarmSystem getAlarmSystem() {
            return m_AlarmSystem;
        }
    }
}
