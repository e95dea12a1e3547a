/*
 * Caches escalator-instance models per entity UUID; events for loads, removals and updates are
 * queued and published by the base class.
 */
package de.telranix.pasw.alarm.impl.cache;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IEscalatorInstance;
import de.telranix.pasw.alarm.entities.IEscalatorInstanceEntity;
import de.telranix.pasw.alarm.impl.model.EscalatorInstanceImpl;

public class EscalatorInstanceInstanceCache extends AbstractInstanceCache<IEscalatorInstanceEntity, IEscalatorInstance> {

    public EscalatorInstanceInstanceCache(IAlarmSystem alarmSystem) {
        super(alarmSystem);
    }

    @Override
    protected IEscalatorInstance createInstance(EntityUuidKey<IEscalatorInstanceEntity> key) {
        // Runs only on a cache miss, after the base loader records the entity as added.
        return new EscalatorInstanceImpl(key.getEntity(), m_AlarmSystem);
    }

}
