/*
 * Stores OPC UA server configurations in a project's plugin-configuration folder as three kinds of
 * files: "<uuid>.opc" JAXB XML, a "<uuid>.meta" JSON map from group UUID to device id, and a
 * "<devId>.link" file holding a root server UUID. write, get, list and delete read and rewrite
 * these files, while subclasses create, delete and look up devices and invalidate connections
 * through the abstract hooks. init must run before any other call, because it sets the root folder
 * and registers this object for file and property events. A map of per-group hash codes is seeded
 * in init and refreshed on write and on file change, so handleChange notifies only the group
 * devices whose configuration changed.
 */
package de.telranix.pasw.opcua.impl.base;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.HashBiMap;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFileSystemFactory;
import de.telranix.pasw.opcua.core.api.IOpcUaManager;
import de.telranix.pasw.opcua.core.api.exception.NotExistingOpcUaBackendException;
import de.telranix.pasw.opcua.core.api.exception.OpcUaBackendException;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcItem;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.opcua.impl.base.connectionparameters.ConnectionParameterUtils;
import de.telranix.pasw.opcua.impl.base.tree.SubTreeCreator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.commons.io.IOUtils;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileAttributeEvent;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;

public abstract class AbstractOpcUaManagerIO implements IOpcUaManager, FileChangeListener, PropertyChangeListener
{
    /**
     * Namespace handed to the plugin-configuration factory in init; the root of that file system
     * holds every file this class reads and writes.
     */
    public static final String NAMESPACE = "OPC-UA-PLUGIN-CONFIG";

    /**
     * Extensions in use: "opc" for the server XML named by server UUID, "link" for the root UUID
     * named by device id, and "meta" for the UUID-to-device-id JSON named by server UUID.
     */
    public static final String OPC_EXTENSION = "opc";
    public static final String OPC_UUID_LINK_EXTENSION = "link";
    public static final String OPC_META_EXTENSION = "meta";

    /**
     * One JAXB context built in the static block and shared by all instances; if it cannot be
     * built, the IllegalStateException stops the class from loading.
     */
    private static final JAXBContext CONTENT;

    private static final Logger LOGGER = Logger.getLogger(AbstractOpcUaManagerIO.class.getName());

    static
    {
        try
        {
            CONTENT = JAXBContext.newInstance(JaxbOpcServer.class);
        }
        catch( JAXBException ex )
        {
            throw new IllegalStateException("Error in JAXB OPC UA Client mapping", ex);
        }
    }
    /**
     * Group to hash map
     */
    protected final Map<String, Integer> groupUuidGroupHash = new ConcurrentHashMap<>();
    /**
     * One PropertyChangeSupport per device id, created lazily when the first listener for that
     * device is added; handleChange fires through it.
     */
    private final Map<Integer,PropertyChangeSupport> m_PropChangeSupportMap = new ConcurrentHashMap<>();
    private final Project m_Project;
    /**
     * Set only in init, so every file method called before init fails with a NullPointerException.
     */
    private FileObject m_Root;

    protected AbstractOpcUaManagerIO(Project project)
    {
        m_Project = project;
    }

    /**
     * The order matters: the root must be set before list() is called, because list() enumerates
     * that root.
     */
    protected void init()
    {
        PluginConfigurationFS pluginConfigurationFileSystem = PluginConfigurationFileSystemFactory.getFor(m_Project, AbstractOpcUaManagerIO.NAMESPACE);
        pluginConfigurationFileSystem.addPropertyChangeListener(this);
        pluginConfigurationFileSystem.addFileChangeListener(this);
        m_Root = pluginConfigurationFileSystem.getRoot();

        // Seeds the map with each stored group's hashCode, so the first change event after startup
        // flags only groups whose content differs from what was loaded.
        list().forEach(jaxbOpcServer -> {
            jaxbOpcServer.getGroups().forEach(group -> groupUuidGroupHash.put(group.getId(), group.hashCode()));
        });
    }

