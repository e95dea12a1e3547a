/*
 * Tests the UMG 801 module devices against an in-process Milo OPC UA server on 127.0.0.1. setUp
 * loads the module layer, starts the server and sets the DI14 feature property; tearDown clears
 * the property, runs the connection service's closing task and stops the server. root() points a
 * UMG 801 at the server's port, and module() creates a module with a module id and attaches it
 * below the root through child(), which wires the dependency both ways and registers the test's
 * Identity service. The server builds its nodes with string ids made of slash paths and records
 * each method call in m_Calls, which the tests compare with the expected paths.
 */
package de.telranix.pasw.device.umg801_800di14;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUA;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentAndModule;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.core.service.api.subdevicehandling.ISubDeviceDescriptionProvider;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.opcua.connection.OpcConnectionService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.milo.opcua.sdk.core.AccessLevel;
import org.eclipse.milo.opcua.sdk.core.Reference;
import org.eclipse.milo.opcua.sdk.server.OpcUaServer;
import org.eclipse.milo.opcua.sdk.server.api.DataItem;
import org.eclipse.milo.opcua.sdk.server.api.ManagedNamespaceWithLifecycle;
import org.eclipse.milo.opcua.sdk.server.api.MonitoredItem;
import org.eclipse.milo.opcua.sdk.server.api.config.OpcUaServerConfig;
import org.eclipse.milo.opcua.sdk.server.api.methods.AbstractMethodInvocationHandler;
import org.eclipse.milo.opcua.sdk.server.nodes.UaMethodNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaObjectNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaObjectTypeNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaVariableNode;
import org.eclipse.milo.opcua.stack.core.Identifiers;
import org.eclipse.milo.opcua.stack.core.security.DefaultCertificateManager;
import org.eclipse.milo.opcua.stack.core.security.DefaultTrustListManager;
import org.eclipse.milo.opcua.stack.core.security.SecurityPolicy;
import org.eclipse.milo.opcua.stack.core.types.builtin.DataValue;
import org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText;
import org.eclipse.milo.opcua.stack.core.types.builtin.NodeId;
import org.eclipse.milo.opcua.stack.core.types.builtin.Variant;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.Unsigned;
import org.eclipse.milo.opcua.stack.core.types.enumerated.MessageSecurityMode;
import org.eclipse.milo.opcua.stack.core.types.structured.Argument;
import org.eclipse.milo.opcua.stack.core.util.SelfSignedCertificateBuilder;
import org.eclipse.milo.opcua.stack.server.EndpointConfiguration;
import org.eclipse.milo.opcua.stack.server.security.ServerCertificateValidator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Lookup;

/**
 * The modules of a UMG 801 as the program adds them below the device: created from their
 * Devices/Modules entries, connected through the parent with their module id, and reading through
 * the UMG 801's OPC UA connection from a server on localhost that stands in for the device.
 */
public class Umg801ModuleDevicesTest {

    static {
        // the client's application identity lives below the user directory
        if (System.getProperty("netbeans.user") == null) {
            // Set only when the property is missing, so a value given by the build is kept.
            System.setProperty("netbeans.user", new File(System.getProperty("java.io.tmpdir"), "opcua-test-user").getPath());
        }
    }

    /**
     * Namespace URI of the server's node set; every node id the server builds lives in this
     * namespace.
     */
    private static final String NS = "https://opc.telranix.de/umg801/public";
    /**
     * System property set to "true" before each test and cleared after it.
     */
    private static final String DI14_TOGGLE = "pasw-feature-device-umg801-module-800-di14";

    private XMLFileSystem m_Layer;
    private DeviceServer m_Server;

    @Before
    public void setUp() throws Exception {
        // The module's layer file, read from the test classpath; both the descriptor folders and
        // the Devices/Modules entries come from it.
        m_Layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
        m_Server = new DeviceServer();
        System.setProperty(DI14_TOGGLE, "true");
    }

    @After
    public void tearDown() {
        System.clearProperty(DI14_TOGGLE);
        // Runs the nested closing task of OpcConnectionService before the server below is stopped.
        new OpcConnectionService.GridVisClosed().run();
        m_Server.close();
    }

