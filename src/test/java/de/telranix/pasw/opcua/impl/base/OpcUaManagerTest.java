/*
 * Each test starts a local OPC UA test server and builds a proxy project around it. The project
 * has a plugin configuration map, a device map whose addDevice creates real devices through the
 * creators registered under Devices/Modules, a server database with no active online values, and
 * properties with online recording off. setUp drives the online value configuration and then the
 * OPC UA manager's init driver, and takes the manager from the project lookup. tearDown closes the
 * client connections and then the server. All state lives in per-test fields, so the tests do not
 * see each other's devices or configuration.
 */
package de.telranix.pasw.opcua.impl.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUAUserPassword;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.EMessageSecurityMode;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.ESecurityPolicy;
import de.telranix.pasw.device.opcua.OpcUaServicesTest;
import de.telranix.pasw.device.opcua.connection.OpcConnectionService;
import de.telranix.pasw.opcua.core.api.IOpcUaManager;
import de.telranix.pasw.opcua.core.api.exception.NotExistingOpcUaBackendException;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcItem;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.opcua.core.api.tree.IOpcUaTree;
import de.telranix.pasw.opcua.core.api.tree.ITreeNode;
import de.telranix.pasw.opcua.impl.base.connectionparameters.ConnectionParameterUtils;
import de.telranix.pasw.opcua.impl.base.helper.OpcPasswordEncryption;
import de.telranix.pasw.opcua.impl.base.tree.SubTreeCreator;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueConfig;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * The OPC UA client configuration of a project (what the web view saves through /extend): test
 * the connection to an OPC UA server on localhost, browse it, save a server with a group (the
 * project gets the client device and the group's device, made by the providers registered for
 * OPC/Generic and OPC/Group), change and delete it; then the rules for stored passwords and
 * connection changes.
 */
public class OpcUaManagerTest {

    static {
        // the client's application identity lives below the user directory
        if (System.getProperty("netbeans.user") == null) {
            // Set only when absent, so a user directory given to the test run is kept.
            System.setProperty("netbeans.user", new File(System.getProperty("java.io.tmpdir"), "opcua-test-user").getPath());
        }
    }

    /**
     * Namespace index prefix of the test server's nodes, used in OPC paths such as
     * NS:Device\Voltage.
     */
    private static final String NS = OpcUaServicesTest.DeviceServer.NAMESPACE;

    /**
     * Devices held by the project database, keyed by the id add gives them; entries are only
     * added, and deletion only marks them.
     */
    private final Map<Integer, DeviceInformation> m_Devices = new ConcurrentHashMap<>();
    /**
     * Plugin configuration entries; entries tied to a device id are keyed name#id, all others by
     * plain name.
     */
    private final Map<String, String> m_PluginConfig = new ConcurrentHashMap<>();
    private OpcUaServicesTest.DeviceServer m_Server;
    private IOpcUaManager m_Manager;

