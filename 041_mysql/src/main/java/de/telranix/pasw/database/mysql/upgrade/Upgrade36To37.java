/*
 * Upgrade step with version number 37 that carries a duration and a description but performs no
 * schema work.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpgrade;

import java.sql.Connection;

public class Upgrade36To37 extends AbstractUpgrade {

    public Upgrade36To37(ConnectionHandler connHandler) {
        super(connHandler, 37);
    }


    /**
     * The body is empty, so running this step executes no SQL on the connection.
     */
    @Override
    protected void upgrade(Connection conn) throws Exception {
    }


    @Override
    public Duration getDuration() {
        return Duration.FewSeconds;
    }

    @Override
    public String getDescription() {
        return Bundle.Upgrade36To37_Description();
    }
    
}
