/*
 * Creates the alarm management tables on MySQL for version 23 through SchemaCreator, passing each
 * call the target version and one shared statement closed by try-with-resources.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.mysql.SchemaCreator;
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
    protected void upgradeTables(Connection conn) throws SQLException {
        try (Statement stmt = conn.createStatement()) {
            // The tables are created in this call order; since MySQL commits each DDL statement on
            // its own, a failure leaves the tables created before it in place and skips the rest.
            SchemaCreator.createAlarmActionInstanceTable(stmt, this.getTargetVersion());
            SchemaCreator.createAlarmAlarmTable(stmt, this.getTargetVersion());
            SchemaCreator.createAlarmAlarmDetailsTable(stmt, this.getTargetVersion());
            SchemaCreator.createAlarmEmitterInstanceTable(stmt, this.getTargetVersion());
            SchemaCreator.createAlarmEscalatorInstanceTable(stmt, this.getTargetVersion());
            SchemaCreator.createAlarmLogTable(stmt, this.getTargetVersion());
            SchemaCreator.createAlarmAlarmPlanTable(stmt, this.getTargetVersion());
        }
    }
}
