/*
 * Keeps server registrations and active online values as one JAXB-marshalled XML file per entry,
 * named "<id>.entry". They live in two directories under the database path, each guarded by a
 * "dir.lock" file through FileLockHelper. New ids are one above the highest numeric file name and
 * are chosen while the exclusive lock is held, while the server listing takes a shared lock.
 * Registering a server reuses the id of a stored entry with the same address, name and type;
 * otherwise a new id is allocated.
 */
package de.telranix.pasw.database.jandb.server;

import com.google.common.base.Strings;

import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.jandb.entries.EntryActiveOnlineValue;
import de.telranix.pasw.database.jandb.entries.EntryServer;
import de.telranix.pasw.database.jandb.helper.FileLockHelper;
import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.database.jandb.helper.JaxbHelper;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.database.server.MessageStatus;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerMessage;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class ServerDatabase implements IServerDatabase {

    private final static String ENTRY_EXT = ".entry";
    /**
     * Entry file names are built from the id, e.g. id 7 gives "7.entry"; getMaxId parses them
     * back.
     */
    private final static String ENTRY_FILENAME = "%d" + ENTRY_EXT;

    public final static String SERVER_DIR = "server";
    public final static String ACTIVE_ONLINE_VALUE_DIR = "active_online_values";

    private final Path m_ServerPath;
    private final Path m_ServerDirLock;

    private final Path m_ActiveOnlineValuePath;
    private final Path m_ActiveOnlineValueDirLock;

    /**
     * Only resolves paths; no directory or lock file is created here.
     */
    public ServerDatabase(Path dbPath) {
        m_ServerPath = dbPath.resolve(SERVER_DIR);
        m_ServerDirLock = m_ServerPath.resolve("dir.lock");
        m_ActiveOnlineValuePath = dbPath.resolve(ACTIVE_ONLINE_VALUE_DIR);
        m_ActiveOnlineValueDirLock = m_ActiveOnlineValuePath.resolve("dir.lock");
    }

    private static Marshaller getMarshallerEntryServer() throws JAXBException {
        return JaxbHelper.getMarshallerEntry(EntryServer.class);
    }

    private static Unmarshaller getUnmarshallerEntryServer() throws JAXBException {
        return JaxbHelper.getUnmarshallerEntry(EntryServer.class);
    }

    private static Marshaller getMarshallerEntryActiveOnlineValue() throws JAXBException {
        return JaxbHelper.getMarshallerEntry(EntryActiveOnlineValue.class);
    }

    private static Unmarshaller getUnmarshallerEntryActiveOnlineValue() throws JAXBException {
        return JaxbHelper.getUnmarshallerEntry(EntryActiveOnlineValue.class);
    }

    @Override
    public ServerData registerServer(String name, ServerTypeEnum type, String adress) throws StorageException {
        int serverId = checkServer(adress, type, name);
        long heartbeat = System.currentTimeMillis();
        int newId = writeServer(adress, type, name, heartbeat, serverId);
        return new ServerData(newId, name, type, adress, heartbeat);
    }

    @Override
    public void unregisterServer(long serverId) throws StorageException {
        String fileName;
        Path entryPath;
        try {
            fileName = String.format(ENTRY_FILENAME, serverId);
            entryPath = m_ServerPath.resolve(fileName);
            FileOperationHelper.deleteFile(entryPath);
        } catch (IOException ex) {
            throw new StorageException("Error during unregistering server", ex);
        }
    }

    /**
     * Null or empty file content yields null, which getServers skips. The type is stored as the
     * enum name and converted back with valueOf.
     */
    protected ServerData readServerFile(Path p) throws JAXBException {
        ServerData sData;
        String content = FileOperationHelper.readFile(p);
        if (!Strings.isNullOrEmpty(content)) {
            StringReader reader = new StringReader(content);
            EntryServer serverEntry = (EntryServer) getUnmarshallerEntryServer().unmarshal(reader);
            sData = new ServerData(serverEntry.getId(), serverEntry.getName(), ServerTypeEnum.valueOf(serverEntry.getType()),
                    serverEntry.getAddress(), serverEntry.getHeartbeat());
        } else {
            sData = null;
        }
        return sData;
    }

    @Override
    public List<ServerData> getServers() throws StorageException {
        List<ServerData> result = new ArrayList<>(5);
        try {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(m_ServerPath, "*" + ENTRY_EXT)) {
                FileLockHelper lock = FileLockHelper.getSharedInstance(m_ServerDirLock, FileLockHelper.OPTIONS.createFileIfNotExists);
                lock.lock();
                try {
                    for (Path p : ds) {
                        try {
                            ServerData serverFile = readServerFile(p);
                            if (serverFile != null) {
                                result.add(serverFile);
                            }
                        } catch (JAXBException e) {
                            Logger.getLogger(ServerDatabase.class.getName())
                                    .log(Level.INFO, "Skipped unmarshallable File: {0}", p.toString());
                        }
                    }
                } finally {
                    try {
                        lock.unlock();
                    } catch (IOException e) {
                        FileLockHelper.logExceptionUnlock(e);
                    }
                }
            }
        } catch (IOException e) {
            throw new StorageException("Error during iterating server entries", e);
        }
        return result;
    }
    /**
     * Not implemented; the message is discarded.
     */
    @Override
    public void log(ServerMessage message) throws StorageException {
    }
    /**
     * Not implemented; always returns an empty list.
     */
    @Override
    public List<ServerMessage> getMessages(Set<MessageStatus> status) throws StorageException {
        // TODO: implement
        return Collections.emptyList();
    }
    /**
     * Not implemented; does nothing.
     */
    @Override
    public void setMessageStatus(ServerMessage msg, MessageStatus status) throws StorageException {
        // TODO: implement
    }

    @Override
    public List<ActiveOnlineValue> getActiveOnlineValues() throws StorageException {
        List<ActiveOnlineValue> result = new ArrayList<>(100);
        try {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(m_ActiveOnlineValuePath, "*" + ENTRY_EXT)) {
                for (Path p : ds) {
                    String content = FileOperationHelper.readFile(p);
                    if (!Strings.isNullOrEmpty(content)) {
                        StringReader reader = new StringReader(content);
                        try {
                            EntryActiveOnlineValue entry
                                    = (EntryActiveOnlineValue) getUnmarshallerEntryActiveOnlineValue().unmarshal(reader);
                            ActiveOnlineValue aov = new ActiveOnlineValue();
                            aov.setId(entry.getId());
                            aov.setDeviceId(entry.getDeviceId());
                            aov.setType(entry.getType());
                            aov.setTimebase(entry.getTimebase());
                            result.add(aov);
                        } catch (JAXBException ex) {
                            // skip entries that cannot be unmarshalled and continue with the others
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new StorageException("Error during iterating active online values entries", e);
        }
        return result;
    }

    @Override
    public ActiveOnlineValue addActiveOnlineValues(int devId, int type, int timebase) throws StorageException {
        int ovId = insertOnlineValue(devId, type, timebase);
        ActiveOnlineValue result = new ActiveOnlineValue();
        result.setId(ovId);
        result.setDeviceId(devId);
        result.setTimebase(timebase);
        result.setType(type);
        return result;
    }

    /**
     * Under the exclusive lock, picks the id and writes the file so that no other locked writer
     * sees the same maximum in between. Example: existing 1, 2 and 5.entry give id 6, and an empty
     * directory gives 1. JAXB or I/O failures become StorageException.
     */
    private int insertOnlineValue(int devId, int type, int timebase) throws StorageException {
        int result = -1;
        try {
            FileLockHelper lock = FileLockHelper.getExclusiveInstance(m_ActiveOnlineValueDirLock, FileLockHelper.OPTIONS.createFileIfNotExists);
            lock.lock();
            try {
                result = getMaxId(m_ActiveOnlineValuePath) + 1;
                String fileName;
                Path entryPath;
                fileName = String.format(ENTRY_FILENAME, result);
                entryPath = m_ActiveOnlineValuePath.resolve(fileName);
                EntryActiveOnlineValue entry = new EntryActiveOnlineValue();
                entry.setId(result);
                entry.setDeviceId(devId);
                entry.setType(type);
                entry.setTimebase(timebase);
                StringWriter writer = new StringWriter();
                getMarshallerEntryActiveOnlineValue().marshal(entry, writer);
                FileOperationHelper.writeFile(entryPath, writer.toString());
            } finally {
                try {
                    lock.unlock();
                } catch (IOException e) {
                    FileLockHelper.logExceptionUnlock(e);
                }
            }
        } catch (JAXBException | IOException ex) {
            throw new StorageException("Error inserting active online value entry", ex);
        }
        return result;
    }

    @Override
    public void removeActiveOnlineValues(int ovId) throws StorageException {
        String fileName;
        Path entryPath;
        try {
            fileName = String.format(ENTRY_FILENAME, ovId);
            entryPath = m_ActiveOnlineValuePath.resolve(fileName);
            FileOperationHelper.deleteFile(entryPath);
        } catch (IOException ex) {
            throw new StorageException("Error during removing active online values", ex);
        }
    }

    @Override
    public void saveServerData(ServerData data) throws StorageException {
        writeServer(data.getAdress(), data.getType(), data.getName(), data.getHeartBeat(), data.getServerId());
    }

    /**
     * Returns the id of the first stored server with equal address, name and type, or -1; it reads
     * through getServers and so takes the shared lock.
     */
    private int checkServer(String address, ServerTypeEnum type, String name) throws StorageException {
        int ret = -1;
        List<ServerData> servers = getServers();
        for (ServerData serverData : servers) {
            if (serverData.getAdress().equals(address) && serverData.getName().equals(name)
                    && serverData.getType().equals(type)) {
                ret = serverData.getServerId();
                break;
            }
        }
        return ret;
    }

    private int writeServer(String address, ServerTypeEnum type, String name, long heartbeat, int serverId) throws StorageException {
        int ret = serverId;
        try {
            FileLockHelper lock = FileLockHelper.getExclusiveInstance(m_ServerDirLock, FileLockHelper.OPTIONS.createFileIfNotExists);
            lock.lock();
            try {
                // -1 means a new server, so the next free id is taken; any other id overwrites
                // that existing file.
                if (serverId == -1) {
                    ret = getMaxId(m_ServerPath) + 1;
                }
                String fileName;
                Path entryPath;
                fileName = String.format(ENTRY_FILENAME, ret);
                entryPath = m_ServerPath.resolve(fileName);
                EntryServer serverEntry = new EntryServer();
                serverEntry.setAddress(address);
                serverEntry.setHeartbeat(heartbeat);
                serverEntry.setId(ret);
                serverEntry.setName(name);
                serverEntry.setType(type.name());
                StringWriter writer = new StringWriter();
                getMarshallerEntryServer().marshal(serverEntry, writer);
                FileOperationHelper.writeFile(entryPath, writer.toString());
            } finally {
                try {
                    lock.unlock();
                } catch (IOException e) {
                    FileLockHelper.logExceptionUnlock(e);
                }
            }
        } catch (JAXBException | IOException ex) {
            throw new StorageException("Error inserting/updating server entry", ex);
        }
        return ret;
    }

    /**
     * Takes the numeric part before the last ".entry" of each matching file name, e.g. "12.entry"
     * gives 12, and returns 0 for an empty directory. A non-numeric name makes Integer.parseInt
     * throw NumberFormatException.
     */
    private int getMaxId(Path path) throws IOException {
        int maxId = 0;
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(path, "*" + ENTRY_EXT)) {
            for (Path entry : stream) {
                String fileName = entry.getFileName().toString();
                maxId = Math.max(maxId, Integer.parseInt(fileName.substring(0, fileName.lastIndexOf(ENTRY_EXT))));
            }
        }
        return maxId;
    }

}
