/*
 * Defines a collection of alarm event descriptions that can be added to, read and cleared, with a
 * copy-on-write implementation.
 */
package de.telranix.pasw.alarm.impl;

import de.telranix.pasw.alarm.api.IAlarmEventDescription;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

public interface IEventCookie {
    
    Collection<IAlarmEventDescription> getAlarmEventDescriptions();
    void clear();
    void add(IAlarmEventDescription alarmEventDesc);
    
    class EventCookieImpl implements IEventCookie {

        private final CopyOnWriteArrayList<IAlarmEventDescription> m_AlarmEventDescriptions = new CopyOnWriteArrayList<IAlarmEventDescription>();
        
        public Collection<IAlarmEventDescription> getAlarmEventDescriptions() {
            // This is a read-only view, not a copy: later add or clear calls show through it, and
            // iterating it walks a snapshot of the list.
            return Collections.unmodifiableCollection(m_AlarmEventDescriptions);
        }

        public void clear() {
            m_AlarmEventDescriptions.clear();
        }

        @Override
        public void add(IAlarmEventDescription alarmEventDesc) {
            m_AlarmEventDescriptions.add(alarmEventDesc);
        }
        
        
    }
    
}
