/*
 * Derby schema step from version 22 to 23. It creates the seven alarm-management tables through
 * SchemaCreator, all with one statement and the same target version.
 */
package de.telranix.pasw.database.derby.upgrade;

import de.telranix.pasw.database.derby.SchemaCreator;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpdate22To23;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class Upgrade22To23 extends AbstractUpdate22To23 {

    public Upgrade22To23(ConnectionHandler handler) {
	super(handler);
    }

    @Override
    protected void upgradeTables(Connection con) throws SQLException {
	try (Statement stmt = con.createStatement()) {
	    // feed Schema-Creator for build of the new tables
	    SchemaCreator.createAlarmActionInstanceTable(stmt, getTargetVersion());
	    // The calls run in sequence. If one throws, the later tables are not attempted, and this
	    // method does not drop the tables already created.
	    SchemaCreator.createAlarmAlarmTable(stmt, getTargetVersion());
	    SchemaCreator.createAlarmAlarmDetailsTable(stmt, getTargetVersion());
	    SchemaCreator.createAlarmEmitterInstanceTable(stmt, getTargetVersion());
	    SchemaCreator.createAlarmEscalatorInstanceTable(stmt, getTargetVersion());
	    SchemaCreator.createAlarmLogTable(stmt, getTargetVersion());
	    SchemaCreator.createAlarmAlarmPlanTable(stmt, getTargetVersion());
	}
    }

}
