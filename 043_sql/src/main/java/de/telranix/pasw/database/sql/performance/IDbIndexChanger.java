package de.telranix.pasw.database.sql.performance;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * This is supposed to be a helper interface that you can consume - implementors will have the data for a table 
 * for which indices may be changed to {@link de.telranix.pasw.database.performance.DbIndexMode}
 */
public interface IDbIndexChanger {
    
    /**
     * 
     * @param stmt statement that is used to perform statements from this class
     * @throws SQLException 
     */
    public void execute(Statement stmt) throws SQLException;
    
    /**
     * @return index-name that is supposed to get created with this class
     */
    public String getIndexToCreate();
    
    /**
     * @return String pattern from which an index creation statement can get formed
     */
    public String getIndexCreationPattern();
    
    /**
     * @return index name that is supposed to get dropped with this class
     */
    public String getIndexToDrop();
    
    /**
     * The table that both index names and the creation pattern apply to.
     */
    public String getTableName();
    
    /**
     * The manager that execute uses for the drop and the create. The statement passed to execute
     * is handed on to it.
     */
    public IDbIndexManager getDbIndexManager();
    
    
}
