/*
 * Supplies the alarm-details model for the shared per-UUID cache, built from the entity and the
 * owning alarm system.
 */
package de.telranix.pasw.alarm.impl.cache;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IAlarmDetails;
import de.telranix.pasw.alarm.entities.IAlarmDetailsEntity;
import de.telranix.pasw.alarm.impl.model.AlarmDetailsImpl;

public class AlarmDetailsInstanceCache extends AbstractInstanceCache<IAlarmDetailsEntity, IAlarmDetails> {

    public AlarmDetailsInstanceCache(IAlarmSystem alarmSystem) {
        super(alarmSystem);
    }

    @Override
    protected IAlarmDetails createInstance(EntityUuidKey<IAlarmDetailsEntity> key) {
        // Runs once per missing key; later gets reuse the cached model.
        return new AlarmDetailsImpl(key.getEntity(), m_AlarmSystem);
    }
}
