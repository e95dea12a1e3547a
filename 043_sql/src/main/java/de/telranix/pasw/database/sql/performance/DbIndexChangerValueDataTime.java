/*
 * Moves the value_data_time table between two indexing schemes. Performance mode indexes value_id,
 * from_ns and to_ns, and every other mode indexes value_id and from_ns only. execute sets the
 * isolation level, drops the index of the opposite scheme and creates the index of the requested
 * one. Subclasses override the index names and the table name but reuse the creation patterns and
 * execute.
 */
package de.telranix.pasw.database.sql.performance;

import de.telranix.pasw.database.performance.DbIndexMode;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * This class is supposed to be the main default class to change index mode in database<br>
 * -> your derived classes like {@link  DbIndexChangerValueDataTimeDouble} will be changed accordingly with it<br>
 */
public class DbIndexChangerValueDataTime implements IDbIndexChanger{
    
    private static final String IDX_NAME_VALUE_DATA_TIME_PERFORMANCE = "idx_vdatatime_vid_frm_to";
    private static final String IDX_QUERY_PATTERN_VALUE_DATA_TIME_PERFORMANCE = "CREATE INDEX %s ON %s (value_id, from_ns, to_ns)";
    
    private static final String IDX_NAME_VALUE_DATA_TIME_STORAGE = "idx_vdatatime_vid_frm";
    private static final String IDX_QUERY_PATTERN_VALUE_DATA_TIME_STORAGE = "CREATE INDEX %s ON %s (value_id, from_ns)";
    
    private final DbIndexMode m_IndexMode;
    private final IDbIndexManager m_IdxMgr;

    
    public DbIndexChangerValueDataTime(IDbIndexManager baseIdxSwitch, DbIndexMode indexMode){
        m_IndexMode = indexMode;
        m_IdxMgr = baseIdxSwitch;        
    }
    
    
    
    /**
     * Only DbIndexMode.Performance counts as performance; every other mode gets the storage index.
     */
    protected boolean isPerformanceMode(){
        return (m_IndexMode == DbIndexMode.Performance);
    }
    
    @Override
    public String getIndexToCreate(){
        return (isPerformanceMode() ? IDX_NAME_VALUE_DATA_TIME_PERFORMANCE : IDX_NAME_VALUE_DATA_TIME_STORAGE);
    }    
    
    /**
     * Result depends upon {@link #isPerformanceMode()}
     * @return idx query pattern according to storage or performance indices
     * @see #IDX_QUERY_PATTERN_VALUE_DATA_TIME_PERFORMANCE
     * @see #IDX_QUERY_PATTERN_VALUE_DATA_TIME_STORAGE
     */
    @Override
    public String getIndexCreationPattern(){
        return (isPerformanceMode() ? IDX_QUERY_PATTERN_VALUE_DATA_TIME_PERFORMANCE : IDX_QUERY_PATTERN_VALUE_DATA_TIME_STORAGE);
    }
    
    @Override
    public String getIndexToDrop(){
        // The index dropped is always the other scheme's: Performance drops idx_vdatatime_vid_frm,
        // and any other mode drops idx_vdatatime_vid_frm_to.
        return (isPerformanceMode() ? IDX_NAME_VALUE_DATA_TIME_STORAGE : IDX_NAME_VALUE_DATA_TIME_PERFORMANCE);
    }
    
    protected String getTransactionIsolationLevelStatement(){
        return "SET TRANSACTION ISOLATION LEVEL READ UNCOMMITTED";
    }
    
    @Override
    public void execute(Statement stmt) throws SQLException{
        // The isolation level is set on the same Statement before the drop and create statements
        // that follow.
        stmt.execute(getTransactionIsolationLevelStatement());
        
        String tableName = getTableName();
        
        m_IdxMgr.deleteIndex(stmt, tableName, getIndexToDrop());
        // Example in Performance mode: "CREATE INDEX idx_vdatatime_vid_frm_to ON value_data_time
        // (value_id, from_ns, to_ns)". The getters are overridable, so a subclass gets its own
        // names and table here.
        String createIdxStmtStr = String.format(getIndexCreationPattern(), getIndexToCreate(), tableName);
        m_IdxMgr.createIndex(stmt, tableName, getIndexToCreate(), createIdxStmtStr);
    }

    @Override
    public String getTableName() {
        return DbIndexChangeSupportedTable.ValueDataTimeStandard.getTableName();
    }

    @Override
    public IDbIndexManager getDbIndexManager(){
        return m_IdxMgr;
    }
}
