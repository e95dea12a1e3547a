/*
 * Builds SQL Server statements that create an index only when the catalog lacks it, or drop it
 * only when present, and runs them on the caller's statement. createIndex prefixes the given
 * creation statement with an IF test on IndexProperty, which yields NULL for an unknown index, so
 * a repeated call does nothing.
 */
package de.telranix.pasw.database.mssqlserver.performance;

import de.telranix.pasw.database.sql.performance.IDbIndexManager;

import java.sql.SQLException;
import java.sql.Statement;

public class DbIndexManager implements IDbIndexManager
{
    @Override
    public void createIndex(Statement stmt, String tableName, String indexToCreate, String indexCreationPattern) throws SQLException
    {
        // Execute plain SQL Statement:
        // If Index Is Null <create idx stmt>
        final String stmtStr = String.format("%s %s",
                                             getNotExistsCheckQueryPrefix(tableName, indexToCreate),
                                             indexCreationPattern);
        stmt.execute(stmtStr);
    }

    /**
     * Returns query text only; whoever runs it gets one row per distinct index name on the named
     * table.
     */
    public String getIndicesForTableQuery(final String tableName)
    {
        final String pattern = "SELECT DISTINCT name FROM sys.indexes WHERE object_id = (SELECT object_id from sys.objects WHERE name = '%s')";
        return String.format(pattern,
                             tableName);
    }
    
    public String getIndexExistsCheckQuery(final String tableName, String idxName)
    {
        final String pattern = "IndexProperty(Object_Id('%s'), '%s', 'IndexId')";
        return String.format(pattern,
                             tableName,
                             idxName);
    }
    
    
    protected String getNotExistsCheckQueryPrefix(final String tableName, String idxName)
    {
        return String.format("If %s Is Null", getIndexExistsCheckQuery(tableName, idxName));
    }

    @Override
    public void deleteIndex(Statement stmt, String tableName, String idxName) throws SQLException
    {
        // %1$s is the index and %2$s the table, giving the table.index form that DROP INDEX takes;
        // the existence check matches on the index name alone, not on the table.
        final String stmtStr = String.format("IF EXISTS ( SELECT * FROM SYSINDEXES  WHERE NAME = '%1$s') DROP INDEX %2$s.%1$s",
                                             idxName,
                                             tableName);
        stmt.execute(stmtStr);
    }
}
