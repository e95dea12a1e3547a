/*
 * Persistence contract for emitter instance entities: createNew supplies new instances, and the
 * persist variants write them in batches. Queries use an IEmitterInstanceCriteriaBuilder typed to
 * IEmitterInstanceEntity.
 */
package de.telranix.pasw.alarm.manager;

import de.telranix.pasw.alarm.criteria.IEmitterInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.entities.IEmitterInstanceEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;

public interface IPersistenceManagerEmitterInstance
{
    IEmitterInstanceEntity createNew();
    
    void persist(IEmitterInstanceEntity... alarmPlans) throws AlarmPersistenceException;
    void persistWithoutChangeEntity(IEmitterInstanceEntity... alarmPlans)throws AlarmPersistenceException;
    /**
     * The IEntityLock returned acts on the given entity within the current persistence manager.
     */
    IEntityLock getEntityLock(IEmitterInstanceEntity entity)throws AlarmPersistenceException;
    
    IEmitterInstanceCriteriaBuilder<IEmitterInstanceEntity> getCriteriaBuilder();

    /**
     * Id of the server that writes the entities; stored as changedByServer.
     */
    void setServerId(String serverId);
}
