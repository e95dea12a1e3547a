/*
 * Builds devices the way the project database does, through the creators registered under
 * Devices/Modules. It points a client device at a local OPC UA test server, and ties a group
 * device to that client through its parent id. The project's lookup is filled only after both
 * devices exist. It holds dynamic proxies that hand out the devices by id and a single group
 * configuration, so the group's online data service can read scaled tag values. Each test gets a
 * fresh server from setUp, which tearDown closes. The other tests check that the client template
 * is tied to the licence override, and that DevIdConverter rewrites device ids in the group map.
 */
package de.telranix.pasw.opcua.impl.groupdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUA;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.opcua.OpcUaServicesTest;
import de.telranix.pasw.device.opcua.connection.OpcConnectionService;
import de.telranix.pasw.opcua.core.api.IOpcUaManager;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbGroup;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcItem;
import de.telranix.pasw.opcua.core.api.jaxb.JaxbOpcServer;
import de.telranix.pasw.opcua.impl.genericdevice.LayerFileSystem;
import de.telranix.pasw.opcua.impl.genericdevice.license.ModuleLicense;
import de.telranix.pasw.tools.PropertiesWrapper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.persistence.IValuePersistence;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * The generic OPC UA client and its groups: both made by the creators registered under
 * Devices/Modules; the client checks its connection to an OPC UA server on localhost, and a group
 * reads the online values of its configured tags through the client's connection. The client's
 * template is offered while licensed; imported device ids are carried into the group map.
 */
public class OpcUaGroupDeviceTest {

    static {
        // the client's application identity lives below the user directory
        if (System.getProperty("netbeans.user") == null) {
            // Set only when absent, so a value given on the command line wins; the static
            // initializer runs before any test method of the class.
            System.setProperty("netbeans.user", new File(System.getProperty("java.io.tmpdir"), "opcua-test-user").getPath());
        }
    }

    /**
     * Tag paths below are prefixed with the namespace taken from the test server itself.
     */
    private static final String NS = OpcUaServicesTest.DeviceServer.NAMESPACE;
    /**
     * Two distinct value types, so the group's service can hold and return both tags separately.
     */
    private static final ValueType VOLTAGE = ValueType.valueOf(Values.U_Effective, Types.L1);
    private static final ValueType ALARM = ValueType.valueOf(Values.I_Effective, Types.L1);

    private OpcUaServicesTest.DeviceServer m_Server;

    @Before
    public void setUp() throws Exception {
        // A new server per test; its port is read back with getPort rather than assumed.
        m_Server = new OpcUaServicesTest.DeviceServer(false);
    }

    @After
    public void tearDown() {
        m_Server.close();
        // Runs after the server is closed, and @After runs even when the test failed.
        new OpcConnectionService.GridVisClosed().run();
    }