    @Override
    public void propertyChange( PropertyChangeEvent evt )
    {
        String propertyName = evt.getPropertyName();

        // Only this property is handled, and its new value is cast to FileObject; all other
        // properties are ignored.
        if( "GRIDVIS_FILE_CHANGED".equals(propertyName) )
        {
            handleChange((FileObject) evt.getNewValue());
        }
    }

    /**
     * Gives an empty Optional when no listener was ever registered for the device id.
     */
    protected Optional<PropertyChangeSupport> getPropertyChangeSupportForDevice(int devId) {
        return Optional.ofNullable(
                m_PropChangeSupportMap.getOrDefault(devId, null)
        );
    }

    @Override
    public Optional<DeviceInformation> getDeviceForId( String uuid )
    {
        // A root device is looked up with the server UUID as both file name and key, because the
        // meta map also lists the root as a group under its own UUID.
        return getGroupDeviceForId(uuid, uuid);
    }

    public Optional<DeviceInformation> getGroupDeviceForId(String parentUUID, String groupUUID) {
        try{
            // readMetaMap writes an empty .meta file when none exists, so a lookup for an unknown
            // server leaves that file behind and returns empty.
            Map<String, Integer> readMetaMap = readMetaMap(parentUUID);
            Integer deviceId = readMetaMap.get(groupUUID);

            return Optional.ofNullable(deviceId)
                    .flatMap(this::getDeviceInformation);
        } catch( IOException ex ) {
            // A read failure is logged and reported as empty, the same result as a missing device.
            Logger.getLogger(getClass().getName()).log(Level.WARNING, "Could not retrieve DeviceInformation for OPC UA Client device: " + parentUUID + "  and  " + groupUUID, ex);
        }

        return Optional.empty();
    }

    @Override
    public void write( JaxbOpcServer jaxb ) throws OpcUaBackendException
    {
        try
        {
            FileObject fo = m_Root.getFileObject(jaxb.getId(), OPC_EXTENSION);
            if( fo == null )
            {
                //No OPC.XML for current UUID exists -> create and fill
                writeJaxb(m_Root.createData(jaxb.getId(), OPC_EXTENSION), jaxb);

                // Devices are created or updated before the group hashes are recorded, so the
                // hashes describe groups that already have devices.
                createOrUpdateDevices(jaxb); // existing Devices will receive an update, no extra check necessary to check for new/existing Devices
                jaxb.getGroups().forEach(group -> groupUuidGroupHash.put(group.getId(), group.hashCode()));
            }
            else
            {
                JaxbOpcServer readJaxb = readJaxb(fo);
                // For a non-anonymous server whose incoming password is null or empty, the stored
                // password is copied into the caller's object, so callers can omit it and keep the
                // saved one; a password-only omission then also compares equal below.
                if( !jaxb.getAnonymous() ) {
                    if( jaxb.getPassword() == null || jaxb.getPassword().isEmpty() ) {
                        jaxb.setPassword( readJaxb.getPassword() );
                    }
                }

                // When the stored and incoming objects are equal, nothing is written, devices are
                // not touched and the hashes stay as they were.
                if( !readJaxb.equals(jaxb) ) // rely on equals() to prevent unnecessary/uncritical write operations
                {
                    writeJaxb(fo, jaxb);

                    // The connection service and tree cache are reset only for connection-relevant
                    // changes; other edits just rewrite the file and update devices.
                    if( ConnectionParameterUtils.isConnectionRelevantChange(readJaxb, jaxb) )
                    {
                        invalidateConnectionService(jaxb);
                        invalidateTreeCache(jaxb);
                    }

                    createOrUpdateDevices(jaxb); // existing Devices will receive an update, no extra check necessary to check for new/existing Devices
                    jaxb.getGroups().forEach(group -> groupUuidGroupHash.put(group.getId(), group.hashCode()));
                }
            }
        }
        catch( IOException | JAXBException ex )
        {
            throw new OpcUaBackendException("Error writing JaxbOpcServer ", ex);
        }

    }

