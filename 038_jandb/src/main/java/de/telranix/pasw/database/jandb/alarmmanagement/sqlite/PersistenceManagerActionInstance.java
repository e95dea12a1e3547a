package de.telranix.pasw.database.jandb.alarmmanagement.sqlite;

import de.telranix.pasw.database.sql.ConnectionHandler;

/**
 * Derived from a base implementation implementing the database specific parts.
 */
public class PersistenceManagerActionInstance extends de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerActionInstance {

    //
    // Constructor, instance creation and initialization
    //
    
    public PersistenceManagerActionInstance(ConnectionHandler conHandlerRW, ConnectionHandler conHandlerRO) {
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
        // SQLite has no SELECT ... FOR UPDATE. This statement only returns its one bound value and
        // locks no row, so keep the single placeholder.
        return "SELECT ?";
    }

}
