/*
 * Caches emitter-instance models keyed by entity UUID, constructing each from its entity and the
 * alarm system when first requested.
 */
package de.telranix.pasw.alarm.impl.cache;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.entities.IEmitterInstanceEntity;
import de.telranix.pasw.alarm.impl.model.EmitterInstanceImpl;

public class EmitterInstanceInstanceCache extends AbstractInstanceCache<IEmitterInstanceEntity, IEmitterInstance> {

    public EmitterInstanceInstanceCache(IAlarmSystem alarmSystem) {
        super(alarmSystem);
    }

    @Override
    protected IEmitterInstance createInstance(EntityUuidKey<IEmitterInstanceEntity> key) {
        // Called from the base loader, which has already recorded the entity as added.
        return new EmitterInstanceImpl(key.getEntity(), m_AlarmSystem);
    }
}
