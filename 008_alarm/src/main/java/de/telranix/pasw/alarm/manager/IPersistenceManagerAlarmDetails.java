/*
 * Persistence contract for alarm detail entities: createNew supplies fresh entities, and the
 * persist variants store any number of them per call. Queries go through an
 * IAlarmDetailsCriteriaBuilder.
 */
package de.telranix.pasw.alarm.manager;

import de.telranix.pasw.alarm.criteria.IAlarmDetailsCriteriaBuilder;
import de.telranix.pasw.alarm.entities.IAlarmDetailsEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;

public interface IPersistenceManagerAlarmDetails {

    IAlarmDetailsEntity createNew();

    void persist(IAlarmDetailsEntity... alarmPlans) throws AlarmPersistenceException;
    void persistWithoutChangeEntity(IAlarmDetailsEntity... alarmPlans)throws AlarmPersistenceException;
    /**
     * Obtaining the lock can already fail with AlarmPersistenceException, before lock() is called
     * on it.
     */
    IEntityLock getEntityLock(IAlarmDetailsEntity entity)throws AlarmPersistenceException;

    IAlarmDetailsCriteriaBuilder<IAlarmDetailsEntity> getCriteriaBuilder();

    /**
     * Id of the server that writes the entities; stored as changedByServer.
     */
    void setServerId(String serverId);
}
