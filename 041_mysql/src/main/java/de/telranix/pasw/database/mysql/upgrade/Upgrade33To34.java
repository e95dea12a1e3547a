/*
 * Upgrade step with version number 34 that widens two columns to TEXT.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpgrade;

import java.sql.Connection;
import java.sql.Statement;

public class Upgrade33To34 extends AbstractUpgrade {

    public Upgrade33To34(ConnectionHandler connHandler) {
        super(connHandler, 34);
    }

    
    @Override
    protected void upgrade(Connection conn) throws Exception {
        try (Statement stmt = conn.createStatement()) {
            // MODIFY replaces the whole column definition, so license becomes nullable. log_text
            // keeps NOT NULL only because the statement restates it.
            stmt.execute("ALTER TABLE pasw_global MODIFY license TEXT");
            stmt.execute("ALTER TABLE server_log MODIFY log_text TEXT NOT NULL");
        }
    }

    

      
    @Override
    public Duration getDuration() {
        return Duration.FewSeconds;
    }

    @Override
    public String getDescription() {
        return Bundle.Upgrade33To34_Description();
    }
   
}