    @Test
    public void moduleDescriptorsNameTheirRegisteredCreators() throws Exception {
        // Each child folder of "umg801" is one module kind; its first child is expected to hold
        // the descriptor.
        final FileObject[] providers = m_Layer.findResource("umg801").getChildren();
        final List<String> names = new ArrayList<>();
        for (FileObject folder : providers) {
            // Only the first child of each folder is read as the descriptor.
            final ISubDeviceDescriptionProvider descriptor = instance(folder.getChildren()[0]);
            // The descriptor's conf path leads to the creator's entry in the same layer.
            final FileObject creator = m_Layer.findResource(descriptor.getPathConfFile());
            final IDevice device = create(creator);
            // The type must agree in three places: descriptor, layer attribute and the created
            // device.
            assertEquals(descriptor.getDeviceType(), creator.getAttribute("Type"));
            assertEquals(descriptor.getDeviceType(), device.getDeviceInformation().getType());
            assertEquals(descriptor.getDeviceName(), device.getDeviceInformation().getUniqueName());
            assertEquals(descriptor.getDeviceName(), creator.getAttribute("CSV_Export_Type"));
            // A module device is not creatable on its own.
            assertFalse(device.getDeviceInformation().isCreatable());
            names.add(folder.getName());
        }
        // containsAll, so folders beyond these seven do not fail the test.
        assertTrue(names.containsAll(List.of("basemodule", "measurementgroup", "800-CT8-A", "800-CT8-LP", "800-CT24-LP",
            "800-CT12-SVD", "800-DI14")));
        // The virtual meter below "umg800" is checked only for its type.
        final ISubDeviceDescriptionProvider virtualMeter = instance(m_Layer.findResource("umg800/virtualmeter").getChildren()[0]);
        assertEquals(m_Layer.findResource(virtualMeter.getPathConfFile()).getAttribute("Type"), virtualMeter.getDeviceType());
    }

    @Test
    public void di14ReadsItsInputsAndInformationThroughTheUmg801() throws Exception {
        final IDevice root = root();
        // Module id 2 and serial 8002 match Module2 on the server, the 800-DI14.
        final IDevice di14 = module(root, "de-telranix-pasw-device-umg801_800di14-DeviceCreator.instance", 2, "8002");

        // The 800-DI14 model lists 14 binary-input state types, one per input the server provides.
        assertEquals(14, di14.getService(IValuesService.class).getTypes(Values.BinInp_State).size());

        final IOnlineDataService online = di14.getService(IOnlineDataService.class);
        final ValueType in3 = ValueType.valueOf(Values.BinInp_State, Types.DigitalIn3);
        final ValueType in4 = ValueType.valueOf(Values.BinInp_State, Types.DigitalIn4);
        // Types are added before updateValues, which fetches values for the added types.
        online.addValueType(in3);
        online.addValueType(in4);
        online.updateValues();
        // The server sets only DigitalIn3 to true (input == 3), so input 3 reads 1 and input 4
        // reads 0.
        assertEquals(1f, online.getValue(in3), 0f);
        assertEquals(0f, online.getValue(in4), 0f);

        // the module's own information, the MAC address from the UMG 801
        final ISystemInfoService info = di14.getService(ISystemInfoService.class);
        // "8002" is both the serial module() stored for this device and Module2's serial on the
        // server.
        assertEquals("8002", info.getSerialNumber());
        // The module's own SoftwareVersionString on the server, not the root's "2.1.0".
        assertEquals("1.4.0", info.getFirmwareRelease());
        // This MAC address exists only on the root Device node, so the module's system info must
        // read it through the UMG 801.
        assertEquals("00:11:22:33:44:55", info.getSystemInfoItem(SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem()));
    }

