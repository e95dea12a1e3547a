/*
 * Uses the shared time-plan conversion unchanged, with 28 as its target version.
 */
package de.telranix.pasw.database.derby.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.UpgradeOldToNewTimePlans;

public class Upgrade27To28 extends UpgradeOldToNewTimePlans {

    public Upgrade27To28(ConnectionHandler handler) {
	super(handler, 28);
    }
    
}
