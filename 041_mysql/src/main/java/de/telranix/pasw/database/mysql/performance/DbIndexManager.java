/*
 * Creates and drops indexes for MySQL by executing SQL on a Statement owned by the caller. MySQL
 * errors that mean the change is already in place are turned into logged warnings, so a repeated
 * or resumed run keeps going. Every other SQLException is rethrown as is. The class also builds
 * INFORMATION_SCHEMA query text, scoped to the schema name given at construction, but never runs
 * those queries itself.
 */
package de.telranix.pasw.database.mysql.performance;

import de.telranix.pasw.database.sql.performance.IDbIndexManager;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DbIndexManager 
implements IDbIndexManager{
        
    /**
     * One message is shared by both methods' tolerated errors, since each case means an earlier
     * run already reached this state.
     */
    private static final String MSG_DB_SCHEMA_REPEATEDLY_SET =
              "Looks like the database schema you want is already set! "
            + "If you already had an interrupted process,"
            + " will try to continue with what is still missing...";

    private final String m_SchemaName;
    
    
    public DbIndexManager(String schemaName) {
        m_SchemaName = schemaName;
    }
    
    
    @Override
    public void createIndex(Statement stmt, String tableName, 
                            String indexToCreate, 
                            String indexCreationPattern) throws SQLException {
        // Only indexCreationPattern is executed; tableName and indexToCreate take no part, so the
        // pattern must be complete SQL that names its own index and table.
        try{
            stmt.execute(indexCreationPattern);
        } catch (SQLException ex) {
            int errorCode = ex.getErrorCode();
            // getErrorCode yields MySQL's vendor error number, not the SQLState, which is why the
            // cases match plain integers.
            switch(errorCode){
                case 1061:    // CREATE INDEX on already existing index
                    Logger.getLogger(DbIndexManager.class.getName())
                          .log(Level.WARNING, MSG_DB_SCHEMA_REPEATEDLY_SET, ex);
                    break;
                default:      // forward all errors without specific handling
                    throw ex;
            }
        }
    }
    

    @Override
    public void deleteIndex(Statement stmt, String tableName, String idxName) 
            throws SQLException {
        // For example, idxName "idx_flg_base" and tableName "flag" give "DROP INDEX idx_flg_base
        // ON flag".
        String dropStmt =  String.format("DROP INDEX %s ON %s", idxName, tableName);
        try{
            stmt.execute(dropStmt);
        } catch (SQLException ex) {
            // Case 1091 falls through to the 1146 branch, so both log the warning and the method
            // returns normally.
            switch(ex.getErrorCode()){
                case 1091:   // DROP INDEX but no index exists
                case 1146:   // DROP INDEX but specified table does not exists
                    Logger.getLogger(DbIndexManager.class.getName())
                          .log(Level.WARNING, MSG_DB_SCHEMA_REPEATEDLY_SET, ex);
                    break;
                default:
                    throw ex;
            }
        }
    }

    
    /**
     * DISTINCT is needed because STATISTICS holds one row per indexed column, so a multi-column
     * index would otherwise be listed once per column.
     */
    public String getIndicesForTableQuery(String tableName){
        String pattern =
            "SELECT distinct INDEX_NAME " +
            "FROM INFORMATION_SCHEMA.STATISTICS " +
            "WHERE TABLE_SCHEMA = '%s' AND TABLE_NAME = '%s'";
        return String.format(pattern, m_SchemaName, tableName);
    }
    
    
    /**
     * The count is per column row, so a three-column index such as idx_devId_frm_to yields 3; any
     * value above zero means the index exists.
     */
    public String getIndexExistsCheckQuery(String tableName, String idxName){
        String pattern =
            "SELECT count(*) FROM INFORMATION_SCHEMA.STATISTICS " +
            "WHERE TABLE_SCHEMA = '%s' " +
            "AND TABLE_NAME = '%s' " +
            "AND INDEX_NAME = '%s'";
        return String.format(pattern, m_SchemaName, tableName, idxName);
    }

    
}
