package de.telranix.pasw.database.sql.performance;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * Simple helper class to control deletion and creation of indices as well as checking if an index with given name exists in a database table...<br>
 * (intentionally deviated from IDatabaseAction approach since creation/deletion of indices in database must not be wrapped in same transaction as table creation 
 * of associated table)
 */
public interface IDbIndexManager {

    /**
     * Delete index with given name in table with given name
     * @param stmt Statement to use for deletion
     * @param tableName name of table to delete index from
     * @param indexName the name of the index to be deleted
     * @throws SQLException if an index is tried to be dropped but does not exist
     */
    public void deleteIndex(Statement stmt, String tableName, String indexName) throws SQLException;

    /**
     * Create index with given name in table with given name
     * @param stmt Statement to use for index creation
     * @param tableName name of table to create index for
     * @param indexName the name of the index to be created
     * @param createStatement the index creation statement
     * @throws SQLException if index was tried to be created with same name as existing one - otherwise normal index creation 
     * errors - better query check before for existing of index to be created
     */
    public void createIndex(Statement stmt, String tableName, String indexName, String createStatement) throws SQLException;

    /**
     * In the following plenty of query result usage:
     * - 1st column is index name
     * 
     * @param tableName
     * @param indexName
     * @return Query to execute for checking if there exist an index with given name already
     */
    public String getIndexExistsCheckQuery(String tableName, String indexName);

    /**
     * This returns only the query text; the caller executes it. AbstractIndexModeChanger runs it
     * once per supported table and reads column 1 as index names, skipping nulls. The index name
     * must therefore be in the first column.
     */
    public String getIndicesForTableQuery(String tableName);
    
}
