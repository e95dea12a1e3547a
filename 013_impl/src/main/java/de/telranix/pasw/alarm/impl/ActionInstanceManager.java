/*
 * Creates new action instances for one alarm system. It asks that system's persistence manager for
 * a new record, wraps it in an ActionInstanceImpl bound to the system and returns the wrapper's
 * writeable copy. The nested factory puts one manager into each alarm system's lookup.
 */
package de.telranix.pasw.alarm.impl;

import de.telranix.pasw.alarm.api.IActionInstanceManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.impl.model.ActionInstanceImpl;
import de.telranix.pasw.alarm.impl.spi.IAlarmSystemLookupProviderFactory;
import de.telranix.pasw.alarm.manager.IPersistenceManagerActionInstance;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

public class ActionInstanceManager implements IActionInstanceManager {

    private final IAlarmSystem m_AlarmSystem;

    public ActionInstanceManager(IAlarmSystem alarmSystem) {
        m_AlarmSystem = alarmSystem;
    }

    public IActionInstance createNew() {
        IPersistenceManagerActionInstance persManAction = PersistenceManagerHelper.getPersistenceManagerActionInstance(m_AlarmSystem);
        // The caller gets the result of getWriteableCopy, not the ActionInstanceImpl built on this
        // line.
        return new ActionInstanceImpl(persManAction.createNew(), m_AlarmSystem).getWriteableCopy();
    }

    /**
     * Register this thing with AlarmSystem Lookup
     */
    @ServiceProvider(service = IAlarmSystemLookupProviderFactory.class)
    public static class InitializerFactory implements IAlarmSystemLookupProviderFactory {

        @Override
        public Lookup createFor(IAlarmSystem alarmSystem) {
            // The manager holds only the alarm system. The persistence manager is looked up again
            // on every createNew call.
            return Lookups.fixed(new Object[]{new ActionInstanceManager(alarmSystem)});
        }
    }
}
