/*
 * Persistence contract for escalator instance entities: createNew supplies new entities, and the
 * persist variants store several at once. Queries run through an IEscalatorInstanceCriteriaBuilder
 * bound to IEscalatorInstanceEntity.
 */
package de.telranix.pasw.alarm.manager;

import de.telranix.pasw.alarm.criteria.IEscalatorInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.entities.IEscalatorInstanceEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;

public interface IPersistenceManagerEscalatorInstance {
    IEscalatorInstanceEntity createNew();

    void persist(IEscalatorInstanceEntity... alarmPlans) throws AlarmPersistenceException;
    void persistWithoutChangeEntity(IEscalatorInstanceEntity... alarmPlans)throws AlarmPersistenceException;
    /**
     * Both fetching the lock and later locking or unlocking it can throw
     * AlarmPersistenceException.
     */
    IEntityLock getEntityLock(IEscalatorInstanceEntity entity)throws AlarmPersistenceException;

    IEscalatorInstanceCriteriaBuilder<IEscalatorInstanceEntity> getCriteriaBuilder();

    /**
     * Id of the server that writes the entities; stored as changedByServer.
     */
    void setServerId(String serverId);
}
