/*
 * Runs the inherited UpgradeZippedValuesForDI upgrade, passing 35 as the version number.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.UpgradeZippedValuesForDI;

public class Upgrade34To35 extends UpgradeZippedValuesForDI {

    public Upgrade34To35(ConnectionHandler connHandler) {
        super(connHandler, 35);
    }
    
}
