package de.telranix.pasw.database.jandb.alarmmanagement.sqlite;

import de.telranix.pasw.database.sql.ConnectionHandler;

/**
 * Derived from a base implementation implementing the database specific parts.
 */
public class PersistenceManagerAlarmDetails extends de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerAlarmDetails {

    //
    // Constructor, instance creation and initialization
    //
    
    public PersistenceManagerAlarmDetails(ConnectionHandler conHandlerRW, ConnectionHandler conHandlerRO) {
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
        // SQLite offers no row lock via SELECT. The statement just echoes its one bound parameter
        // and locks nothing, so keep exactly one placeholder.
        return "SELECT ?";
    }

}
