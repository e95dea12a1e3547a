/*
 * Supplies ServerData for one server and a list of servers; only the list lookup declares
 * StorageException.
 */
package de.telranix.pasw.alarm.api;

import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.List;

public interface IServerDataProvider
{
    ServerData getServerData();

    List<ServerData> getServers() throws StorageException;
}
