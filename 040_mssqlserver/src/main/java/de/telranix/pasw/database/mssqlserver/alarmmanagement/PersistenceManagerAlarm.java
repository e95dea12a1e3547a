/*
 * Adapts the shared alarm persistence manager to SQL Server with a UUID_-keyed row-lock query on
 * alarm_Alarm and a criteria builder that pages through the SQL Server fetcher.
 */
package de.telranix.pasw.database.mssqlserver.alarmmanagement;

import de.telranix.pasw.alarm.criteria.IAlarmCriteriaBuilder;
import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.database.sql.ConnectionHandler;

public class PersistenceManagerAlarm extends de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerAlarm {

    public PersistenceManagerAlarm(ConnectionHandler conHandlerRW, ConnectionHandler conHandlerRO) {
        super(conHandlerRW, conHandlerRO);
    }

    @Override
    protected String sqlLockInstance() {
        return "SELECT * FROM alarm_Alarm WITH (ROWLOCK, UPDLOCK) WHERE UUID_ = ?";
    }

    /**
     * A new builder is made on each call; the handlers go in read-only first, the reverse of this
     * class's constructor order.
     */
    public IAlarmCriteriaBuilder<IAlarmEntity> getCriteriaBuilder() {
        return new CriteriaBuilder(getConnectionHandlerRO(), getConnectionHandlerRW());
    }
}
