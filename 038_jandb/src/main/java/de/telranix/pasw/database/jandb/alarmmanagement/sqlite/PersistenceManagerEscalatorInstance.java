package de.telranix.pasw.database.jandb.alarmmanagement.sqlite;

import de.telranix.pasw.database.sql.ConnectionHandler;

/**
 * Derived from a base implementation implementing the database specific parts.
 */
public class PersistenceManagerEscalatorInstance extends de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerEscalatorInstance {
    
    //
    // Constructor, instance creation and initialization
    //
    
    public PersistenceManagerEscalatorInstance(ConnectionHandler conHandlerRW, ConnectionHandler conHandlerRO) {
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
        // With no SELECT ... FOR UPDATE in SQLite, this statement locks no row and only selects
        // back its single bound value.
        return "SELECT ?";
    }


}