    @Before
    public void setUp() throws Exception {
        m_Server = new OpcUaServicesTest.DeviceServer(false);
        final FileObject dir = FileUtil.createMemoryFileSystem().getRoot().createFolder("Plant");
        // One-element array so the project proxy can hand out a lookup that is built afterwards
        // and itself holds managers created for this project.
        final Lookup[] lookup = new Lookup[1];
        // The project answers only getLookup and getProjectDirectory, the latter a Plant folder in
        // an in-memory file system.
        final IProject project = proxy(IProject.class, (name, args) -> "getLookup".equals(name) ? lookup[0]
                : "getProjectDirectory".equals(name) ? dir : null);
        final IPluginConfiguration pluginConfig = proxy(IPluginConfiguration.class, (name, args) -> {
            switch (name) {
                // the forms with a device id keep their own values (e.g. the time of the last change)
                case "getConfiguration": return m_PluginConfig.get(args.length == 2 ? args[0] + "#" + args[1] : (String) args[0]);
                case "writeConfiguration":
                    // Writes carry the value last, so only the three-argument form has a device id
                    // in args[1]; a null value removes the entry, as the map holds no nulls.
                    final String key = args.length == 3 ? args[0] + "#" + args[1] : (String) args[0];
                    if (args[args.length - 1] == null) {
                        m_PluginConfig.remove(key);
                    } else {
                        m_PluginConfig.put(key, (String) args[args.length - 1]);
                    }
                    return null;
                // Lists plain names only, leaving out the per-device entries.
                case "getKeys": return m_PluginConfig.keySet().stream().filter(k -> !k.contains("#")).toList();
                default: return null;
            }
        });
        // The server database answers getActiveOnlineValues with an empty list and every other
        // call with null.
        final IServerDatabase serverDatabase = proxy(IServerDatabase.class, (name, args) -> "getActiveOnlineValues".equals(name) ? List.of() : null);
        final IDatabase database = proxy(IDatabase.class, (name, args) -> "getPluginConfiguration".equals(name) ? pluginConfig
                : "getServerDatabase".equals(name) ? serverDatabase : null);
        final IDBDeviceManager devices = proxy(IDBDeviceManager.class, (name, args) -> {
            switch (name) {
                // Reads come from m_Devices; addDevice goes through add, which assigns the id and
                // builds the device.
                case "getDevice": return m_Devices.get((Integer) args[0]);
                case "getDevices": return new ArrayList<>(m_Devices.values());
                case "addDevice": return add((DeviceInformation) args[0], project);
                default: return null;
            }
        });
        // online recording stays off, so no recording job is scheduled
        final PropertiesConfiguration recordingOff = new PropertiesConfiguration();
        recordingOff.setProperty("OnlineRecording.Enabled", "false");
        // Both managers are created for this project here, so the drivers below find them through
        // its lookup.
        lookup[0] = Lookups.fixed(devices, proxy(IProjectDeviceManager.class, (name, args) -> null),
                proxy(IDatabaseManager.class, (name, args) -> "getLookup".equals(name) ? Lookups.singleton(database) : null),
                proxy(IProjectExecutorPool.class, (name, args) -> null), new PropertiesWrapper(recordingOff),
                OnlineValueConfig.oneInstancePerProject(project), OpcUaManager.oneInstancePerProject(project));
        // The online value configuration is driven before the OPC UA manager's init driver, and
        // only then is the manager taken from the lookup.
        new OnlineValueConfig.OnlineValueConfigDriver().driveState(project);
        new OpcUaManager.InitDriver().driveState(project);
        m_Manager = project.getLookup().lookup(IOpcUaManager.class);
    }

    @After
    public void tearDown() {
        // Closes the client connections opened during the test before the server stops.
        new OpcConnectionService.GridVisClosed().run();
        m_Server.close();
    }

