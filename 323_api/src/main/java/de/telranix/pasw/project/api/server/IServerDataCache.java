/*
 * Exposes a list of server data and a blocking refresh that can throw StorageException.
 */
package de.telranix.pasw.project.api.server;

import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.List;

public interface IServerDataCache
{
	List<ServerData> getServers();
	void blockingRefresh() throws StorageException;
}
