/*
 * Persistence contract for alarm entities: createNew supplies new alarms, and the persist variants
 * write them. Queries go through an IAlarmCriteriaBuilder typed to IAlarmEntity.
 */
package de.telranix.pasw.alarm.manager;

import de.telranix.pasw.alarm.criteria.IAlarmCriteriaBuilder;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;

public interface IPersistenceManagerAlarm 
{
    IAlarmEntity createNew();

    void persist(IAlarmEntity... alarmPlans) throws AlarmPersistenceException;
    void persistWithoutChangeEntity(IAlarmEntity... alarmPlans)throws AlarmPersistenceException;
    /**
     * The returned IEntityLock locks and unlocks this entity in the current persistence manager.
     */
    IEntityLock getEntityLock(IAlarmEntity entity)throws AlarmPersistenceException;

    IAlarmCriteriaBuilder<IAlarmEntity> getCriteriaBuilder();

    /**
     * Id of the server that writes the entities; stored as changedByServer.
     */
    void setServerId(String serverId);
}
