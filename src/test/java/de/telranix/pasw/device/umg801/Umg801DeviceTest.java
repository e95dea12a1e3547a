package de.telranix.pasw.device.umg801;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUA;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.opcua.connection.OpcConnectionService;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Ip4Config;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Set;

import org.eclipse.milo.opcua.sdk.core.AccessLevel;
import org.eclipse.milo.opcua.sdk.core.Reference;
import org.eclipse.milo.opcua.sdk.server.OpcUaServer;
import org.eclipse.milo.opcua.sdk.server.api.DataItem;
import org.eclipse.milo.opcua.sdk.server.api.ManagedNamespaceWithLifecycle;
import org.eclipse.milo.opcua.sdk.server.api.MonitoredItem;
import org.eclipse.milo.opcua.sdk.server.api.config.OpcUaServerConfig;
import org.eclipse.milo.opcua.sdk.server.nodes.UaNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaObjectNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaObjectTypeNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaVariableNode;
import org.eclipse.milo.opcua.stack.core.Identifiers;
import org.eclipse.milo.opcua.stack.core.security.DefaultCertificateManager;
import org.eclipse.milo.opcua.stack.core.security.DefaultTrustListManager;
import org.eclipse.milo.opcua.stack.core.security.SecurityPolicy;
import org.eclipse.milo.opcua.stack.core.serialization.OpcUaBinaryStreamDecoder;
import org.eclipse.milo.opcua.stack.core.serialization.OpcUaBinaryStreamEncoder;
import org.eclipse.milo.opcua.stack.core.types.builtin.ByteString;
import org.eclipse.milo.opcua.stack.core.types.builtin.DataValue;
import org.eclipse.milo.opcua.stack.core.types.builtin.ExtensionObject;
import org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText;
import org.eclipse.milo.opcua.stack.core.types.builtin.NodeId;
import org.eclipse.milo.opcua.stack.core.types.builtin.Variant;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.Unsigned;
import org.eclipse.milo.opcua.stack.core.types.enumerated.MessageSecurityMode;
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
 * The UMG 801 as the program creates it from its Devices/Modules entry, talking OPC UA to a server on
 * localhost that stands in for the device (namespace, browse names and data type ids of the device
 * model).
 */
public class Umg801DeviceTest {

    static {
        // the client's application identity lives below the user directory
        if (System.getProperty("netbeans.user") == null) {
            // Set only when missing, so a user directory that is already configured is kept; the
            // default is a folder opcua-test-user under the temp directory.
            System.setProperty("netbeans.user", new File(System.getProperty("java.io.tmpdir"), "opcua-test-user").getPath());
        }
    }

    /**
     * URI of the server's namespace; browse paths put it before their first element.
     */
    private static final String NS = "https://opc.telranix.de/umg801/public";

    /**
     * Built anew for each test and closed in tearDown.
     */
    private DeviceServer m_Server;

    @Before
    public void setUp() throws Exception {
        m_Server = new DeviceServer();
    }

    @After
    public void tearDown() {
        // Closes the client connections held by the OPC connection service before the server
        // stops.
        new OpcConnectionService.GridVisClosed().run();
        m_Server.close();
    }

    @Test
    public void registeredCreatorMakesTheDeviceThatReadsItsInformationAndModules() throws Exception {
        final XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
        final FileObject entry = layer.findResource("Devices/Modules/" + "de-telranix-pasw-device-umg801-DeviceCreator.instance");
        // The device reaches the server through the port that DeviceServer picked.
        final IDevice device = createDevice(entry, m_Server.m_Port);
        assertEquals(entry.getAttribute("Type"), device.getDeviceInformation().getType());

        final ISystemInfoService info = device.getService(ISystemInfoService.class);
        // Serial number and hardware release come from UInt64 nodes and are reported as decimal
        // strings; the firmware is the version string unchanged.
        assertEquals("7001234", info.getSerialNumber());
        assertEquals("2.1.0", info.getFirmwareRelease());
        assertEquals("3", info.getHardwareRelease());
        assertEquals("00:11:22:33:44:55", info.getSystemInfoItem(SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem()));
        // Maintenance/State 3 on the server is reported as OK.
        assertEquals("OK", info.getSystemInfoItem(SystemInfoBaseItems.STATUS.getSystemInfoItem()));
        // the base device's three groups (IG1 in system mode), then the two groups of the module
        assertEquals("THREE_PHASE_SYSTEM_MODE;SINGLE_MEASUREMENTS_MODE;SINGLE_MEASUREMENTS_MODE;"
            + "SINGLE_MEASUREMENTS_MODE;THREE_PHASE_SYSTEM_MODE",
            info.getSystemInfoItem(SystemInfoBaseItems.MEASUREMENT_GROUP_MODE.getSystemInfoItem()));

        // the module object is found by its type; unknown kinds would be skipped
        final List<IModuleInformation> modules = device.getService(IModuleService.class).getModules();
        // Module1 is the single module found. With Info Kind 1 and Id 11 on the server, its type
        // reads 800-CT8-A; position and serial number come from Maintenance/Position 1 and
        // Info/SerialNumber 8001.
        assertEquals(1, modules.size());
        assertEquals("800-CT8-A", modules.get(0).moduleType());
        assertEquals(1, modules.get(0).position());
        assertEquals(8001L, modules.get(0).serialNumber());
    }

