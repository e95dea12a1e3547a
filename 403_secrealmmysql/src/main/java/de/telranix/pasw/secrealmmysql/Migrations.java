/*
 * Schema steps that upgrade an older realm database: version 2 adds the user attributes table and
 * version 3 the long-valued properties table, both built by SchemaCreator.
 */
package de.telranix.pasw.secrealmmysql;

import de.telranix.pasw.secrealmjdbcbase.AbstractMigration;

import java.sql.SQLException;
import java.sql.Statement;

public class Migrations extends AbstractMigration {

    @Override
    protected void migrate1to2(Statement stmt) throws SQLException {
        SchemaCreator.createTableUserAttributes(stmt);
    }

    @Override
    protected void migrate2to3(Statement stmt) throws SQLException {
        SchemaCreator.createTablePropertiesLong(stmt);
    }

}