    @Test
    public void measurementGroupOfAModuleResetsItsValuesOnTheDevice() throws Exception {
        final IDevice root = root();
        // Module id 1 selects Module1 on the server, the one that has the IG1 and IG2 groups.
        final IDevice ct8a = module(root, "de-telranix-pasw-device-umg801_800ct8a-DeviceCreator.instance", 1, "8001");
        // Both groups use the same creator entry; the asserts expect the first added group to map
        // to IG1 and the second to IG2.
        final IDevice group1 = child(ct8a, create(m_Layer.findResource("Devices/Modules/de-telranix-pasw-device-umg801-measurementgroup-DeviceCreator.instance")));
        final IDevice group2 = child(ct8a, create(m_Layer.findResource("Devices/Modules/de-telranix-pasw-device-umg801-measurementgroup-DeviceCreator.instance")));

        final IResetValuesService reset = group2.getService(IResetValuesService.class);
        // acknowledging RCM flags belongs to the third group of the base module only
        assertEquals(Set.of(ResetItems.RESET_ENERGY, ResetItems.RESET_MINIMA_MAXIMA), reset.getResetItems());
        reset.resetValuesOnDevice(Set.of(ResetItems.RESET_ENERGY));
        // Exactly one call is expected so far: the server logs the method path with its Boolean
        // argument, which must be true.
        assertEquals(List.of("Device/Modules/Module1/Measurements/IG2/DeleteEnergies[true]"), m_Server.m_Calls);

        group1.getService(IResetValuesService.class).resetValuesOnDevice(Set.of(ResetItems.RESET_MINIMA_MAXIMA));
        // Index 1 is the second call, made after the IG2 energy reset.
        assertEquals("Device/Modules/Module1/Measurements/IG1/DeleteStatistics[true]", m_Server.m_Calls.get(1));
    }

    private IDevice root() throws Exception {
        // The UMG 801 itself, whose OPC UA connection its modules read through.
        final IDevice root = create(m_Layer.findResource("Devices/Modules/de-telranix-pasw-device-umg801-DeviceCreator.instance"));
        final IConnectionTypeOpcUA opc = root.getConnectionType(ConnectionTypes.OpcUA);
        opc.setHostName("127.0.0.1");
        // The port the DeviceServer bound for this test.
        opc.getPortNumberConfig().setValue(m_Server.m_Port);
        opc.setTimeout(5000);
        // The device keeps the edited connection only once it is set back here.
        root.setConnectionType(opc);
        return root;
    }

    /** A module below the root, connected through it with its module id, known by its serial number. */
    private IDevice module(final IDevice root, final String entry, final int moduleId, final String serial) throws Exception {
        // Entries are named after their creator classes under Devices/Modules.
        final IDevice module = create(m_Layer.findResource("Devices/Modules/" + entry));
        final IConnectionTypeParentAndModule connection = module.getConnectionType(ConnectionTypes.ParentDevice);
        // The module id selects which ModuleN node on the server the module reads.
        connection.setModuleId(moduleId);
        module.setConnectionType(connection);
        child(root, module);
        // The Identity service registered in child() answers the serial number from this map,
        // keyed by the device.
        Identity.SERIALS.put(module, serial);
        return module;
    }

    /** Makes the device depend on the parent, as the project does once its device list is read. */
    private static IDevice child(final IDevice parent, final IDevice device) {
        // Modules already have their connection from module(); measurement groups arrive without
        // one and get the parent connection here.
        if (device.getConnectionType() == null) {
            device.setConnectionType(device.getConnectionType(ConnectionTypes.ParentDevice));
        }
        // The dependency is wired in both directions: the parent lists the child, and the child
        // names its parent.
        parent.getLookup().lookup(IDeviceDependencyDescription.class).addChild(device);
        final IDeviceDependencyDescription dependency = device.getLookup().lookup(IDeviceDependencyDescription.class);
        dependency.setDependsOn(parent);
        // Called last, after setDependsOn, so the device sees its completed dependency settings.
        dependency.notifyDependencySettingsFinished();
        // Registered by class; Identity's constructor takes the device it serves.
        device.registerService(IIdentityService.class, Identity.class);
        return device;
    }

    private static IDevice create(final FileObject entry) throws Exception {
        // The entry's instanceClass attribute names a creator class with a no-argument
        // constructor.
        return ((IDeviceCreator) Class.forName((String) entry.getAttribute("instanceClass")).getDeclaredConstructor().newInstance())
            .createDevice(Lookup.EMPTY);
    }

