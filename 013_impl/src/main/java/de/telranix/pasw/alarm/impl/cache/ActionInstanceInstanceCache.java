/*
 * Caches action-instance models, building each one from its entity and the alarm system when a
 * UUID is first requested.
 */
package de.telranix.pasw.alarm.impl.cache;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.entities.IActionInstanceEntity;
import de.telranix.pasw.alarm.impl.model.ActionInstanceImpl;

public class ActionInstanceInstanceCache extends AbstractInstanceCache<IActionInstanceEntity, IActionInstance> {

    public ActionInstanceInstanceCache(IAlarmSystem alarmSystem) {
        super(alarmSystem);
    }

    @Override
    protected IActionInstance createInstance(EntityUuidKey<IActionInstanceEntity> key) {
        // Called by the base loader only on a cache miss for this UUID.
        return new ActionInstanceImpl(key.getEntity(), m_AlarmSystem);
    }
}
