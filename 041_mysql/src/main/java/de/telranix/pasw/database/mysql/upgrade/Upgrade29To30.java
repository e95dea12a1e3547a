/*
 * Version 30 upgrade for MySQL that converts time plans entirely through the shared
 * UpgradeOldToNewTimePlans logic.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.UpgradeOldToNewTimePlans;

public class Upgrade29To30 extends UpgradeOldToNewTimePlans {

    public Upgrade29To30(ConnectionHandler connHandler) {
        super(connHandler, 30);
    }
}
