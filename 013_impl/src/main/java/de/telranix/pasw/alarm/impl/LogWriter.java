/*
 * Writes one log entry per alarm event. Once started, it subscribes to the alarm system's event
 * hub. For each alarm change it creates a log for that alarm through the log manager, stores the
 * event description's text as the change and persists the log. start must run before any entry is
 * written.
 */
package de.telranix.pasw.alarm.impl;

import de.telranix.pasw.alarm.api.IAlarmEventDescription;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IEventHub;
import de.telranix.pasw.alarm.api.ILogManager;
import de.telranix.pasw.alarm.api.IStartNotification;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.ILog;
import de.telranix.pasw.alarm.impl.spi.IAlarmSystemLookupProviderFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

public class LogWriter implements IStartNotification, IEventHub.IEventHubListener {
    
    private final IAlarmSystem m_AlarmSystem;

    public LogWriter(IAlarmSystem alarmSystem) {
        this.m_AlarmSystem = alarmSystem;
    }

    @Override
    public void start() {
        IEventHub eventHub = getEventHub();
        eventHub.subscribe(this);
    }

    @Override
    public void onChange(IAlarm a, IAlarmEventDescription e) {
        // Looked up on every event instead of being held in a field, so the log manager currently
        // in the alarm system's lookup is used.
        ILogManager logManager = m_AlarmSystem.getLookup().lookup(ILogManager.class);

        ILog log = logManager.createNew(a);
        String changeString = String.format("%s", e.toString());        
        log.setChange(changeString);
        
        // Persist failures are logged at WARNING and swallowed, so the event hub's loop goes on to
        // the remaining listeners and this event is left without a log entry.
        try {
            logManager.persist(log);
        } catch (AlarmBackendException ex) {
            Logger.getLogger(LogWriter.class.getName()).log(Level.WARNING, "Error persisting log entity", ex);
        }
    }

    private IEventHub getEventHub() {
        return m_AlarmSystem.getLookup().lookup(IEventHub.class);
    }
    
    @ServiceProvider(service = IAlarmSystemLookupProviderFactory.class)
    public static class InitializerFactory implements IAlarmSystemLookupProviderFactory {

        @Override
        public Lookup createFor(IAlarmSystem as) {
            return Lookups.fixed(new LogWriter(as));
        }

    }
}
