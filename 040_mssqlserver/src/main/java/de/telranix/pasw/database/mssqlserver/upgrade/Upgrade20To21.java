/*
 * Merges value_data and value_time on SQL Server into a new table, value_data_time, then drops the
 * old tables and indexes the new one. upgradeTables runs the steps in a fixed order: drop the old
 * index, create the table, copy and delete the old rows block by block over time_id, drop both old
 * tables, and create the new index. A commit follows each step and each block. The private helpers
 * build T-SQL from the given names and either swallow or rethrow SQL errors.
 */
package de.telranix.pasw.database.mssqlserver.upgrade;

import de.telranix.pasw.database.mssqlserver.SchemaCreator;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpdate20To21;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Exceptions;

/**
 * Upgrade from PASW Version 20 to Version 21.
 *
 * The migration combines the existing tables 'value_data' and 'value_time' to
 * one table 'value_data_time'
 *
 *
 */
public class Upgrade20To21 extends AbstractUpdate20To21
{

    /**
     * Width of each time_id range copied and deleted per committed block, bounding the work done
     * per transaction.
     */
    private static final int BLOCKSIZE = 50000;

    public Upgrade20To21(ConnectionHandler connHandler)
    {
	super(connHandler);
    }

    /**
     * Logs at SEVERE with the current time in milliseconds, so each step's start time appears even
     * when lower log levels are filtered out.
     */
    private void logActualStep(String msg)
    {
	Logger.getLogger(Upgrade20To21.class.getName()).log(Level.SEVERE, String.format("*** %s: %d", msg, System.currentTimeMillis()));
    }
    @Override
    protected void upgradeTables(Connection connection) throws SQLException
    {
	logActualStep("Begin Transaction");

	final String oldTableName = "value_data";
	final String oldTableName2 = "value_time";

	try (Statement statement = connection.createStatement())
	{
	    // Dirty reads avoid blocking on locks while scanning the large old tables; the explicit
	    // commit calls here and below only work if the connection is not in auto-commit mode.
	    statement.execute("SET TRANSACTION ISOLATION LEVEL READ UNCOMMITTED");
	    connection.commit();

	    // drop index of 'value_data' and related 'value_time', which are replaced by
	    // new  'value_data_time'
	    logActualStep("Drop index idx_vdata_vid");
	    deleteIndex(statement, "value_data", "idx_vdata_vid");
	    connection.commit();

	    // create new table
	    logActualStep("Create table value_data_time");
	    SchemaCreator.createTableValueDataTime(statement);
	    connection.commit();

	    // The copy loop needs both tables, since it joins them on time_id.
	    boolean vdExists = tableExists(statement, "value_data");
	    boolean vtExists = tableExists(statement, "value_time");

	    if (vdExists && vtExists)
	    {
		// run migration for time_id range - see below
		long[] minMaxTimeId = getMinMaxTimeId(statement);
		long minTid = minMaxTimeId[0];
		// Adding one turns the inclusive maximum into the exclusive bound the half-open ranges
		// below use. On an empty value_time, MIN/MAX are NULL and getLong reads them as 0, so one
		// block [0,1) runs.
		long maxTid = minMaxTimeId[1] + 1; // end-condition

		logActualStep("Insert into table value_data_time");

		String preparedStmtStr;
		// The -1 fallback from getMinMaxTimeId makes maxTid 0, which skips the loop.
		if (minTid >= 0 && maxTid > 0)
		{
		    while (minTid < maxTid)
		    {
			// Clamped to the end, e.g. min 10, max 120009 gives blocks [10,50010), [50010,100010),
			// [100010,120010).
			long blockEnd = Math.min(minTid + BLOCKSIZE, maxTid);

			Logger.getLogger(Upgrade20To21.class.getName()).log(Level.INFO, String.format("Inserting time_id from %s to %s into value_data_time", minTid, blockEnd - 1));

			// copy selected tb entries from old to new table
			preparedStmtStr = "INSERT INTO value_data_time "
				+ "SELECT vd.value_id, vt.from_ns, vt.to_ns, vd.value_min, vd.value_avg, vd.value_max "
				+ "FROM value_data AS vd JOIN value_time AS vt ON (vt.time_id = vd.time_id) "
				+ "WHERE vt.time_id >= ? AND vt.time_id < ?;";

			runPreparedStmt4TimeIdRange(connection, preparedStmtStr, minTid, blockEnd);

			Logger.getLogger(Upgrade20To21.class.getName()).log(Level.INFO, String.format("Deleting time_id from %s to %s from value_time", minTid, blockEnd - 1));

			// now delete from old tables
			preparedStmtStr = "DELETE FROM value_time WHERE time_id >= ? AND time_id < ?;";
			// Deleting only after the insert means each range is copied before its rows are
			// removed from either old table.
			runPreparedStmt4TimeIdRange(connection, preparedStmtStr, minTid, blockEnd);

			Logger.getLogger(Upgrade20To21.class.getName()).log(Level.INFO, String.format("Deleting time_id from %s to %s from value_data", minTid, blockEnd - 1));

			preparedStmtStr = "DELETE FROM value_data WHERE time_id >= ? AND time_id < ?;";
			runPreparedStmt4TimeIdRange(connection, preparedStmtStr, minTid, blockEnd);

			// The next block starts at this exclusive end, so no time_id is processed twice or
			// skipped.
			minTid = blockEnd;

			// commit after each block
			connection.commit();
		    }
		}
	    }

	    // Both drops run whether or not the copy loop ran; the IF EXISTS in deleteTable makes a
	    // missing table a no-op.
	    logActualStep("Drop table value_data");
	    deleteTable(statement, oldTableName);
	    connection.commit();

	    logActualStep("Drop table value_time");
	    deleteTable(statement, oldTableName2);
	    connection.commit();

	    // create index of 'value_data_time'
	    logActualStep("Create index on value_data_time");
	    // Indexing after the bulk copy means the inserts do not have to maintain the index.
	    SchemaCreator.createIndexOnValueDataTime(statement);
	    connection.commit();

	    Logger.getLogger(Upgrade20To21.class.getName()).log(Level.SEVERE, "*** End Transaction: {0}", System.currentTimeMillis());
	}
    }