    /**
     * Returns a mutable HashMap; when the .meta file is missing, an empty map is returned and also
     * persisted, e.g. as "{}".
     */
    protected Map<String, Integer> readMetaMap(String uuid) throws IOException  {
        Map<String, Integer> result;

        FileObject fo = m_Root.getFileObject( uuid, OPC_META_EXTENSION );

        ObjectMapper mapper = new ObjectMapper();
        if( fo == null )
        {
            result = new HashMap<>();
            writeMetaMap(uuid, result);
        }
        else
        {
            TypeReference<HashMap<String,Integer>> typeRef
                    = new TypeReference<HashMap<String,Integer>>() {};
            result = mapper.readValue(
                    new BufferedReader(new InputStreamReader(fo.getInputStream(), StandardCharsets.UTF_8)),
                    typeRef);
        }

        return result;
    }

    /**
     * Overwrites an existing .meta file or creates one; the map is stored as a JSON object such as
     * {"<groupUuid>": 12}.
     */
    protected void writeMetaMap(String uuid, Map<String, Integer> map) throws IOException  {
        FileObject fo = m_Root.getFileObject( uuid, OPC_META_EXTENSION );

        ObjectMapper mapper = new ObjectMapper();
        FileObject foWrite = fo == null ? m_Root.createData(uuid, OPC_META_EXTENSION) : fo;
        mapper.writeValue(
                new BufferedWriter( new OutputStreamWriter(foWrite.getOutputStream(), StandardCharsets.UTF_8) ),
                map);
    }

    @Override
    public List<JaxbOpcServer> list()
    {
        ArrayList<JaxbOpcServer> result = new ArrayList<>();

        // getData(true) enumerates data files under the root recursively; only .opc files are
        // parsed, and any that fail to parse are logged and skipped, so the list can be shorter
        // than the number of files.
        Collections.list(m_Root.getData( true ))
                   .stream()
                   .filter(fo -> fo.hasExt(OPC_EXTENSION))
                   .forEach(fo -> {
                       try
                       {
                           result.add(readJaxb(fo));
                       }
                       catch( IOException | JAXBException ex )
                       {
                           LOGGER.log(Level.WARNING, "Error reading " + fo.getName(), ex);
                       }
                   });

        return result;
    }

    @Override
    public JaxbOpcServer get( String uuid ) throws OpcUaBackendException
    {
        try
        {
            FileObject fo = m_Root.getFileObject(uuid, OPC_EXTENSION);
            if( fo == null )
            {
                // A missing file raises the more specific NotExistingOpcUaBackendException, which
                // callers can tell apart from read errors.
                throw new NotExistingOpcUaBackendException("ID not found " + uuid);
            }

            JaxbOpcServer jaxbOpcServer = readJaxb(fo);
            // A plain read can therefore also write the file and update devices when old items
            // lack a UUID.
            migrateMissingItemUuidAndWrite(jaxbOpcServer);
            return jaxbOpcServer;
        }
        catch( IOException | JAXBException ex )
        {
            throw new OpcUaBackendException("Error getting FileObject for uuid: " + uuid, ex);
        }
    }

    /**
     * Collects items from all groups, including nested subgroup items, whose UUID is null, gives
     * each a random UUID and passes the server through write, which persists it if equals now
     * reports a difference; when no item lacks a UUID, nothing is written.
     */
    private void migrateMissingItemUuidAndWrite(JaxbOpcServer jaxbOpcServer) throws OpcUaBackendException {
        // migration: assert that all JaxbOpcItems have a UUID
        List<JaxbOpcItem> jaxbOpcItems = jaxbOpcServer.getGroups().stream()
                .map(JaxbGroup::getItemsIncludingSubGroupItems)
                .flatMap(Collection::stream)
                .filter(jaxbOpcItem -> jaxbOpcItem.getUuid() == null)
                .collect(Collectors.toList());
        if( ! jaxbOpcItems.isEmpty()) {
            jaxbOpcItems.forEach(jaxbOpcItem -> jaxbOpcItem.setUuid(UUID.randomUUID().toString()));
            this.write(jaxbOpcServer);
        }
    }

