/*
 * Adapts the shared emitter-instance persistence manager to SQL Server with a row-lock query whose
 * ROWLOCK and UPDLOCK hints lock the alarm_EmitterInstance row matching the given UUID_.
 */
package de.telranix.pasw.database.mssqlserver.alarmmanagement;

import de.telranix.pasw.database.sql.ConnectionHandler;

public class PersistenceManagerEmitterInstance extends de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerEmitterInstance {

    public PersistenceManagerEmitterInstance(ConnectionHandler conHandlerRW, ConnectionHandler conHandlerRO) {
        super(conHandlerRW, conHandlerRO);
    }

    @Override
    protected String sqlLockInstance() {
        return "SELECT * FROM alarm_EmitterInstance WITH (ROWLOCK, UPDLOCK) WHERE UUID_ = ?";
    }
}