    /**
     * An SQL error is printed and rethrown unchecked, which stops the upgrade.
     */
    private boolean tableExists(Statement statement, String tableName)
    {
	// check table existence
	String stmtStr = String.format("SELECT * FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME = '%1$s'", tableName);
	// The table exists if the INFORMATION_SCHEMA query returns at least one row.
	boolean exists = false;
	try
	{
	    ResultSet rs = statement.executeQuery(stmtStr);
	    exists = rs.next();
	} catch (SQLException ex)
	{
	    Exceptions.printStackTrace(ex);
	    // Wrapping the error as unchecked aborts upgradeTables.
	    throw new IllegalStateException(ex);
	}
	return exists;
    }

    /**
     * Binds min and max to the two placeholders, in that order; every statement passed here
     * filters time_id >= ? AND time_id < ?, so the range excludes max.
     */
    private void runPreparedStmt4TimeIdRange(Connection connection, String stmtStr, long min, long max) throws SQLException
    {
	try (PreparedStatement prepStmt = connection.prepareStatement(stmtStr))
	{
	    prepStmt.setLong(1, min);
	    prepStmt.setLong(2, max);

	    // execute statement
	    prepStmt.execute();
	}
    }

    private long[] getMinMaxTimeId(Statement statement) throws SQLException
    {
	// get smallest and biggest time_id in old table
	long minTid;
	long maxTid;
	// Without GROUP BY this aggregate query returns exactly one row, even when value_time is
	// empty.
	String tidStr = String.format("SELECT MIN(time_id), MAX(time_id) from value_time");
	try (ResultSet resultSet = statement.executeQuery(tidStr))
	{
	    if (resultSet.next())
	    {
		minTid = resultSet.getLong(1);
		maxTid = resultSet.getLong(2);
	    } else
	    {
		minTid = -1;
		maxTid = -1;
	    }
	}
	return new long[]
	{
	    minTid, maxTid
	};
    }

    private void deleteTable(Statement statement, String tableName)
    {
	// The name is substituted twice: once for the existence check and once for DROP TABLE. A
	// failure is printed and swallowed, so the upgrade continues.
	String stmtStr = String.format("IF EXISTS ( SELECT * FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME = '%1$s') DROP TABLE %1$s", tableName);
	try
	{
	    statement.execute(stmtStr);
	} catch (SQLException ex)
	{
	    Exceptions.printStackTrace(ex);
	}
    }

    private void deleteIndex(Statement statement, String tableName, String idxName)
    {
	// The index is found by name alone in SYSINDEXES, then dropped as table.index. Errors are
	// printed and ignored like in deleteTable.
	String stmtStr = String.format("IF EXISTS ( SELECT * FROM SYSINDEXES  WHERE NAME = '%1$s') DROP INDEX %2$s.%1$s",
		idxName, tableName);
	try
	{
	    statement.execute(stmtStr);
	} catch (SQLException ex)
	{
	    Exceptions.printStackTrace(ex);
	}
    }
}