    @Override
    public JaxbOpcServer get( int devId ) throws OpcUaBackendException
    {
        // uuid is stored in: AbstractOpcUaManagerIO.NAMESPACE/<DEV_ID>.link

        try {
            Optional<String> uuidLink = readUuidLink(devId);
            // Returns null rather than throwing when the device id has no link file.
            if( !  uuidLink.isPresent()) return null;

            return get(
                    uuidLink.get()
            );
        } catch( IOException ex ) {
            throw new OpcUaBackendException("Error getting uuid for devId: " + devId, ex);
        }
    }
    @Override
    public Optional<JaxbGroup> getGroup(int rootDeviceId, int groupDeviceId) throws OpcUaBackendException {
        try {
            Optional<String> rootUUID = readUuidLink(rootDeviceId);
            if(rootUUID.isPresent()) {
                // The meta map is loaded into a bidirectional map so a device id can be turned
                // back into its group UUID; HashBiMap rejects two UUIDs mapped to the same device
                // id with IllegalArgumentException.
                HashBiMap<String, Integer> uuidDevIdMap = HashBiMap.create(readMetaMap(rootUUID.get()));
                // groupUUID from HashBiMap can be null if deviceID of group (groupDeviceId) is not present in maps
                String groupUUID = uuidDevIdMap.inverse().get(groupDeviceId);

                JaxbOpcServer jaxbOpcServer = get(rootUUID.get());
                // If the device id is not in the meta map, groupUUID is null, no group id equals
                // it and the result is empty; a missing root link also gives empty.
                return jaxbOpcServer.getGroups().stream().filter(g -> g.getId().equals(groupUUID)).findAny();
            }
        } catch( IOException ex ) {
            throw new OpcUaBackendException("Error getting uuid for devId: " + rootDeviceId, ex);
        }
        return Optional.empty();
    }

    @Override
    public void delete( String uuid ) throws OpcUaBackendException
    {
        try
        {
            FileObject fileObject = m_Root.getFileObject(uuid, OPC_EXTENSION);
            if( fileObject == null )
            {
                throw new NotExistingOpcUaBackendException("ID not found " + uuid);
            }

            try {
                JaxbOpcServer jaxbOpcServer = readJaxb(fileObject);

                // Group hashes are dropped before devices are removed; if the XML cannot be read
                // this step is only logged and deletion continues.
                jaxbOpcServer.getGroups().forEach(group -> groupUuidGroupHash.remove(group.getId()));
            }
            catch( IOException | JAXBException e )
            {
                LOGGER.log(Level.WARNING, e, () -> "Error reading %s".formatted(fileObject.getName()));
            }

            // Order is important: first mark as deleted, afterwards delete.
            Map<String, Integer> readMetaMap = readMetaMap(uuid);
            // readMetaMap above creates the .meta file if it was missing, so this lookup finds a
            // file and the delete at the end has one to remove.
            FileObject fileObjectMeta = m_Root.getFileObject(uuid, OPC_META_EXTENSION);
            for( Map.Entry<String, Integer> entry : readMetaMap.entrySet() )
            {
                // Every device id in the meta map is marked deleted, including the root entry.
                deleteDevice(entry.getValue()); // mark as deleted
                // Only the root entry's key equals the server UUID; e.g. for {"abc":5,"g1":6} with
                // uuid "abc", devices 5 and 6 are marked deleted but only "5.link" is removed.
                if( entry.getKey().equals(uuid) )
                {
                    // only the root Device has the .link file
                    // .link -> root            : <devId>.link contains root uuid
                    // .meta ->root + subgroups : <uuid>.meta contains all uuids and their device ids (including root as a group)

                    FileObject foLink = m_Root.getFileObject("" + entry.getValue(), OPC_UUID_LINK_EXTENSION);
                    if( foLink != null )
                    {
                        foLink.delete();
                    }
                }
            }

            // The server XML and its meta map are removed last, after every listed device has been
            // handled.
            fileObject.delete();
            fileObjectMeta.delete();
        }
        catch( IOException ex )
        {
            throw new OpcUaBackendException("Error deleting OpcServer for uuid: " + uuid, ex);
        }
    }

