package de.telranix.pasw.database;

import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.database.server.MessageStatus;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerMessage;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.List;
import java.util.Set;

/**
 * Implement this for server database capabilities.
 * GlassFish or Tomcat server functionalities are covered by this.
 */
public interface IServerDatabase {

    /**
     * The returned ServerData describes the newly registered server.
     */
    public ServerData registerServer(String name, ServerTypeEnum typ, String version) throws StorageException;

    public void unregisterServer(long id) throws StorageException;

    public List<ServerData> getServers() throws StorageException;

    /**
     * Stores current server data
     * @param serverData Server from which the data should be updated in the database
     */
    public void saveServerData(ServerData serverData) throws StorageException;

    /**
     * Deprecated together with getMessages and setMessageStatus; these three make up the message
     * log.
     */
    @Deprecated
    public void log(ServerMessage message) throws StorageException;

    @Deprecated
    public List<ServerMessage> getMessages(Set<MessageStatus> status) throws StorageException;

    @Deprecated
    public void setMessageStatus(ServerMessage message, MessageStatus status) throws StorageException;

    public List<ActiveOnlineValue> getActiveOnlineValues() throws StorageException;

    /**
     * Returns the created ActiveOnlineValue. removeActiveOnlineValues takes a single id rather
     * than device and value ids.
     */
    public ActiveOnlineValue addActiveOnlineValues(int deviceId, int valueId, int interval) throws StorageException;

    public void removeActiveOnlineValues(int id) throws StorageException;
}
