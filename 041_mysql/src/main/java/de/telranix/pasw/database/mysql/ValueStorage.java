/*
 * Binds the shared storage logic of BaseValueStorage into the MySQL package. The constructor only
 * forwards its three arguments.
 */
package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.sql.AbstractDatabase;
import de.telranix.pasw.database.sql.BaseValueStorage;
import de.telranix.pasw.database.sql.ConnectionHandler;

public class ValueStorage extends BaseValueStorage
{
    public ValueStorage( DeviceInformation devInfo, AbstractDatabase database, ConnectionHandler conHandler )
    {
        super( devInfo, database, conHandler );
    }
}