    @Test
    public void savedServerGetsItsDevicesIsBrowsedChangedAndDeleted() throws Exception {
        // testConnection logs in to the local server with the user and password from server(), and
        // must accept them without creating a device.
        assertTrue(m_Manager.testConnection(server()).isAccepted());
        assertTrue("the test creates no device", m_Devices.isEmpty());

        // saving the new server makes the client device (connection from the configuration); saving
        // it with a group makes a device for the group
        final JaxbOpcServer created = server();
        // Saved first without groups, then again with its group, so the client device and the
        // group device come from separate writes.
        created.getGroups().clear();
        m_Manager.write(created);
        m_Manager.write(server());
        final DeviceInformation client = device("ZZOpcUaClient");
        // The client device's connection is built from the saved configuration: host from the URL
        // and the password in plain form.
        final IConnectionTypeOpcUAUserPassword connection = (IConnectionTypeOpcUAUserPassword) client.getDevice().getConnectionType();
        assertEquals("127.0.0.1", connection.getHostNameConfig().getValue());
        assertEquals("secret", connection.getPasswordConfig().getValue());
        final DeviceInformation group = device("ZZOpcUaClientGroup");
        assertEquals("Hall", group.getName());
        // The group device connects through the client device, whose device id is its parent id.
        assertEquals(client.getDeviceId(), ((IConnectionTypeParentDevice) group.getDevice().getConnectionType()).getParentId());
        // Lookups by configuration id and by device id must resolve to the same device objects.
        assertEquals(client, m_Manager.getDeviceForId("s1").orElseThrow());
        assertEquals(group, m_Manager.getGroupDeviceForId("s1", "g1").orElseThrow());
        assertEquals("g1", m_Manager.getGroup(client.getDeviceId(), group.getDeviceId()).orElseThrow().getId());
        assertEquals("s1", m_Manager.get(client.getDeviceId()).getId());

        // the first level below Objects, then the level below a node; the paths are those the
        // group's tags are read by
        final IOpcUaTree tree = SubTreeCreator.resolveTree("s1", "", client).orElseThrow();
        // An empty path resolves the level below Objects; the Device node is picked by display
        // name.
        final ITreeNode deviceNode = tree.getRoot().getNodeList().stream().filter(n -> "Device".equals(n.getDisplayName())).findFirst().orElseThrow();
        assertEquals(NS + ":Device", deviceNode.getOpcPath());
        assertFalse(deviceNode.isLeaf());
        final ITreeNode voltage = SubTreeCreator.resolveTree("s1", deviceNode.getOpcPath(), client).orElseThrow().getRoot().getNodeList()
                .stream().filter(n -> "Voltage".equals(n.getDisplayName())).findFirst().orElseThrow();
        // OPC paths join levels with a backslash after the namespace prefix, while the node id
        // carries the server's slash-separated string id.
        assertEquals(NS + ":Device\\Voltage", voltage.getOpcPath());
        assertEquals("ns=2;s=Device/Voltage", voltage.getNodeId());
        assertTrue(voltage.isLeaf());

        // a save without password keeps the stored one; a second group gets a device, a dropped one loses it
        final JaxbOpcServer changed = server();
        // An empty password counts as not given, so the stored one must survive this write.
        changed.setPassword("");
        final JaxbGroup yard = new JaxbGroup("Yard");
        yard.setId("g2");
        // Replacing g1 by g2 drops the Hall group: its device is marked deleted and Yard gets a
        // new device.
        changed.getGroups().set(0, yard);
        m_Manager.write(changed);
        // Decrypted on reading, since the manager may keep the password encrypted.
        assertEquals("secret", OpcPasswordEncryption.decryptPasswordIfRequired(m_Manager.get("s1").getPassword()));
        assertTrue(group.isDeleted());
        assertEquals("Yard", m_Manager.getGroupDeviceForId("s1", "g2").orElseThrow().getName());

        // Deleting the server marks the client device deleted and removes the configuration, so
        // get throws afterwards.
        m_Manager.delete("s1");
        assertTrue(client.isDeleted());
        assertTrue(m_Manager.list().isEmpty());
        try {
            m_Manager.get("s1");
            throw new AssertionError("deleted");
        } catch (NotExistingOpcUaBackendException expected) {
        }
    }

    @Test(expected = NotExistingOpcUaBackendException.class)
    public void deletingAnUnknownServerReportsItAsNotExisting() throws Exception {
        // No server was saved in this test, so no configuration has the id s9.
        m_Manager.delete("s9");
    }

    @Test
    public void passwordsAreStoredEncryptedAndOnlyAddressAndUserChangeTheConnection() {
        // Stored passwords carry a prefix and no plain text. Encrypting an already prefixed value
        // returns it unchanged, and decrypting a value without the prefix returns it as it is.
        final String stored = OpcPasswordEncryption.encryptPasswordIfRequired("secret");
        assertTrue(stored.startsWith("PWD_ENCRYPTED:"));
        assertFalse(stored.contains("secret"));
        assertEquals(stored, OpcPasswordEncryption.encryptPasswordIfRequired(stored));
        assertEquals("secret", OpcPasswordEncryption.decryptPasswordIfRequired(stored));
        assertEquals("plain", OpcPasswordEncryption.decryptPasswordIfRequired("plain"));

        final JaxbOpcServer changed = server();
        changed.setName("Other");
        changed.setSecurityMode(EMessageSecurityMode.Sign);
        // Name and security mode do not count as connection changes; a port change does.
        assertFalse(ConnectionParameterUtils.isConnectionRelevantChange(server(), changed));
        changed.setPort(4841);
        assertTrue(ConnectionParameterUtils.isConnectionRelevantChange(server(), changed));
    }

