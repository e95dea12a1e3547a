/*
 * Adapts the shared alarm-details persistence manager to SQL Server with a row-lock query whose
 * ROWLOCK and UPDLOCK hints lock the alarm_AlarmDetails row matching UUID_.
 */
package de.telranix.pasw.database.mssqlserver.alarmmanagement;

import de.telranix.pasw.database.sql.ConnectionHandler;

public class PersistenceManagerAlarmDetails extends de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerAlarmDetails {

    public PersistenceManagerAlarmDetails(ConnectionHandler conHandlerRW, ConnectionHandler conHandlerRO) {
        super(conHandlerRW, conHandlerRO);
    }

    @Override
    protected String sqlLockInstance() {
        return "SELECT * FROM alarm_AlarmDetails WITH (ROWLOCK, UPDLOCK) WHERE UUID_ = ?";
    }
}
