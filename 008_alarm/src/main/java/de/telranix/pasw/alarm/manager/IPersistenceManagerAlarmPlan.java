/*
 * Persistence contract for alarm plan entities: createNew supplies new plans, and the persist
 * variants take one or more plans per call. Lookups use an IAlarmPlanCriteriaBuilder, and
 * per-entity locking goes through getEntityLock.
 */
package de.telranix.pasw.alarm.manager;

import de.telranix.pasw.alarm.criteria.IAlarmPlanCriteriaBuilder;
import de.telranix.pasw.alarm.entities.IAlarmPlanEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;

public interface IPersistenceManagerAlarmPlan 
{
    IAlarmPlanEntity createNew();
    
    void persist(IAlarmPlanEntity... alarmPlans) throws AlarmPersistenceException;
    /**
     * Same varargs batch form as persist, with the same failure exception.
     */
    void persistWithoutChangeEntity(IAlarmPlanEntity... alarmPlans)throws AlarmPersistenceException;
    IEntityLock getEntityLock(IAlarmPlanEntity entity)throws AlarmPersistenceException;
    
    IAlarmPlanCriteriaBuilder<IAlarmPlanEntity> getCriteriaBuilder();

    /**
     * Id of the server that writes the entities; stored as changedByServer.
     */
    void setServerId(String serverId);
}
