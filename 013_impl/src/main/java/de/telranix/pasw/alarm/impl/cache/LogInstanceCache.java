/*
 * Caches log models keyed by entity UUID, building a LogImpl on the first request for each UUID.
 */
package de.telranix.pasw.alarm.impl.cache;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.ILog;
import de.telranix.pasw.alarm.entities.ILogEntity;
import de.telranix.pasw.alarm.impl.model.LogImpl;

public class LogInstanceCache extends AbstractInstanceCache<ILogEntity, ILog> {

    public LogInstanceCache(IAlarmSystem alarmSystem) {
        super(alarmSystem);
    }

    @Override
    protected ILog createInstance(EntityUuidKey<ILogEntity> key) {
        // Called from the base loader only on a cache miss.
        return new LogImpl(key.getEntity(), m_AlarmSystem);
    }
}
