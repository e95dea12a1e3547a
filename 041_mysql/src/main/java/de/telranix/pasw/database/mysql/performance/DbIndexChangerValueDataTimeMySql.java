/*
 * Supplies the MySQL isolation-level statement that the inherited DbIndexChangerValueDataTime
 * requests through getTransactionIsolationLevelStatement. The manager and mode pass unchanged to
 * the parent.
 */
package de.telranix.pasw.database.mysql.performance;

import de.telranix.pasw.database.performance.DbIndexMode;
import de.telranix.pasw.database.sql.performance.DbIndexChangerValueDataTime;
import de.telranix.pasw.database.sql.performance.IDbIndexManager;

public class DbIndexChangerValueDataTimeMySql 
extends DbIndexChangerValueDataTime {

    public DbIndexChangerValueDataTimeMySql(IDbIndexManager baseIdxSwitch, 
                                            DbIndexMode indexMode) {
        super(baseIdxSwitch, indexMode);
    }

    
    @Override
    protected String getTransactionIsolationLevelStatement() {
        return 
            "SET SESSION TRANSACTION ISOLATION LEVEL READ UNCOMMITTED";
    }
    
}