    /**
     * The whole file content, decoded as UTF-8 without trimming, is taken as the root server UUID;
     * empty when the device id has no link file.
     */
    protected Optional<String> readUuidLink( int devId ) throws IOException
    {
        // uuid is stored in: AbstractOpcUaManagerIO.NAMESPACE/<DEV_ID>.link

        FileObject fileObject = m_Root.getFileObject("" + devId, OPC_UUID_LINK_EXTENSION);
        if( fileObject != null )
        {
            try (InputStream is = fileObject.getInputStream())
            {
                return Optional.of(IOUtils.toString(is, "UTF-8"));
            }
        }

        return Optional.empty();
    }

    /**
     * Uses createData rather than reusing an existing file object, and writes only the server id
     * as plain UTF-8 text.
     */
    protected void writeUuidLink( int devId, JaxbOpcServer jaxbOpcServer ) throws IOException, JAXBException
    {
        // uuid is stored in: AbstractOpcUaManagerIO.NAMESPACE/<DEV_ID>.link

        try (Writer out = new BufferedWriter(new OutputStreamWriter(
                m_Root.createData(devId + "", OPC_UUID_LINK_EXTENSION).getOutputStream(), StandardCharsets.UTF_8)))
        {
            out.write(jaxbOpcServer.getId());
        }
    }

    /**
     * A new unmarshaller is created for each read from the shared context, since JAXB
     * unmarshallers and marshallers are not thread-safe.
     */
    protected JaxbOpcServer readJaxb( FileObject fo ) throws IOException, JAXBException
    {
        try (BufferedReader buffer = new BufferedReader(new InputStreamReader(fo.getInputStream(),
                StandardCharsets.UTF_8)))
        {
            return (JaxbOpcServer) CONTENT.createUnmarshaller().unmarshal(buffer);
        }
    }

    protected void writeJaxb( FileObject fo, JaxbOpcServer jaxbOpcServer ) throws IOException, JAXBException
    {
        try (Writer out = new BufferedWriter(new OutputStreamWriter(fo.getOutputStream(), StandardCharsets.UTF_8)))
        {
            CONTENT.createMarshaller().marshal(jaxbOpcServer, out);
        }
    }

    protected Project getProject() {
        return m_Project;
    }

    /**
     * These hooks are package-private, so any subclass must live in this same package.
     */
    abstract void createOrUpdateDevices( JaxbOpcServer jaxbOpcServer ) throws OpcUaBackendException;

    abstract void deleteDevice( int devId ) throws OpcUaBackendException;

    abstract Optional<DeviceInformation> getDeviceInformation( int devId );

    abstract void invalidateConnectionService( JaxbOpcServer jaxbOpcServer );

    /**
     * The device id comes from the DeviceInformation in the device's lookup; all listeners for one
     * id share a single PropertyChangeSupport whose event source is this manager.
     */
    public void addPropertyChangeListenerForDevice(IDevice device, PropertyChangeListener listener) {
        int devId = device.getLookup().lookup(DeviceInformation.class).getDeviceId();
        PropertyChangeSupport support = m_PropChangeSupportMap.computeIfAbsent(devId, deviceId -> new PropertyChangeSupport(this));
        support.addPropertyChangeListener(listener);
    }

    /**
     * Removes the listener from every device's support; supports left with no listeners stay in
     * the map.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropChangeSupportMap.values().forEach(pcs -> pcs.removePropertyChangeListener(listener));
    }

    private void invalidateTreeCache( JaxbOpcServer jaxb )
    {
        SubTreeCreator.invalidateTreeCache(jaxb.getId());
    }

    /**
     * Creation events are ignored; content changes arrive only through fileChanged and the
     * property event.
     */
    @Override public void fileFolderCreated( FileEvent fileEvent )  {}
    @Override public void fileDataCreated( FileEvent fileEvent )  {}

