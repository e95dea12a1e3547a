/*
 * Adapts the shared action-instance persistence manager to SQL Server by supplying its row-lock
 * query, whose ROWLOCK and UPDLOCK hints lock the single alarm_ActionInstance row matching the
 * given UUID_.
 */
package de.telranix.pasw.database.mssqlserver.alarmmanagement;

import de.telranix.pasw.database.sql.ConnectionHandler;

public class PersistenceManagerActionInstance extends de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerActionInstance {

    public PersistenceManagerActionInstance(ConnectionHandler conHandlerRW, ConnectionHandler conHandlerRO) {
        super(conHandlerRW, conHandlerRO);
    }

    @Override
    protected String sqlLockInstance() {
        return "SELECT * FROM alarm_ActionInstance WITH (ROWLOCK, UPDLOCK) WHERE UUID_ = ?";
    }
}