    @Test
    public void clientChecksItsConnectionAndGroupReadsItsTags() throws Exception {
        // An in-memory folder serves as the project directory, so nothing is written to disk.
        final FileObject dir = FileUtil.createMemoryFileSystem().getRoot().createFolder("Plant");
        // A one-element holder lets the anonymous Project return a lookup that is assigned later,
        // once the DeviceInformation map the proxies need exists.
        final Lookup[] projectLookup = new Lookup[1];
        final Project project = new Project() {
            @Override
            public FileObject getProjectDirectory() {
                return dir;
            }

            @Override
            public Lookup getLookup() {
                return projectLookup[0];
            }
        };
        // Device id 1 is the id the group's parent connection refers to below.
        final DeviceInformation clientInfo = info(1, "ZZOpcUaClient", project);
        final IDevice client = clientInfo.getDevice();
        // List equality is order-sensitive, so the client must offer exactly these three types in
        // this order.
        assertEquals(Arrays.asList(ConnectionTypes.None, ConnectionTypes.OpcUA, ConnectionTypes.OpcUAAuthentUsernamePassword),
                client.getConnectionTypes());
        final IConnectionTypeOpcUA opc = client.getConnectionType(ConnectionTypes.OpcUA);
        // The OPC UA connection is pointed at the test server on the loopback address and its
        // actual port, then set back on the device to take effect.
        opc.setHostName("127.0.0.1");
        opc.getPortNumberConfig().setValue(m_Server.getPort());
        client.setConnectionType(opc);
        // the connection check connects once and reports no numbers
        assertEquals("", client.getService(ISystemInfoService.class).getFirmwareRelease());

        // The group gets id 2; the device manager proxy maps both ids to their DeviceInformation.
        final DeviceInformation groupInfo = info(2, "ZZOpcUaClientGroup", project);
        final IDevice group = groupInfo.getDevice();
        // The group exposes a ParentDevice connection; setting parent id 1 makes the client the
        // device the group reads through.
        final IConnectionTypeParentDevice parent = (IConnectionTypeParentDevice) group.getConnectionType(ConnectionTypes.ParentDevice);
        parent.setParentId(1);
        group.setConnectionType(parent);

        // the configuration: a kilo-scaled voltage and a boolean alarm scaled by a plain factor
        final JaxbGroup jaxbGroup = new JaxbGroup("Hall");
        // The group id and item uuids only need to be distinct here.
        jaxbGroup.setId("g1");
        // The path is namespace, then "Device\Voltage" with one backslash after Java unescaping;
        // "KILO" scales the voltage by a thousand.
        jaxbGroup.getItems().add(item("u1", VOLTAGE, NS + ":Device\\Voltage", "KILO"));
        // For the boolean tag the scale factor is a plain number rather than a named prefix.
        jaxbGroup.getItems().add(item("u2", ALARM, NS + ":Device\\Alarm", "2.5"));
        final JaxbOpcServer server = new JaxbOpcServer();
        server.setId("s1");
        server.setName("Server");
        server.getGroups().add(jaxbGroup);
        // Keys are boxed Integers, so getDevice finds an entry only when it is called with an
        // Integer id of 1 or 2.
        final Map<Integer, DeviceInformation> devices = Map.of(1, clientInfo, 2, groupInfo);
        // Every proxy method other than the named ones returns null, and a proxy returning null
        // from a method with a primitive return type throws NullPointerException. getGroup always
        // answers with the one group, whatever the arguments.
        projectLookup[0] = Lookups.fixed(new PropertiesWrapper(new PropertiesConfiguration()),
                proxy(IDBDeviceManager.class, (name, args) -> "getDevice".equals(name) ? devices.get(args[0]) : null),
                proxy(IOpcUaManager.class, (name, args) -> "getGroup".equals(name) ? Optional.of(jaxbGroup)
                        : "get".equals(name) ? server : null));

        // Value types must be added before updateValues, which reads only the requested tags.
        final IOnlineDataService values = group.getService(IOnlineDataService.class);
        values.addValueType(VOLTAGE);
        values.addValueType(ALARM);
        values.updateValues();
        // With the KILO factor, the expected 230500 matches a raw reading of 230.5 times 1000,
        // within 0.1.
        assertEquals(230500f, values.getValue(VOLTAGE), 0.1f);
        // A true alarm read as 1 times the factor 2.5 gives the expected 2.5.
        assertEquals(2.5f, values.getValue(ALARM), 0.0001f);
        // Frequency was never added, so the service reports NaN for it rather than zero.
        assertTrue(Float.isNaN(values.getValue(ValueType.valueOf(Values.Frequency, Types.Overall))));
    }

    @Test
    public void clientTemplateIsOfferedWhileLicensed() throws Exception {
        final String template = "Templates/OPC UA/OpcUaClient";
        // Test mode is switched on before any LayerFileSystem is constructed below.
        LayerFileSystem.setTestMode();
        // The licence override is reset in finally, so a failed assertion cannot leave later tests
        // licensed.
        ModuleLicense.isOverwriteByUnitTest(true);
        try {
            // The template's DeviceType attribute is a config path to the creator entry, and that
            // entry's Type must be the client type.
            final String creatorPath = (String) new LayerFileSystem().findResource(template).getAttribute("DeviceType");
            assertEquals("ZZOpcUaClient", FileUtil.getConfigFile(creatorPath).getAttribute("Type"));
        } finally {
            ModuleLicense.isOverwriteByUnitTest(false);
        }
        // Checked with a fresh LayerFileSystem after the override is off: the template is then no
        // longer found.
        assertNull(new LayerFileSystem().findResource(template));
    }