    private DeviceInformation device(final String type) {
        // The first device of the given type not marked deleted; deleted devices stay in
        // m_Devices, so they must be filtered out.
        return m_Devices.values().stream().filter(d -> type.equals(d.getType()) && !d.isDeleted()).findFirst().orElseThrow();
    }

    /** A server on the test device with one group of one tag, user and password. */
    private JaxbOpcServer server() {
        final JaxbOpcServer server = new JaxbOpcServer();
        server.setId("s1");
        server.setName("Server");
        server.setUrl("127.0.0.1");
        // m_Server is null only before setUp has run; 4840 is used then.
        server.setPort(m_Server == null ? 4840 : m_Server.getPort());
        server.setAnonymous(false);
        server.setUsername("user");
        server.setPassword("secret");
        server.setOnline(true);
        server.setSecurityMode(EMessageSecurityMode.None);
        server.setSecurityPolicy(ESecurityPolicy.NONE);
        final JaxbGroup group = new JaxbGroup("Hall");
        group.setId("g1");
        final JaxbOpcItem item = new JaxbOpcItem();
        item.setUuid("u1");
        item.setName("Voltage");
        // Same path as the Voltage node the browse step finds on the test server.
        item.setOpcPath(NS + ":Device\\Voltage");
        item.setIsValid(true);
        group.getItems().add(item);
        server.getGroups().add(group);
        return server;
    }

    /**
     * What the project database does with a new device: it gives it an id and creates it again by
     * the creator of its type, with the DeviceInformation and the project in the device's lookup
     * and the database's value service injected.
     */
    private DeviceInformation add(final DeviceInformation info, final IProject project) {
        try {
            // Ids follow the number of held devices, starting at 1; no entry is ever removed from
            // the map, so ids stay unique.
            info.setDeviceId(m_Devices.size() + 1);
            // Each module registered under Devices/Modules names its device type and the creator
            // class to instantiate.
            for (final FileObject entry : FileUtil.getConfigFile("Devices/Modules").getChildren()) {
                if (info.getType().equals(entry.getAttribute("Type"))) {
                    // The creator gets the DeviceInformation and the project through the lookup
                    // passed to createDevice.
                    final IDevice device = ((IDeviceCreator) Class.forName((String) entry.getAttribute("instanceClass"))
                            .getDeclaredConstructor().newInstance()).createDevice(Lookups.fixed(info, project));
                    // The injected value service answers isValid and openService with true and
                    // every other call with null.
                    info.addInjectableService(IDeviceValueService.class, proxy(IDeviceValueService.class,
                            (name, args) -> "isValid".equals(name) || "openService".equals(name) ? true : null));
                    info.setDevice(device);
                    m_Devices.put(info.getDeviceId(), info);
                    return info;
                }
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so the BiFunction calling add needs no
            // checked exceptions.
            throw new IllegalStateException(e);
        }
        // Reached when no registered module has the device's type.
        throw new AssertionError("no creator registered for " + info.getType());
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(final Class<T> type, final BiFunction<String, Object[], Object> answer) {
        // Only hashCode and equals are answered before the BiFunction; toString and every other
        // method reach it, with args null for methods without parameters.
        return (T) Proxy.newProxyInstance(OpcUaManagerTest.class.getClassLoader(), new Class<?>[]{type},
                (instance, method, args) -> "hashCode".equals(method.getName()) ? System.identityHashCode(instance)
                        : "equals".equals(method.getName()) ? instance == args[0] : answer.apply(method.getName(), args));
    }
}
