/*
 * Caches alarm models by entity UUID, creating an AlarmImpl on the first request for each UUID.
 */
package de.telranix.pasw.alarm.impl.cache;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.impl.model.AlarmImpl;

public class AlarmInstanceCache extends AbstractInstanceCache<IAlarmEntity, IAlarm> {

    public AlarmInstanceCache(IAlarmSystem alarmSystem) {
        super(alarmSystem);
    }

    @Override
    protected IAlarm createInstance(EntityUuidKey<IAlarmEntity> key) {
        // Invoked only when the base cache misses this key.
        return new AlarmImpl(key.getEntity(), m_AlarmSystem);
    }
}
