package de.telranix.pasw.database.mysql.alarmmangement;

import de.telranix.pasw.alarm.criteria.IAlarmCriteriaBuilder;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.database.sql.ConnectionHandler;

/**
 * Custom persistence manager for mysql-db.
 *
 * The manager overrides the method to provide an custom criteria builder with an implementation.
 */
public class PersistenceManagerAlarm extends de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerAlarm {

    /**
     * Creates new persistence manager
     *
     *
     * @param conHandlerRW Connection handler with read and write rights.
     * @param conHandlerRO Connection handler with read only rights.
     */
    public PersistenceManagerAlarm(ConnectionHandler conHandlerRW, ConnectionHandler conHandlerRO) {
        super(conHandlerRW, conHandlerRO);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IAlarmCriteriaBuilder<IAlarmEntity> getCriteriaBuilder() {
        // The base constructor takes the read-write handler first, but CriteriaBuilder takes the
        // read-only handler first, so the argument order is reversed here. A new builder is
        // returned on each call, so criteria never carry over between calls.
        return new CriteriaBuilder(this.getConnectionHandlerRO(), this.getConnectionHandlerRW());
    }
}
