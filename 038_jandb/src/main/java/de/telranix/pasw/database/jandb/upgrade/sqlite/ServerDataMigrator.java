/*
 * Copies the Server table from the JanDb files under sourceDir into the server database that the
 * given Database returns. A JanDb ServerDatabase reads the source records, and each record is
 * added to the target one at a time. All servers are added first, then all active-online values,
 * and any StorageException goes straight to the caller.
 */
package de.telranix.pasw.database.jandb.upgrade.sqlite;

import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.jandb.Database;
import de.telranix.pasw.database.jandb.server.ServerDatabase;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.nio.file.Path;
import java.util.List;

/**
 * This class is part of the JanDb -> SQLite migration. <br>
 *
 * Its responsibility is to migrate all data of the Server table.
 */
public class ServerDataMigrator
{
    public static void migrate(Path sourceDir, Database source) throws StorageException
    {
        var serverDatabaseJanDb = new ServerDatabase(sourceDir, source.getShutdownMarker());
        // getServers returns the complete list before any write starts, so every server record is
        // held in memory at once.
        List<ServerData> serversSource = serverDatabaseJanDb.getServers();

        IServerDatabase serverDatabaseSqlite = source.getServerDatabase();
        for (ServerData serverSource: serversSource)
        {
            serverDatabaseSqlite.addServerFromServerData(serverSource);
        }

        List<ActiveOnlineValue> activeOnlineValuesSource = serverDatabaseJanDb.getActiveOnlineValues();
        for (ActiveOnlineValue activeOnlineValue: activeOnlineValuesSource)
        {
            // Only the device id, type and timebase of each value are passed to the target.
            serverDatabaseSqlite.addActiveOnlineValues(
                    activeOnlineValue.getDeviceId(),
                    activeOnlineValue.getType(),
                    activeOnlineValue.getTimebase()
            );
        }
    }
}
