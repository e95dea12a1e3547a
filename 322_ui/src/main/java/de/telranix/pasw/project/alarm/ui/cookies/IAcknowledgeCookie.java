package de.telranix.pasw.project.alarm.ui.cookies;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IAlarm;

import org.openide.nodes.Node;

/**
 * Alarm Cookie that allows the acknowlegement of alarms.
 * Use the {@link AcknowledgeCookie} class as implementation (to avoid implementing all required
 * methods).
 */
public interface IAcknowledgeCookie extends Node.Cookie {
    /**
     * @return the target of this acknowledgement.
     */
    IAlarm getAlarm();

    /**
     * @return the alarm system this acknowledgement shall be performed on.
     */
    IAlarmSystem getAlarmSystem();

    /**
     * Generic acknowledge implementation, which should cover all use-cases.
     * Use this implementation instead of implementing all of this yourself in your custom
     * {@link IAcknowledgeCookie} implementation.
     */
    static class AcknowledgeCookie implements IAcknowledgeCookie {
        /**
         * Both values are kept as given, without null checks.
         */
        private final IAlarm m_Target;
        private final IAlarmSystem m_AlarmSystem;

        /**
         * Takes the alarm system first and the alarm second, the reverse of
         * GetAdditionalAlarmInfoCookie.
         */
        public AcknowledgeCookie(IAlarmSystem system, IAlarm alarm) {
            m_Target = alarm;
            m_AlarmSystem = system;
        }

        @Override
        public IAlarm getAlarm() {
            return m_Target;
        }

        @Override
        public IAlarmSystem getAlarmSystem() {
            return m_AlarmSystem;
        }
    }
}
