/*
 * Switches the flag table between two index layouts according to an index mode. In Performance
 * mode it keeps a composite index over dev_id, from_ns and to_ns and drops the single-column
 * dev_id index; in any other mode it does the reverse. The three index getters each use the same
 * mode test to pick one side. execute passes their results to the supplied index manager, dropping
 * first and then creating on the same Statement.
 */
package de.telranix.pasw.database.mysql.performance;

import de.telranix.pasw.database.performance.DbIndexMode;
import de.telranix.pasw.database.sql.performance.DbIndexChangeSupportedTable;
import de.telranix.pasw.database.sql.performance.IDbIndexChanger;
import de.telranix.pasw.database.sql.performance.IDbIndexManager;

import java.sql.SQLException;
import java.sql.Statement;

public class DbIndexChangerFlag implements IDbIndexChanger {

    public static final String IDX_PRIMARY_KEY = "'PRIMARY'";
    
    public static final String FLAG_TABLE = "flag";
    
    public static final String IDX_DEVID = "idx_flg_base";
    /**
     * Each create statement is formatted once at class load and hard-codes the table name "flag",
     * separate from whatever getTableName returns.
     */
    public static final String IDX_DEVID_CREATE_STMT 
            = String.format("CREATE INDEX %s ON %s(dev_id)", IDX_DEVID, FLAG_TABLE);
    
    public static final String IDX_DEVID_FROM_TO = "idx_devId_frm_to";
    public static final String IDX_DEVID_FROM_TO_CREATE_STMT 
            = String.format("CREATE INDEX %s ON %s(dev_id, from_ns, to_ns)", 
                            IDX_DEVID_FROM_TO, FLAG_TABLE);
    
    /**
     * Fixed at construction, so every getter on one instance answers the same way for its whole
     * life.
     */
    private final DbIndexMode m_IndexMode;
    private final IDbIndexManager m_IdxMgr;
    


    public DbIndexChangerFlag(IDbIndexManager baseIndexSwitcher, DbIndexMode indexMode) {
        m_IndexMode = indexMode;
        m_IdxMgr = baseIndexSwitcher;
    }


    private boolean isPerformanceMode() {
        return m_IndexMode == DbIndexMode.Performance;
    }
    
    
    @Override
    public String getIndexToCreate() {
        // Create and drop are always opposites: in Performance mode it creates idx_devId_frm_to
        // and drops idx_flg_base, and in any other mode it creates idx_flg_base and drops
        // idx_devId_frm_to.
        return isPerformanceMode() ? IDX_DEVID_FROM_TO : IDX_DEVID;
    }

    
    @Override
    public String getIndexCreationPattern() {
        return isPerformanceMode() ? IDX_DEVID_FROM_TO_CREATE_STMT : IDX_DEVID_CREATE_STMT;
    }
    

    @Override
    public String getIndexToDrop() {
        return isPerformanceMode() ? IDX_DEVID : IDX_DEVID_FROM_TO;
    }

    @Override
    public String getTableName() {
        return DbIndexChangeSupportedTable.Flag.getTableName();
    }

    @Override
    public IDbIndexManager getDbIndexManager() {
        return m_IdxMgr;
    }


    @Override
    public void execute(Statement stmt) throws SQLException {
        // The SESSION scope keeps READ UNCOMMITTED for every later transaction on this connection,
        // not just the index statements that follow.
        stmt.execute("SET SESSION TRANSACTION ISOLATION LEVEL READ UNCOMMITTED");
        String tableName = getTableName();
        // Dropping before creating means both indexes never exist at once. With the DbIndexManager
        // in this package, a missing index or table on drop is only logged, so a rerun after an
        // interrupted switch still reaches the create.
        m_IdxMgr.deleteIndex(stmt, tableName, getIndexToDrop());
        m_IdxMgr.createIndex(stmt, tableName, getIndexToCreate(), getIndexCreationPattern());
    }
    
}
