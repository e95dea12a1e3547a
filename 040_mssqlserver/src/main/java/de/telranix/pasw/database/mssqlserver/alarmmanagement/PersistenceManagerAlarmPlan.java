/*
 * Adapts the shared alarm-plan persistence manager to SQL Server with a row-lock query whose
 * ROWLOCK and UPDLOCK hints lock the alarm_AlarmPlan row matching the given UUID_.
 */
package de.telranix.pasw.database.mssqlserver.alarmmanagement;

import de.telranix.pasw.database.sql.ConnectionHandler;

public class PersistenceManagerAlarmPlan extends de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerAlarmPlan {

    public PersistenceManagerAlarmPlan(ConnectionHandler conHandlerRW, ConnectionHandler conHandlerRO) {
        super(conHandlerRW, conHandlerRO);
    }

    @Override
    protected String sqlLockInstance() {
        return "SELECT * FROM alarm_AlarmPlan WITH (ROWLOCK, UPDLOCK) WHERE UUID_ = ?";
    }
}