    @SuppressWarnings("unchecked")
    private static <T> T instance(final FileObject entry) throws Exception {
        // The type is inferred from the assignment, so a class of the wrong type fails with
        // ClassCastException at the caller.
        return (T) Class.forName((String) entry.getAttribute("instanceClass")).getDeclaredConstructor().newInstance();
    }

    /** The serial number the project keeps for a device. */
    public static final class Identity extends BaseService implements IIdentityService {

        /**
         * Static and shared by every test and every Identity instance; entries are only ever
         * added.
         */
        static final Map<IDevice, String> SERIALS = new ConcurrentHashMap<>();

        public Identity(final IDevice device) {
            super(device);
        }

        @Override
        public void setSerialNumber(final String serialNumber) {
            SERIALS.put(getDevice(), serialNumber);
        }

        @Override
        public String getSerialNumber() {
            // A device with no stored serial reads as an empty string.
            return SERIALS.getOrDefault(getDevice(), "");
        }

        /**
         * Names and descriptions are not kept: setters ignore their argument and getters return an
         * empty string.
         */
        @Override
        public void setName(final String name) {
        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public String getShortName() {
            return "";
        }

        @Override
        public void setDescription(final String description) {
        }

        @Override
        public String getDescription() {
            return "";
        }
    }

    /**
     * An OPC UA server on 127.0.0.1 with the device model's namespace: the UMG 801 with an 800-CT8-A
     * (Module1, two measurement groups with their reset methods) and an 800-DI14 (Module2).
     */
    static final class DeviceServer {

        private final OpcUaServer m_Server;
        private final int m_Port;
        private final Namespace m_Namespace;
        /**
         * Appended by the server's method handler and read by the test thread, hence the
         * synchronized wrapper.
         */
        final List<String> m_Calls = Collections.synchronizedList(new ArrayList<>());

        DeviceServer() throws Exception {
            // Binding port 0 lets the system pick a free port; the socket is closed at once so the
            // server can bind that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                m_Port = socket.getLocalPort();
            }
            final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            final KeyPair keyPair = generator.generateKeyPair();
            final X509Certificate certificate = new SelfSignedCertificateBuilder(keyPair).setCommonName("UMG 801")
                .setApplicationUri("urn:test:umg801").addIpAddress("127.0.0.1").build();
            // No message security and anonymous user tokens, so the client needs no credentials.
            final EndpointConfiguration endpoint = EndpointConfiguration.newBuilder().setBindAddress("127.0.0.1")
                .setHostname("127.0.0.1").setPath("").setBindPort(m_Port).setCertificate(certificate)
                .setSecurityPolicy(SecurityPolicy.None).setSecurityMode(MessageSecurityMode.None)
                .addTokenPolicies(OpcUaServerConfig.USER_TOKEN_POLICY_ANONYMOUS).build();
            m_Server = new OpcUaServer(OpcUaServerConfig.builder().setApplicationUri("urn:test:umg801")
                .setApplicationName(LocalizedText.english("UMG 801")).setProductUri("urn:test:umg801").setEndpoints(Set.of(endpoint))
                .setCertificateManager(new DefaultCertificateManager(keyPair, certificate))
                .setTrustListManager(new DefaultTrustListManager(Files.createTempDirectory("umg801-pki").toFile()))
                .setCertificateValidator(new ServerCertificateValidator() {
                    @Override
                    public void validateCertificateChain(final List<X509Certificate> chain) {
                    }

                    @Override
                    public void validateCertificateChain(final List<X509Certificate> chain, final String applicationUri) {
                    }
                }).build());
            // The namespace is started first; its startup task runs build() and fills the node
            // tree.
            m_Namespace = new Namespace(m_Server);
            m_Namespace.startup();
            // get() blocks until the server has started, so tests can connect as soon as the
            // constructor returns.
            m_Server.startup().get();
        }