    @Test
    public void structuresOfTheDeviceModelAreDecodedAndEncoded() throws Exception {
        final XMLFileSystem layer = new XMLFileSystem(getClass().getResource("/de/telranix/pasw/module/layer.xml"));
        final IDevice device = createDevice(layer.findResource("Devices/Modules/de-telranix-pasw-device-umg801-DeviceCreator.instance"),
            m_Server.m_Port);
        final IOpcService opc = device.getService(IOpcService.class);
        // The browse path starts with the namespace URI and a colon, and separates browse names
        // with backslashes down to the Ip4Config variable.
        final com.prosysopc.ua.stack.builtintypes.NodeId configId =
            opc.translateBrowsePathToNodeID(NS + ":Device\\Access\\Ip\\InterfaceA\\Ip4Config");

        // the server sends an ExtensionObject with the binary encoding id of Ip4Config
        final Ip4Config read = (Ip4Config) opc.readValue(new com.prosysopc.ua.stack.builtintypes.ExpandedNodeId(configId));
        assertEquals(new Ip4Config("192.168.1.10", "255.255.255.0", "192.168.1.1", Boolean.TRUE), read);

        // The node is READ_WRITE, so the client's encoded value replaces the server's stored
        // value.
        opc.writeValue(configId, Ip4Config.builder().setAddress("10.0.0.5").setNetmask("255.0.0.0").setGateway("10.0.0.1")
            .setSetMainInterface(Boolean.FALSE).build());
        // Reads the stored value directly from the server's node, without going through the
        // client.
        final ExtensionObject written = (ExtensionObject) m_Server.value("Device/Access/Ip/InterfaceA/Ip4Config");
        // The client must tag the body with the same binary encoding id the server uses, i=5121.
        assertEquals(m_Server.ip4ConfigEncoding(), written.getEncodingId());
        // Decodes the body in field order, three strings and then the Boolean, as ip4Config writes
        // them.
        final OpcUaBinaryStreamDecoder decoder = new OpcUaBinaryStreamDecoder(m_Server.m_Server.getSerializationContext());
        decoder.setBuffer(Unpooled.wrappedBuffer(((ByteString) written.getBody()).bytesOrEmpty()));
        assertEquals("10.0.0.5", decoder.readString(null));
        assertEquals("255.0.0.0", decoder.readString(null));
        assertEquals("10.0.0.1", decoder.readString(null));
        assertFalse(decoder.readBoolean(null));
    }

    static IDevice createDevice(final FileObject entry, final int port) throws Exception {
        final IDevice device = ((IDeviceCreator) Class.forName((String) entry.getAttribute("instanceClass"))
            .getDeclaredConstructor().newInstance()).createDevice(Lookup.EMPTY);
        final IConnectionTypeOpcUA opc = device.getConnectionType(ConnectionTypes.OpcUA);
        opc.setHostName("127.0.0.1");
        opc.getPortNumberConfig().setValue(port);
        opc.setTimeout(5000);
        device.setConnectionType(opc);
        return device;
    }

    /**
     * An OPC UA server on 127.0.0.1 with the device model's namespace: Device with its Info, Access,
     * Maintenance and Measurements nodes, and one 800-CT8-A module (an object of ModuleType).
     */
    static final class DeviceServer {

        private final OpcUaServer m_Server;
        private final int m_Port;
        private final Namespace m_Namespace;

