/*
 * Adapts the shared log persistence manager to SQL Server with a row-lock query whose ROWLOCK and
 * UPDLOCK hints lock the alarm_Log row matching the given UUID_.
 */
package de.telranix.pasw.database.mssqlserver.alarmmanagement;

import de.telranix.pasw.database.sql.ConnectionHandler;

public class PersistenceManagerLog extends de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerLog {

    public PersistenceManagerLog(ConnectionHandler conHandlerRW, ConnectionHandler conHandlerRO) {
        super(conHandlerRW, conHandlerRO);
    }

    @Override
    protected String sqlLockInstance() {
        return "SELECT * FROM alarm_Log WITH (ROWLOCK, UPDLOCK) WHERE UUID_ = ?";
    }
}
