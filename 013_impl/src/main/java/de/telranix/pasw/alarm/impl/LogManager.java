/*
 * Manages alarm log entries for one alarm system: it creates writable logs tied to a parent alarm,
 * persists them through the log persistence manager, updates a log cache and builds criteria
 * queries over the cache and persistence. Every cache event is re-fired to this manager's
 * listeners as one alarmlog_list event with no values, so listeners learn only that the list
 * changed. The nested factory wraps a new manager in a fixed lookup for each alarm system passed
 * to createFor.
 */
package de.telranix.pasw.alarm.impl;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.ILogManager;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.exception.RepeatableBackendAlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.ILog;
import de.telranix.pasw.alarm.criteria.ILogCriteriaBuilder;
import de.telranix.pasw.alarm.entities.ILogEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceOptimisticLockException;
import de.telranix.pasw.alarm.impl.cache.LogInstanceCache;
import de.telranix.pasw.alarm.impl.criteriaimpl.LogCriteriaBuilder;
import de.telranix.pasw.alarm.impl.model.LogImpl;
import de.telranix.pasw.alarm.impl.spi.IAlarmSystemLookupProviderFactory;
import de.telranix.pasw.alarm.manager.IPersistenceManagerLog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

public class LogManager implements ILogManager {

    private final PropertyChangeSupport m_PCS;
    private final IAlarmSystem m_AlarmSystem; 
    private final LogInstanceCache m_CacheLogs;

    /**
     * Held strongly here because the cache holds it only through a weak listener; without this
     * field it could be collected and cache events would stop arriving.
     */
    private final PropertyChangeListenerImpl m_PropertyChangeListenerImpl;
    
    public LogManager(IAlarmSystem alarmSystem) {
        this.m_AlarmSystem = alarmSystem;
        m_PCS = new PropertyChangeSupport(this);

        m_CacheLogs = new LogInstanceCache(m_AlarmSystem);
        
        m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();
        
        // The weak wrapper removes itself from m_CacheLogs once the wrapped listener is collected,
        // so the cache's reference does not keep this manager alive.
        m_CacheLogs.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListenerImpl, m_CacheLogs));
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    
    public ILogCriteriaBuilder<ILog> getCriteriaBuilder() {
        IPersistenceManagerLog persistenceManager = PersistenceManagerHelper.getPersistenceManagerLog(m_AlarmSystem);
        return new LogCriteriaBuilder(m_CacheLogs, persistenceManager.getCriteriaBuilder(), m_AlarmSystem);
    }

    @Override
    public ILog createNew(IAlarm a) {
        IPersistenceManagerLog persistenceManager = PersistenceManagerHelper.getPersistenceManagerLog(m_AlarmSystem);
        ILogEntity ent = persistenceManager.createNew();
        ILog logImpl = new LogImpl(ent, m_AlarmSystem).getWriteableCopy();
        // The parent link is set on the entity behind the writable copy, using the alarm's UUID; a
        // null alarm throws here.
        logImpl.getLookup().lookup(ILogEntity.class).setParentAlarm(a.getUUID());
        return logImpl;
    }

    private IPersistenceManagerLog getPersistence(){
        return PersistenceManagerHelper.getPersistenceManagerLog(m_AlarmSystem);
    }

    @Override
    public void persist(ILog ...e) throws AlarmBackendException {
        for (ILog iLog : e) {
            try {
                persistInternal(iLog);
            } catch ( AlarmPersistenceOptimisticLockException ex){
                throw new RepeatableBackendAlarmException(ex);
            } catch ( AlarmPersistenceException ex ){
                throw new AlarmBackendException("Could not persist log",ex);
            } 
        }
    }
    /**
     * The cache is updated and published only after the backend persist returns, so a failed
     * persist leaves the cache as it was.
     */
    private void persistInternal(ILog iLog) throws AlarmPersistenceException {
        IPersistenceManagerLog persistence = getPersistence();
        ILogEntity entity = iLog.getLookup().lookup(ILogEntity.class);
        persistence.persist(entity);
        m_CacheLogs.update(entity);
        m_CacheLogs.publish();
    }

    @ServiceProvider(service = IAlarmSystemLookupProviderFactory.class)
    public static class InitializerFactory implements IAlarmSystemLookupProviderFactory {

        @Override
        public Lookup createFor(IAlarmSystem as) {
            return Lookups.fixed(new LogManager(as));
        }

    }   
    
    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        public PropertyChangeListenerImpl() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Both values are null, so PropertyChangeSupport fires every time, whatever the cache
            // event was; the cache event's name and values are not passed on.
            m_PCS.firePropertyChange("alarmlog_list",null,null);
        }
        
    }
}