        DeviceServer() throws Exception {
            // Opens and at once closes a socket on port 0 just to learn a free port number for the
            // endpoint.
            try (ServerSocket socket = new ServerSocket(0)) {
                m_Port = socket.getLocalPort();
            }
            final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            final KeyPair keyPair = generator.generateKeyPair();
            final X509Certificate certificate = new SelfSignedCertificateBuilder(keyPair).setCommonName("UMG 801")
                .setApplicationUri("urn:test:umg801").addIpAddress("127.0.0.1").build();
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
            // Starting the namespace runs its startup task build, so all nodes exist before the
            // server starts taking clients.
            m_Namespace = new Namespace(m_Server);
            m_Namespace.startup();
            // get blocks until the server has started.
            m_Server.startup().get();
        }

        /**
         * Looks a node up by its string path, which must name a variable, and unwraps DataValue
         * and Variant down to the raw value.
         */
        Object value(final String id) {
            return ((UaVariableNode) m_Namespace.node(id)).getValue().getValue().getValue();
        }

        /** The binary encoding id of Ip4Config (i=5121 of the device namespace). */
        NodeId ip4ConfigEncoding() {
            // Uses the same id that ip4Config attaches to the value it builds.
            return new NodeId(m_Namespace.getNamespaceIndex(), Unsigned.uint(5121));
        }

