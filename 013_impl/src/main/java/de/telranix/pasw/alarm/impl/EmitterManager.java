/*
 * Manages emitter instances for one alarm system: it creates writable new instances, persists them
 * through the emitter persistence manager, keeps an emitter cache in step and builds criteria
 * queries over the cache and persistence. A Cache2ModelChangeEventDispatcher turns cache events
 * into emitter_added, emitter_list and emitter_removed events on this manager's own
 * PropertyChangeSupport, which outside listeners subscribe to. Instances are created only by the
 * nested factory, which wraps a new manager in a fixed lookup for each alarm system passed to
 * createFor.
 */
package de.telranix.pasw.alarm.impl;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IEmitterManager;
import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.exception.RepeatableBackendAlarmException;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.criteria.IEmitterInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.entities.IEmitterInstanceEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceOptimisticLockException;
import de.telranix.pasw.alarm.impl.cache.EmitterInstanceInstanceCache;
import de.telranix.pasw.alarm.impl.criteriaimpl.EmitterInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.impl.model.EmitterInstanceImpl;
import de.telranix.pasw.alarm.impl.spi.IAlarmSystemLookupProviderFactory;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEmitterInstance;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

public class EmitterManager implements IEmitterManager {

    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    /**
     * This relies on m_PCS being declared and initialised above it, because field initialisers run
     * in declaration order.
     */
    private Cache2ModelChangeEventDispatcher m_CacheChangeListenerImpl = new  Cache2ModelChangeEventDispatcher(m_PCS,"emitter_added","emitter_list","emitter_removed");

    private final IAlarmSystem m_AlarmSystem;
    private final EmitterInstanceInstanceCache m_Cache;

    private EmitterManager(IAlarmSystem alarmManager) {
        this.m_AlarmSystem = alarmManager;
        m_Cache = new EmitterInstanceInstanceCache(m_AlarmSystem);
        m_Cache.addPropertyChangeListener(m_CacheChangeListenerImpl);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }
    
    public IEmitterInstance createNew() {
        // The fresh entity is not stored until the returned copy is passed to persist.
        return new EmitterInstanceImpl(getPersistence().createNew(),m_AlarmSystem).getWriteableCopy();
    }
    
    /**
     * Stops at the first failure: instances before it stay persisted and later ones are not
     * attempted. Optimistic-lock failures are caught first and become
     * RepeatableBackendAlarmException; other persistence failures become AlarmBackendException.
     */
    public void persist(IEmitterInstance ...e) throws AlarmBackendException {
        try {
            for (IEmitterInstance emitterInstance : e) {
                persistInternal(emitterInstance);
            }
        } catch ( AlarmPersistenceOptimisticLockException ex){
            throw new RepeatableBackendAlarmException(ex);
        } catch ( AlarmPersistenceException ex ){
            throw new AlarmBackendException(ex);
        } 
    }
    
    /**
     * The cache is updated and published only after the backend persist returns, so a throwing
     * persist leaves the cache as it was.
     */
    private void persistInternal(IEmitterInstance e) throws AlarmPersistenceException{
        IPersistenceManagerEmitterInstance persistence = getPersistence();
        IEmitterInstanceEntity entity = lookupEntity(e);
        persistence.persist(entity);
        m_Cache.update(entity);
        m_Cache.publish();
    }

    private IEmitterInstanceEntity lookupEntity(IEmitterInstance e) {
        return e.getLookup().lookup(IEmitterInstanceEntity.class);
    }
    
    private IPersistenceManagerEmitterInstance getPersistence(){
        return PersistenceManagerHelper.getPersistenceManagerEmitterInstance(m_AlarmSystem);
    }

    @Override
    public IEmitterInstanceCriteriaBuilder<IEmitterInstance> getCriteriaBuilder() {
        // A new builder is made on each call, combining the emitter cache with the persistence
        // manager's criteria builder.
        return new EmitterInstanceCriteriaBuilder(this.m_Cache,getPersistence().getCriteriaBuilder(),this.m_AlarmSystem);
    }

    @ServiceProvider(service = IAlarmSystemLookupProviderFactory.class)
    public static class InitializerFactory implements IAlarmSystemLookupProviderFactory {

        @Override
        public Lookup createFor(IAlarmSystem as) {
            return Lookups.fixed(new EmitterManager(as));
        }
        
    }    
    
}
