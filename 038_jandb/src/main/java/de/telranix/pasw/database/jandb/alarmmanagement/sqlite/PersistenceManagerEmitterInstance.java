package de.telranix.pasw.database.jandb.alarmmanagement.sqlite;

import de.telranix.pasw.database.sql.ConnectionHandler;

/**
 * Derived from a base implementation implementing the database specific parts.
 */
public class PersistenceManagerEmitterInstance extends de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerEmitterInstance {

    //
    // Constructor, instance creation and initialization
    //
    
    public PersistenceManagerEmitterInstance(ConnectionHandler conHandlerRW, ConnectionHandler conHandlerRO) {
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
        // SQLite cannot lock single rows with a SELECT. This returns its one bound parameter
        // unchanged, so the single placeholder must remain.
        return "SELECT ?";
    }

}