        /**
         * Shuts the namespace down first, then the server. get waits for the shutdown to finish,
         * and any failure is rethrown unchecked.
         */
        void close() {
            try {
                m_Namespace.shutdown();
                m_Server.shutdown().get();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Node ids are strings equal to each node's path from its root, so paths also serve as
         * lookup keys; only ModuleType has a numeric id.
         */
        private final class Namespace extends ManagedNamespaceWithLifecycle {

            Namespace(final OpcUaServer server) {
                super(server, NS);
                // build is registered as a startup task, so it runs when startup is called on the
                // namespace.
                getLifecycleManager().addStartupTask(this::build);
            }

            UaNode node(final String path) {
                return getNodeManager().get(newNodeId(path));
            }

            private void build() {
                // Creates ModuleType at numeric id 123 and links it to BaseObjectType with an
                // inverse HasSubtype reference, which makes it a subtype of BaseObjectType.
                final UaObjectTypeNode moduleType = UaObjectTypeNode.builder(getNodeContext()).setNodeId(newNodeId(123))
                    .setBrowseName(newQualifiedName("ModuleType")).setDisplayName(LocalizedText.english("ModuleType")).build();
                getNodeManager().addNode(moduleType);
                moduleType.addReference(new Reference(moduleType.getNodeId(), Identifiers.HasSubtype,
                    Identifiers.BaseObjectType.expanded(), false));

                // An inverse Organizes reference places Device under the Objects folder, where
                // browsing starts.
                final UaObjectNode device = object(null, "Device", Identifiers.BaseObjectType);
                device.addReference(new Reference(device.getNodeId(), Identifiers.Organizes, Identifiers.ObjectsFolder.expanded(), false));
                // Each relative path creates only the objects on its way that are still missing,
                // so Info and Access/Ip/InterfaceA are shared by the variables below them.
                variable(device, "Info/SerialNumber", Identifiers.UInt64, Unsigned.ulong(7001234));
                variable(device, "Info/HardwareVersion", Identifiers.UInt64, Unsigned.ulong(3));
                variable(device, "Info/SoftwareVersionString", Identifiers.String, "2.1.0");
                variable(device, "Access/Ip/InterfaceA/MacAddress", Identifiers.String, "00:11:22:33:44:55");
                variable(device, "Maintenance/State", Identifiers.Int32, 3);
                // Mode 1 is reported as THREE_PHASE_SYSTEM_MODE and 0 as SINGLE_MEASUREMENTS_MODE.
                // With the module's IG1 0 and IG2 1 this gives the five-part mode list in the
                // first test, device groups first.
                variable(device, "Measurements/IG1/Mode", Identifiers.Int32, 1);
                variable(device, "Measurements/IG2/Mode", Identifiers.Int32, 0);
                variable(device, "Measurements/IG3/Mode", Identifiers.Int32, 0);
                // Declared with the Structure data type; the value is an ExtensionObject with a
                // binary body.
                variable(device, "Access/Ip/InterfaceA/Ip4Config", Identifiers.Structure, ip4Config());

                // child creates the Modules object under Device, and Module1 is typed by
                // ModuleType, the type the client uses to find modules.
                final UaObjectNode module = object(child(device, "Modules"), "Module1", moduleType.getNodeId());
                variable(module, "Info/Kind", Identifiers.Int32, 1);
                variable(module, "Info/Id", Identifiers.UInt32, Unsigned.uint(11));
                variable(module, "Info/SerialNumber", Identifiers.UInt64, Unsigned.ulong(8001));
                // Position uses the Byte data type with an unsigned byte value.
                variable(module, "Maintenance/Position", Identifiers.Byte, Unsigned.ubyte(1));
                variable(module, "Measurements/IG1/Mode", Identifiers.Int32, 0);
                variable(module, "Measurements/IG2/Mode", Identifiers.Int32, 1);
            }

            /** Ip4Config as the device encodes it: three strings and a Boolean. */
            private ExtensionObject ip4Config() {
                // Writes the fields in the order the client decodes them, each string prefixed
                // with its length by the binary encoding.
                final OpcUaBinaryStreamEncoder encoder = new OpcUaBinaryStreamEncoder(getServer().getSerializationContext());
                final ByteBuf buffer = Unpooled.buffer();
                encoder.setBuffer(buffer);
                encoder.writeString(null, "192.168.1.10");
                encoder.writeString(null, "255.255.255.0");
                encoder.writeString(null, "192.168.1.1");
                encoder.writeBoolean(null, true);
                // getBytes copies the buffer's readable bytes into the ByteString body, which is
                // tagged with encoding id 5121 in this namespace.
                return new ExtensionObject(ByteString.of(ByteBufUtil.getBytes(buffer)), new NodeId(getNamespaceIndex(), Unsigned.uint(5121)));
            }

            private UaObjectNode object(final UaNode parent, final String name, final NodeId type) {
                // The id is the parent's string identifier, a slash and the name, or the bare name
                // for a root; for example, Info under Device becomes Device/Info.
                final String path = parent == null ? name : parent.getNodeId().getIdentifier() + "/" + name;
                final UaObjectNode node = new UaObjectNode(getNodeContext(), newNodeId(path), newQualifiedName(name),
                    LocalizedText.english(name));
                // A forward HasTypeDefinition reference names the given type.
                node.addReference(new Reference(node.getNodeId(), Identifiers.HasTypeDefinition, type.expanded(), true));
                getNodeManager().addNode(node);
                if (parent != null) {
                    // The parent's forward HasComponent reference makes the new object reachable
                    // by browsing and by browse paths.
                    parent.addReference(new Reference(parent.getNodeId(), Identifiers.HasComponent, node.getNodeId().expanded(), true));
                }
                return node;
            }

            /** The child object of that name, made if missing. */
            private UaNode child(final UaNode parent, final String name) {
                // Builds the same id that object would give, so a second call for a name returns
                // the existing node instead of adding it again.
                final NodeId id = newNodeId(parent.getNodeId().getIdentifier() + "/" + name);
                return getNodeManager().getNode(id).orElseGet(() -> object(parent, name, Identifiers.BaseObjectType));
            }

            private void variable(final UaNode root, final String relativePath, final NodeId type, final Object value) {
                // Every segment except the last names an object, made if missing; the last segment
                // names the variable itself.
                final String[] names = relativePath.split("/");
                UaNode parent = root;
                for (int i = 0; i < names.length - 1; i++) {
                    parent = child(parent, names[i]);
                }
                final String name = names[names.length - 1];
                // READ_WRITE at both access levels lets the client write as well as read.
                final UaVariableNode node = new UaVariableNode.UaVariableNodeBuilder(getNodeContext())
                    .setNodeId(newNodeId(parent.getNodeId().getIdentifier() + "/" + name)).setBrowseName(newQualifiedName(name))
                    .setDisplayName(LocalizedText.english(name)).setDataType(type).setAccessLevel(AccessLevel.READ_WRITE)
                    .setUserAccessLevel(AccessLevel.READ_WRITE).setTypeDefinition(Identifiers.BaseDataVariableType).build();
                // The initial value is set before the node is added.
                node.setValue(new DataValue(new Variant(value)));
                getNodeManager().addNode(node);
                parent.addReference(new Reference(parent.getNodeId(), Identifiers.HasComponent, node.getNodeId().expanded(), true));
            }

            /**
             * The namespace does nothing when monitored items change; the tests here only read and
             * write.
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
