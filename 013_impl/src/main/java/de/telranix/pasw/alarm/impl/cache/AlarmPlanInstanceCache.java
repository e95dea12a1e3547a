/*
 * Caches alarm-plan models per entity UUID, letting the base class queue add, remove and update
 * events.
 */
package de.telranix.pasw.alarm.impl.cache;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.entities.IAlarmPlanEntity;
import de.telranix.pasw.alarm.impl.model.AlarmPlanImpl;

public class AlarmPlanInstanceCache extends AbstractInstanceCache<IAlarmPlanEntity, IAlarmPlan> {

    public AlarmPlanInstanceCache(IAlarmSystem alarmSystem) {
        super(alarmSystem);
    }

    @Override
    protected IAlarmPlan createInstance(EntityUuidKey<IAlarmPlanEntity> key) {
        // Built on a miss; this entity becomes the model's source.
        return new AlarmPlanImpl(key.getEntity(), m_AlarmSystem);
    }
}
