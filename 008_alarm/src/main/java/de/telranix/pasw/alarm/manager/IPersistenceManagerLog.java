/*
 * Persistence contract for log entities: createNew supplies new entries, and the persist variants
 * write batches of them. Reads go through an ILogCriteriaBuilder typed to ILogEntity.
 */
package de.telranix.pasw.alarm.manager;

import de.telranix.pasw.alarm.criteria.ILogCriteriaBuilder;
import de.telranix.pasw.alarm.entities.ILogEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;

public interface IPersistenceManagerLog 
{
    ILogEntity createNew();
    
    void persist(ILogEntity... alarmPlans) throws AlarmPersistenceException;
    void persistWithoutChangeEntity(ILogEntity... alarmPlans)throws AlarmPersistenceException;
    /**
     * Takes a single log entity, named alarmPlan here, and returns its IEntityLock.
     */
    IEntityLock getEntityLock(ILogEntity alarmPlan)throws AlarmPersistenceException;
    
    ILogCriteriaBuilder<ILogEntity> getCriteriaBuilder();

    /**
     * Id of the server that writes the entities; stored as changedByServer.
     */
    void setServerId(String serverId);
}
