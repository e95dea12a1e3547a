/*
 * Derby schema step from version 20 to 21. It merges value_data and value_time into a new
 * value_data_time table. It clears leftover indexes and any earlier target table, creates the new
 * table, copies the joined rows, drops both source tables, and finally indexes the new table.
 * Drops that hit a missing object are logged rather than failing the upgrade.
 */
package de.telranix.pasw.database.derby.upgrade;

import de.telranix.pasw.database.derby.SchemaCreator;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpdate20To21;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Upgrade20To21 extends AbstractUpdate20To21 {

    /**
     * name() of each constant is used verbatim as the SQL object keyword in "DROP INDEX ..." or
     * "DROP TABLE ...".
     */
    private enum DeleteObjectsEnum {
	INDEX,
	TABLE;
    }

    public Upgrade20To21(ConnectionHandler handler) {
	super(handler);
    }

    @Override
    protected void upgradeTables(Connection con) throws SQLException {
	final String oldTableName = "value_data";
	final String oldTableName2 = "value_time";
	final String newTableName = "value_data_time";

	// This isolation level stays set on the passed connection after the method returns.
	con.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
	try (Statement stmt = con.createStatement()) {

	    // These produce idx_value_data_vid and idx_value_data_tid.
	    final String idx1 = String.format("idx_%s_vid", oldTableName);
	    final String idx2 = String.format("idx_%s_tid", oldTableName);

	    // fast'n'dirty (try to delete)
	    try2Delete(stmt, DeleteObjectsEnum.INDEX, idx1);
	    try2Delete(stmt, DeleteObjectsEnum.INDEX, idx2);

	    // delete a possibly existing target table
	    try2Delete(stmt, DeleteObjectsEnum.TABLE, newTableName);

	    // create new DB-Table and index
	    SchemaCreator.createTableValueDataTime(stmt);

	    // An inner join, so value_data rows without a matching time_id in value_time are not
	    // copied. The column order must match the value_data_time definition from SchemaCreator.
	    final String sqlStr = String.format(
		    "INSERT INTO %s SELECT vd.value_id, vt.from_ns, vt.to_ns, vd.value_min, vd.value_avg, vd.value_max "
		    + "FROM value_data AS vd JOIN value_time AS vt ON (vt.time_id = vd.time_id)",
		    newTableName);
	    stmt.execute(sqlStr);

	    // delete the obsolete Tables
	    try2Delete(stmt, DeleteObjectsEnum.TABLE, oldTableName);
	    try2Delete(stmt, DeleteObjectsEnum.TABLE, oldTableName2);

	    // The index is built once over all copied rows rather than existing during the bulk
	    // insert.
	    SchemaCreator.createIndexOnValueDataTime(stmt);

	}
    }

    /**
     * Executes DROP and tolerates only "object missing" states: 42X65 for an index, 42X05 or 42Y55
     * for a table. Those are logged at INFO, and every other SQLException is rethrown.
     */
    private void try2Delete(Statement stmt, DeleteObjectsEnum doe, String targetName) throws SQLException {
	final String sqlStr = String.format("DROP %s %s", doe.name(), targetName);
	try {
	    stmt.execute(sqlStr);
	} catch (SQLException ex) {
	    final String sqlState = ex.getSQLState();
	    if (DeleteObjectsEnum.INDEX.equals(doe) && "42X65".equals(sqlState)) {
				// index does not exist
		Logger.getLogger(Upgrade20To21.class.getName()).log(Level.INFO, ex.getLocalizedMessage());
	    } else if (DeleteObjectsEnum.TABLE.equals(doe)) {
		if ("42X05".equals(sqlState) || "42Y55".equals(sqlState)) {
		    // table does not exist
		    Logger.getLogger(Upgrade20To21.class.getName()).log(Level.INFO, ex.getLocalizedMessage());
		} else {
		    throw ex;
		}
	    } else {
		throw ex;
	    }
	}
    }

}
