/*
 * Decides, from the index mode given at construction, whether the composite index on dev_id,
 * from_ns and to_ns should exist, and applies that decision through an injected index manager. In
 * performance mode the getters report the index to create and its statement, and nothing to drop;
 * in any other mode they report only the index to drop. execute first relaxes the isolation level,
 * then drops before it creates, handing the manager the caller's statement.
 */
package de.telranix.pasw.database.mssqlserver.performance;

import de.telranix.pasw.database.performance.DbIndexMode;
import de.telranix.pasw.database.sql.performance.DbIndexChangeSupportedTable;
import de.telranix.pasw.database.sql.performance.IDbIndexChanger;
import de.telranix.pasw.database.sql.performance.IDbIndexManager;

import java.sql.SQLException;
import java.sql.Statement;

public class DbIndexChangerFlag implements IDbIndexChanger
{
    public static final String FLAG_TABLE = "flag";
    public static final String IDX_DEVID_FROM_TO = "idx_devId_frm_to";
    /**
     * Built once from the two constants above; it names the table by FLAG_TABLE, while execute
     * passes the manager the name from getTableName.
     */
    public static final String IDX_DEVID_FROM_TO_CREATE_STMT =
            String.format("CREATE INDEX %s ON %s(dev_id, from_ns, to_ns)",
                          IDX_DEVID_FROM_TO,
                          FLAG_TABLE);

    
    private final DbIndexMode m_IndexMode;
    private final IDbIndexManager m_IdxMgr;

    public DbIndexChangerFlag(final IDbIndexManager baseIdxSwitch, final DbIndexMode indexMode)
    {
        m_IndexMode = indexMode;
        m_IdxMgr = baseIdxSwitch;
    }
    
    /**
     * Only DbIndexMode.Performance counts here; every other mode, and a null mode, turns the index
     * into one to drop.
     */
    private boolean isPerformanceMode()
    {
        return m_IndexMode == DbIndexMode.Performance;
    }

    @Override
    public String getIndexToCreate()
    {
        return isPerformanceMode() ? IDX_DEVID_FROM_TO : null;
    }

    @Override
    public String getIndexCreationPattern()
    {
        return isPerformanceMode() ? IDX_DEVID_FROM_TO_CREATE_STMT : null;
    }

    @Override
    public String getIndexToDrop()
    {
        return isPerformanceMode() ? null : IDX_DEVID_FROM_TO;
    }

    @Override
    public String getTableName()
    {
        return DbIndexChangeSupportedTable.Flag.getTableName();
    }

    @Override
    public IDbIndexManager getDbIndexManager()
    {
        return m_IdxMgr;
    }

    /**
     * getIndexToDrop and getIndexToCreate are non-null in opposite modes, so exactly one of the
     * two manager calls runs per invocation.
     */
    @Override
    public void execute(Statement stmt) throws SQLException
    {
        stmt.execute("SET TRANSACTION ISOLATION LEVEL READ UNCOMMITTED");
        final String tableName = getTableName();
        if (getIndexToDrop() != null)
        {
            m_IdxMgr.deleteIndex(stmt, tableName, getIndexToDrop());
        }
        
        if (getIndexToCreate() != null)
        {
            m_IdxMgr.createIndex(stmt, tableName, getIndexToCreate(), getIndexCreationPattern());
        }
    }
}