    /**
     * Example: root 7 maps to 12 and g1 4 maps to 9, while g2 keeps 5 because 5 has no new id.
     */
    @Test
    public void importedDeviceIdsAreRewrittenInTheGroupMap() throws Exception {
        // the .meta file maps group uuids to device ids; ids without a new id stay
        assertEquals("{\"root\":12,\"g1\":9,\"g2\":5}",
                new DevIdConverter().replaceDevIdForMeta("{\"root\":7,\"g1\":4,\"g2\":5}", Map.of(7, 12, 4, 9)));
    }

    /**
     * The map holds only 4, so 45 must be matched as a whole number and not by its leading digit.
     */
    @Test
    public void anImportedIdDoesNotChangeALongerIdStartingWithIt() throws Exception {
        // only 4 was imported; device 45 keeps its id
        assertEquals("{\"g1\":9,\"g2\":45}",
                new DevIdConverter().replaceDevIdForMeta("{\"g1\":4,\"g2\":45}", Map.of(4, 9)));
    }

    /**
     * A device of the type made by its registered creator, with its DeviceInformation (and the
     * project) in its lookup, as the project database makes it.
     */
    private static DeviceInformation info(final int id, final String type, final Project project) throws Exception {
        // The connection string "None" matches the first connection type the client offers.
        final DeviceInformation info = new DeviceInformation();
        info.setDeviceId(id);
        info.setType(type);
        info.setConnectionString("None");
        // The first child whose Type attribute equals the type wins; if the config folder is
        // absent, getConfigFile returns null and this throws NullPointerException.
        for (final FileObject entry : FileUtil.getConfigFile("Devices/Modules").getChildren()) {
            if (type.equals(entry.getAttribute("Type"))) {
                // The instanceClass attribute names the creator class, which is built reflectively
                // through its no-argument constructor.
                final IDeviceCreator creator = (IDeviceCreator) Class.forName((String) entry.getAttribute("instanceClass"))
                        .getDeclaredConstructor().newInstance();
                // The creator sees the DeviceInformation and the project in its lookup, as it
                // would in a real project.
                final IDevice device = creator.createDevice(Lookups.fixed(info, project));
                // Guards against a creator registered under one Type that produces a device of
                // another.
                assertEquals(type, device.getDeviceInformation().getType());
                // Stored back so that getDevice on this info, and the device manager proxy, return
                // the created device.
                info.setDevice(device);
                return info;
            }
        }
        // Reached only when no registered entry carries the requested Type.
        throw new AssertionError("no creator registered for " + type);
    }

    /**
     * Name and OPC path are both the given path; the item is marked valid so it is read.
     */
    private static JaxbOpcItem item(final String uuid, final ValueType valueType, final String path, final String scaleFactor) {
        final JaxbOpcItem item = new JaxbOpcItem();
        item.setUuid(uuid);
        item.setName(path);
        item.setOpcPath(path);
        item.setIsValid(true);
        item.setScaleFactor(scaleFactor);
        // The legacy ValueType is bridged to a value and then to its persistence id; both services
        // come from the default lookup, and a missing one gives NullPointerException here.
        item.setSystemValue(Lookup.getDefault().lookup(IValuePersistence.class)
                .getValueId(Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class).importByValueType(valueType)));
        return item;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(final Class<T> type, final java.util.function.BiFunction<String, Object[], Object> answer) {
        return (T) Proxy.newProxyInstance(OpcUaGroupDeviceTest.class.getClassLoader(), new Class<?>[]{type},
                (instance, method, args) -> answer.apply(method.getName(), args));
    }
}
