package de.telranix.pasw.database.jandb.alarmmanagement.sqlite;

import de.telranix.pasw.database.sql.ConnectionHandler;

/**
 * Derived from a base implementation implementing the database specific parts.
 */
public class PersistenceManagerAlarmPlan extends de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerAlarmPlan {

    //
    // Constructor, instance creation and initialization
    //
    
    public PersistenceManagerAlarmPlan(ConnectionHandler conHandlerRW, ConnectionHandler conHandlerRO) {
        super(conHandlerRW, conHandlerRO);
    }

    //
    // Implementation of abstract methodes
    //
    
    /**
     * Provides the statements to lock rows in the corresponding table.
     * 
     * @return Statement
     */
    @Override
    protected String sqlLockInstance() {
        // No row is locked here, because SQLite lacks SELECT ... FOR UPDATE. The query returns its
        // single bound value, which needs the one placeholder.
        return "SELECT ?";
    }

}
