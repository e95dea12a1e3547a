/*
 * Upgrade to version 33 whose whole behaviour comes from UpgradeZippedValuesForDI; this class
 * supplies only the target version.
 */
package de.telranix.pasw.database.mssqlserver.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.UpgradeZippedValuesForDI;

public class Upgrade32To33 extends UpgradeZippedValuesForDI
{
    public Upgrade32To33(final ConnectionHandler handler)
    {
        super(handler, 33);
    }
}
