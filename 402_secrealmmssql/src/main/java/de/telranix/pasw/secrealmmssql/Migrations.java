package de.telranix.pasw.secrealmmssql;

import de.telranix.pasw.secrealmjdbcbase.AbstractMigration;

import java.sql.SQLException;
import java.sql.Statement;

public class Migrations extends AbstractMigration {

    /*
      When adding a new migration step increase the version written in
      SchemaCreator#createTableGlobal and add the needed method depending on the previous version.
     */
    @Override
    protected void migrate1to2(final Statement stmt) throws SQLException {
        // called when updating the database from version 1 to 2
        SchemaCreator.createTableUserAttributes(stmt);
    }

    @Override
    protected void migrate2to3(final Statement stmt) throws SQLException {
        SchemaCreator.createTablePropertiesLong(stmt);
    }

}
