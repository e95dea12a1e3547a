/*
 * Supplies the MySQL isolation-level statement that the inherited
 * DbIndexChangerValueDataTimeDouble requests through getTransactionIsolationLevelStatement. The
 * manager and mode pass unchanged to the parent.
 */
package de.telranix.pasw.database.mysql.performance;

import de.telranix.pasw.database.performance.DbIndexMode;
import de.telranix.pasw.database.sql.performance.DbIndexChangerValueDataTimeDouble;
import de.telranix.pasw.database.sql.performance.IDbIndexManager;

public class DbIndexChangerValueDataTimeDoubleMySql 
extends DbIndexChangerValueDataTimeDouble {

    public DbIndexChangerValueDataTimeDoubleMySql(IDbIndexManager baseIdxSwitch, 
                                                  DbIndexMode indexMode) {
        super(baseIdxSwitch, indexMode);
    }

    
    @Override
    protected String getTransactionIsolationLevelStatement() {
        // SESSION scope persists for later transactions on the same connection.
        return 
            "SET SESSION TRANSACTION ISOLATION LEVEL READ UNCOMMITTED";
    }
    
}
