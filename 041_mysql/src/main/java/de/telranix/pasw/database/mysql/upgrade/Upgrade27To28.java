/*
 * Version 28 upgrade for MySQL that reuses the shared device-value table alteration unchanged.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.UpgradeAlterDeviceValueTable;

public class Upgrade27To28 extends UpgradeAlterDeviceValueTable {

    public Upgrade27To28(ConnectionHandler connHandler) {
        super(connHandler, 28);
    }
}
