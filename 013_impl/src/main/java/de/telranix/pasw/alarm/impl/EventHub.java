/*
 * Broadcasts alarm change events to subscribed listeners for one alarm system. publish copies the
 * alarm's entity into a fresh entity and wraps it in a new AlarmImpl. It then hands that clone,
 * with the event description, to each listener in subscription order. LogWriter subscribes here.
 */
package de.telranix.pasw.alarm.impl;

import de.telranix.pasw.alarm.api.IAlarmEventDescription;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IEventHub;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.jaxb.AlarmEntity;
import de.telranix.pasw.alarm.impl.model.AlarmImpl;
import de.telranix.pasw.alarm.impl.spi.IAlarmSystemLookupProviderFactory;

import java.util.concurrent.CopyOnWriteArrayList;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

public class EventHub implements IEventHub {

    /**
     * Copy-on-write lets listeners subscribe or unsubscribe while publish is iterating, and the
     * loop sees the list as it was when the loop began. A listener subscribed twice is called
     * twice per event.
     */
    private final CopyOnWriteArrayList<IEventHubListener> m_Listener = new CopyOnWriteArrayList<IEventHubListener>();
    private final IAlarmSystem m_AlarmSystem;

    public EventHub(IAlarmSystem alarmSystem) {
        this.m_AlarmSystem = alarmSystem;
    }
    
    @Override
    public void publish(IAlarm a, IAlarmEventDescription e) {
        AlarmEntity entity = a.getLookup().lookup(AlarmEntity.class);
        
        // Listeners receive this copy rather than the caller's alarm, so changes they make do not
        // reach the caller's object.
        IAlarmEntity copyOfEnt = PersistenceManagerHelper.getPersistenceManagerAlarm(m_AlarmSystem).createNew();
        copyOfEnt.importOther(entity);
        AlarmImpl clonedAlarm = new AlarmImpl(copyOfEnt,m_AlarmSystem);
        
        for (IEventHub.IEventHubListener iEventHubListener : this.m_Listener) {
            iEventHubListener.onChange(clonedAlarm, e);
        }
    }
    
    @Override
    public void subscribe(IEventHubListener l) {
        this.m_Listener.add(l);
    }
    
    public void unsubscribe(IEventHubListener l)
    {
        this.m_Listener.remove(l);
    }
    
    @ServiceProvider(service = IAlarmSystemLookupProviderFactory.class)
    public static class InitializerFactory implements IAlarmSystemLookupProviderFactory {

        @Override
        public Lookup createFor(IAlarmSystem as) {
            return Lookups.fixed(new EventHub(as));
        }
        
    }
}
