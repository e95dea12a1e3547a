/*
 * Asks every reload listener registered in the alarm system's lookup to reload. The nested factory
 * wraps a new dispatcher in a fixed lookup for each alarm system passed to createFor.
 */
package de.telranix.pasw.alarm.impl;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IReloadDispatcher;
import de.telranix.pasw.alarm.impl.spi.IAlarmSystemLookupProviderFactory;

import java.util.Collection;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

public class ReloadDispatcher implements IReloadDispatcher {

    private IAlarmSystem m_AlarmSystem;

    private ReloadDispatcher(IAlarmSystem as) {
        this.m_AlarmSystem = as;
    }

    @Override
    public void trigger() {
        // Listeners are looked up afresh on each trigger, so listeners added to the lookup later
        // are included. If none are found, the call does nothing.
        Collection<? extends IReloadDispatcherListener> lookupAll = this.m_AlarmSystem.getLookup().lookupAll(IReloadDispatcherListener.class);
        for (IReloadDispatcherListener iReloadDispatcherListener : lookupAll) {
            iReloadDispatcherListener.reload();
        }
    }

    @ServiceProvider(service = IAlarmSystemLookupProviderFactory.class)
    public static class InitializerFactory implements IAlarmSystemLookupProviderFactory {

        @Override
        public Lookup createFor(IAlarmSystem as) {
            return Lookups.fixed(new ReloadDispatcher(as));
        }

    }

}
