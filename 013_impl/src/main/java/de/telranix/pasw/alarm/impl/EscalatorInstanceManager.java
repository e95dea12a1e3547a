/*
 * Creates new escalator instances for one alarm system, each wrapping a fresh entity from the
 * escalator persistence manager. The nested factory wraps a new manager in a fixed lookup for each
 * alarm system passed to createFor.
 */
package de.telranix.pasw.alarm.impl;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IEscalatorInstanceManager;
import de.telranix.pasw.alarm.api.model.IEscalatorInstance;
import de.telranix.pasw.alarm.impl.model.EscalatorInstanceImpl;
import de.telranix.pasw.alarm.impl.spi.IAlarmSystemLookupProviderFactory;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEscalatorInstance;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

public class EscalatorInstanceManager implements IEscalatorInstanceManager {

    private final IAlarmSystem m_AlarmSystem;

    public EscalatorInstanceManager(IAlarmSystem as) {
        this.m_AlarmSystem = as;
    }
    
    public IEscalatorInstance createNew() {
        // The persistence manager is resolved anew on each call through PersistenceManagerHelper,
        // which throws IllegalStateException if it is absent.
        IPersistenceManagerEscalatorInstance persManEscalator = PersistenceManagerHelper.getPersistenceManagerEscalatorInstance(m_AlarmSystem);
        // Returns a writable copy, and nothing is stored here.
        return new EscalatorInstanceImpl(persManEscalator.createNew(), m_AlarmSystem).getWriteableCopy();
    }

    @ServiceProvider(service = IAlarmSystemLookupProviderFactory.class)
    public static class InitializerFactory implements IAlarmSystemLookupProviderFactory {

        @Override
        public Lookup createFor(IAlarmSystem as) {
            return Lookups.fixed(new EscalatorInstanceManager(as));
        }
        
    }
}