        void close() {
            try {
                // Namespace first, then server; any failure, including an interrupted wait,
                // becomes an unchecked IllegalStateException.
                m_Namespace.shutdown();
                m_Server.shutdown().get();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        private final class Namespace extends ManagedNamespaceWithLifecycle {

            Namespace(final OpcUaServer server) {
                super(server, NS);
                // build() runs when startup() is called on the lifecycle, not in the constructor.
                getLifecycleManager().addStartupTask(this::build);
            }

            private void build() {
                // Numeric id 123 is the type every module node refers to through newNodeId(123) in
                // module().
                final UaObjectTypeNode moduleType = UaObjectTypeNode.builder(getNodeContext()).setNodeId(newNodeId(123))
                    .setBrowseName(newQualifiedName("ModuleType")).setDisplayName(LocalizedText.english("ModuleType")).build();
                getNodeManager().addNode(moduleType);
                // An inverse HasSubtype reference makes BaseObjectType the supertype of
                // ModuleType.
                moduleType.addReference(new Reference(moduleType.getNodeId(), Identifiers.HasSubtype,
                    Identifiers.BaseObjectType.expanded(), false));

                // A null parent makes the path just "Device"; every other node id extends this
                // path.
                final UaObjectNode device = object(null, "Device", Identifiers.BaseObjectType);
                // An inverse Organizes reference places Device below the standard Objects folder,
                // where clients start browsing.
                device.addReference(new Reference(device.getNodeId(), Identifiers.Organizes, Identifiers.ObjectsFolder.expanded(), false));
                variable(device, "Info/SerialNumber", Identifiers.UInt64, Unsigned.ulong(7001234));
                variable(device, "Info/HardwareVersion", Identifiers.UInt64, Unsigned.ulong(3));
                variable(device, "Info/SoftwareVersionString", Identifiers.String, "2.1.0");
                variable(device, "Access/Ip/InterfaceA/MacAddress", Identifiers.String, "00:11:22:33:44:55");
                variable(device, "Maintenance/State", Identifiers.Int32, 3);

                // Node id "Device/Modules", created on first use.
                final UaNode modules = child(device, "Modules");
                final UaObjectNode ct8a = module(modules, 1, 1, 8001);
                for (String group : List.of("IG1", "IG2")) {
                    // First iteration gives "Device/Modules/Module1/Measurements/IG1"; the second
                    // reuses the Measurements node that child() finds by its id.
                    final UaNode measurements = child(child(ct8a, "Measurements"), group);
                    variable(measurements, "Mode", Identifiers.Int32, 0);
                    // The cast holds because child() creates missing nodes through object(), which
                    // makes UaObjectNode instances.
                    method((UaObjectNode) measurements, "DeleteEnergies");
                    method((UaObjectNode) measurements, "DeleteStatistics");
                }
                final UaObjectNode di14 = module(modules, 2, 2, 8002);
                for (int input = 1; input <= 14; input++) {
                    // Node ids run from "Device/Modules/Module2/Io/DigitalIn1/State" to
                    // ".../DigitalIn14/State"; only input 3 is true.
                    variable(di14, "Io/DigitalIn" + input + "/State", Identifiers.Boolean, input == 3);
                }
            }

            private UaObjectNode module(final UaNode modules, final int id, final int kind, final long serial) {
                // The node id is "Device/Modules/Module" plus the id, for example
                // "Device/Modules/Module1".
                final UaObjectNode module = object(modules, "Module" + id, newNodeId(123));
                variable(module, "Info/Kind", Identifiers.Int32, kind);
                variable(module, "Info/Id", Identifiers.UInt32, Unsigned.uint(id));
                variable(module, "Info/SerialNumber", Identifiers.UInt64, Unsigned.ulong(serial));
                variable(module, "Info/HardwareVersion", Identifiers.UInt64, Unsigned.ulong(1));
                variable(module, "Info/SoftwareVersionString", Identifiers.String, "1.4.0");
                // The module's position holds the same number as its id, as an unsigned byte.
                variable(module, "Maintenance/Position", Identifiers.Byte, Unsigned.ubyte(id));
                return module;
            }

            /** A method that takes one Boolean and notes the call with its object's path. */
            private void method(final UaObjectNode object, final String name) {
                // The object's string id is its path, so IG2's energy method gets
                // "Device/Modules/Module1/Measurements/IG2/DeleteEnergies".
                final String path = object.getNodeId().getIdentifier() + "/" + name;
                // Value rank -1 makes the single Confirm argument a scalar Boolean.
                final Argument[] in = {new Argument("Confirm", Identifiers.Boolean, -1, null, LocalizedText.english("Confirm"))};
                final UaMethodNode node = UaMethodNode.builder(getNodeContext()).setNodeId(newNodeId(path))
                    .setBrowseName(newQualifiedName(name)).setDisplayName(LocalizedText.english(name)).build();
                node.setInputArguments(in);
                node.setOutputArguments(new Argument[0]);
                node.setInvocationHandler(new AbstractMethodInvocationHandler(node) {
                    @Override
                    public Argument[] getInputArguments() {
                        return in;
                    }

                    @Override
                    public Argument[] getOutputArguments() {
                        return new Argument[0];
                    }

                    @Override
                    protected Variant[] invoke(final InvocationContext context, final Variant[] inputs) {
                        // Logs for example
                        // "Device/Modules/Module1/Measurements/IG2/DeleteEnergies[true]" and
                        // returns no outputs.
                        m_Calls.add(path + "[" + inputs[0].getValue() + "]");
                        return new Variant[0];
                    }
                });
                getNodeManager().addNode(node);
                // Links the method to its object so clients browsing the object find it.
                object.addComponent(node);
            }

            private UaObjectNode object(final UaNode parent, final String name, final NodeId type) {
                final String path = parent == null ? name : parent.getNodeId().getIdentifier() + "/" + name;
                final UaObjectNode node = new UaObjectNode(getNodeContext(), newNodeId(path), newQualifiedName(name),
                    LocalizedText.english(name));
                // The forward HasTypeDefinition reference gives the object its type, either
                // BaseObjectType or ModuleType.
                node.addReference(new Reference(node.getNodeId(), Identifiers.HasTypeDefinition, type.expanded(), true));
                getNodeManager().addNode(node);
                if (parent != null) {
                    // The parent's HasComponent reference makes the new node reachable by
                    // browsing.
                    parent.addReference(new Reference(parent.getNodeId(), Identifiers.HasComponent, node.getNodeId().expanded(), true));
                }
                return node;
            }

            /** The child object of that name, made if missing. */
            private UaNode child(final UaNode parent, final String name) {
                // The id is derived from the path, so asking twice for the same name under the
                // same parent finds the node created the first time.
                final NodeId id = newNodeId(parent.getNodeId().getIdentifier() + "/" + name);
                return getNodeManager().getNode(id).orElseGet(() -> object(parent, name, Identifiers.BaseObjectType));
            }

            private void variable(final UaNode root, final String relativePath, final NodeId type, final Object value) {
                // All names but the last are objects; for "Info/SerialNumber" under Module1 the
                // loop yields "Device/Modules/Module1/Info", and the variable becomes
                // ".../Info/SerialNumber".
                final String[] names = relativePath.split("/");
                UaNode parent = root;
                for (int i = 0; i < names.length - 1; i++) {
                    parent = child(parent, names[i]);
                }
                final String name = names[names.length - 1];
                final UaVariableNode node = new UaVariableNode.UaVariableNodeBuilder(getNodeContext())
                    .setNodeId(newNodeId(parent.getNodeId().getIdentifier() + "/" + name)).setBrowseName(newQualifiedName(name))
                    .setDisplayName(LocalizedText.english(name)).setDataType(type).setAccessLevel(AccessLevel.READ_WRITE)
                    .setUserAccessLevel(AccessLevel.READ_WRITE).setTypeDefinition(Identifiers.BaseDataVariableType).build();
                // The value is given without timestamps and with the default status.
                node.setValue(new DataValue(new Variant(value)));
                getNodeManager().addNode(node);
                parent.addReference(new Reference(parent.getNodeId(), Identifiers.HasComponent, node.getNodeId().expanded(), true));
            }

            /**
             * No action is taken for monitored items; clients read the node values set in build().
             */
            @Override
            public void onDataItemsCreated(final List<DataItem> dataItems) {
            }

            @Override
            public void onDataItemsModified(final List<DataItem> dataItems) {
            }

            @Override
            public void onDataItemsDeleted(final List<DataItem> dataItems) {
            }

            @Override
            public void onMonitoringModeChanged(final List<MonitoredItem> monitoredItems) {
            }
        }
    }
}