    private static boolean isOpcExt(FileObject fileObject) {
        return OPC_EXTENSION.equals(fileObject.getExt());
    }

    /**
     * Qualifies a Group for refresh when
     * - the group does not exist in the internal map
     * - the hash map value is different
     * @param group the group to be queried for changes
     * @return whether the group requires a change
     */
    public boolean hasGroupChanges(JaxbGroup group) {
        Integer groupHash = groupUuidGroupHash.get(group.getId());
        // The stored Integer is unboxed for the != comparison, so values are compared numerically;
        // e.g. stored 42 and current 42 means no change, while a group never seen before always
        // counts as changed.
        return groupHash == null || groupHash != group.hashCode();
    }

    /**
     * Non-.opc files are ignored; for each changed group that has a device, the device's value
     * cache is invalidated and PROP_DEVICE_CHANGED is fired to that device's listeners.
     */
    private void handleChange(FileObject fileObject)
    {
        if( isOpcExt(fileObject) )
        {
            try
            {
                JaxbOpcServer jaxbOpcServer = readJaxb(fileObject);

                for (JaxbGroup group : jaxbOpcServer.getGroups()) {
                    if(hasGroupChanges(group)) {
                        getGroupDeviceForId(jaxbOpcServer.getId(), group.getId()).ifPresent(deviceInformation -> {
                            IDevice device = deviceInformation.getDevice();

                            IDeviceValueService usrValService = device.getService(IDeviceValueService.class);
                            try
                            {
                                usrValService.invalidateCache();
                                // Reads the same meta map that getGroupDeviceForId used, so the
                                // group's device id is found whenever that lookup succeeded.
                                HashBiMap<String, Integer> uuidDevIdMap = HashBiMap.create(readMetaMap(jaxbOpcServer.getId()));
                                Integer groupDeviceId = uuidDevIdMap.get(group.getId());
                                getPropertyChangeSupportForDevice(groupDeviceId).ifPresent(support ->
                                        support.firePropertyChange("PROP_DEVICE_CHANGED", null, groupDeviceId)
                                );
                            }
                            catch( StorageException e )
                            {
                                LOGGER.log(Level.WARNING, e, () -> "Error invalidating cache for device %d".formatted(deviceInformation.getDeviceId()));
                            }
                            catch( IOException ex )
                            {
                                LOGGER.log(Level.WARNING, ex, () -> "Error reading %s".formatted(fileObject.getName()));
                            }
                            finally
                            {
                                // The value service is closed whether invalidation succeeded or
                                // failed.
                                usrValService.closeService();
                            }
                        });
                        // The hash is recorded even when no device was found, so the group is not
                        // reconsidered until its content changes again.
                        groupUuidGroupHash.put(group.getId(), group.hashCode());
                    }
                }
            }
            catch( IOException | JAXBException ex )
            {
                // A file that fails to parse is logged and no group hash is updated.
                LOGGER.log(Level.WARNING, "Error reading " + fileObject.getName(), ex);
            }
        }
    }

    @Override
    public void fileChanged( FileEvent fileEvent )
    {
        // File events and the "GRIDVIS_FILE_CHANGED" property both end up here; if both report the
        // same change, only the first notifies, because the hashes are updated by then.
        handleChange(fileEvent.getFile());
    }

    /**
     * Deletion, rename and attribute events are ignored; hashes for deleted servers are removed by
     * delete instead.
     */
    @Override public void fileDeleted( FileEvent fileEvent ) {}
    @Override public void fileRenamed( FileRenameEvent fileRenameEvent )  {}
    @Override public void fileAttributeChanged( FileAttributeEvent fileAttributeEvent ) {}

}
