/*
 * Adapts the shared escalator-instance persistence manager to SQL Server with a row-lock query
 * whose ROWLOCK and UPDLOCK hints lock the alarm_EscalatorInstance row matching the given UUID_.
 */
package de.telranix.pasw.database.mssqlserver.alarmmanagement;

import de.telranix.pasw.database.sql.ConnectionHandler;

public class PersistenceManagerEscalatorInstance extends de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerEscalatorInstance {

    public PersistenceManagerEscalatorInstance(ConnectionHandler conHandlerRW, ConnectionHandler conHandlerRO) {
        super(conHandlerRW, conHandlerRO);
    }

    @Override
    protected String sqlLockInstance() {
        return "SELECT * FROM alarm_EscalatorInstance WITH (ROWLOCK, UPDLOCK) WHERE UUID_ = ?";
    }
}
