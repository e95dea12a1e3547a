/*
 * Persistence contract for action instance entities: createNew supplies new entities, and the
 * persist variants write them in batches. Queries go through a criteria builder typed to
 * IActionInstanceEntity, and write or lock failures surface as AlarmPersistenceException.
 */
package de.telranix.pasw.alarm.manager;

import de.telranix.pasw.alarm.criteria.IActionInstanceCriteriaBuilder;
import de.telranix.pasw.alarm.entities.IActionInstanceEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;

public interface IPersistenceManagerActionInstance {
    IActionInstanceEntity createNew();

    /**
     * Varargs lets one call write several entities, or none at all.
     */
    void persist(IActionInstanceEntity... alarmPlans) throws AlarmPersistenceException;
    void persistWithoutChangeEntity(IActionInstanceEntity... alarmPlans)throws AlarmPersistenceException;
    IEntityLock getEntityLock(IActionInstanceEntity entity)throws AlarmPersistenceException;

    IActionInstanceCriteriaBuilder<IActionInstanceEntity> getCriteriaBuilder();

    /**
     * Id of the server that writes the entities; stored as changedByServer.
     */
    void setServerId(String serverId);
}
