/*
 * Runs the program's OPC UA client services against a Milo server started in-process on a free
 * localhost port, with a fresh server before each test that is closed after it. DeviceServer
 * builds the server and its endpoints. DeviceNamespace fills namespace 2 with a Device folder
 * holding plain variables, a file-like Firmware object and an Update object. The method handlers
 * record what clients did (Start inputs, write chunk sizes, Read count, open handles, file bytes)
 * in DeviceServer fields that the tests then assert on. Each test builds a device through
 * createDevice, which instantiates the device creator named in the module layer and points its OPC
 * UA connection at the server.
 */
package de.telranix.pasw.device.opcua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUA;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.EMessageSecurityMode;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.ESecurityPolicy;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.OPCProtocolType;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.opcua.application.ApplicationTools;
import de.telranix.pasw.device.opcua.application.cert.IOpcTestConnectionResultWithCertValidation;
import de.telranix.pasw.device.opcua.connection.IOpcConnectionService;
import de.telranix.pasw.device.opcua.connection.OpcConnectionService;
import de.telranix.pasw.device.opcua.file.FileTransfer;
import de.telranix.pasw.device.opcua.protocol.ProtocolUtils;
import de.telranix.pasw.device.opcua.upgrade.IOpcBrowsePathService;
import de.telranix.pasw.device.opcua.upgrade.IOpcUpgradeService;
import de.telranix.pasw.device.opcua.upgrade.OpcUpgradeService;
import de.telranix.pasw.device.opcua.values.BaseOpcService;
import de.telranix.pasw.device.opcua.values.IOpcValueSetter;
import de.telranix.pasw.device.opcua.values.OpcValueVType;
import de.telranix.pasw.device.opcua.values.TreeEscaper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import org.eclipse.milo.opcua.sdk.core.AccessLevel;
import org.eclipse.milo.opcua.sdk.core.Reference;
import org.eclipse.milo.opcua.sdk.server.OpcUaServer;
import org.eclipse.milo.opcua.sdk.server.api.DataItem;
import org.eclipse.milo.opcua.sdk.server.api.ManagedNamespaceWithLifecycle;
import org.eclipse.milo.opcua.sdk.server.api.MonitoredItem;
import org.eclipse.milo.opcua.sdk.server.api.config.OpcUaServerConfig;
import org.eclipse.milo.opcua.sdk.server.api.methods.AbstractMethodInvocationHandler;
import org.eclipse.milo.opcua.sdk.server.identity.UsernameIdentityValidator;
import org.eclipse.milo.opcua.sdk.server.nodes.UaFolderNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaMethodNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaObjectNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaVariableNode;
import org.eclipse.milo.opcua.stack.core.Identifiers;
import org.eclipse.milo.opcua.stack.core.StatusCodes;
import org.eclipse.milo.opcua.stack.core.UaException;
import org.eclipse.milo.opcua.stack.core.security.DefaultCertificateManager;
import org.eclipse.milo.opcua.stack.core.security.DefaultTrustListManager;
import org.eclipse.milo.opcua.stack.core.security.SecurityPolicy;
import org.eclipse.milo.opcua.stack.core.types.builtin.ByteString;
import org.eclipse.milo.opcua.stack.core.types.builtin.DataValue;
import org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UByte;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UInteger;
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
 * The OPC UA services (connection, values, methods, file transfer, upgrade, connection test with
 * certificate check) on the generic OPC UA client device, against an OPC UA server on localhost.
 */
public class OpcUaServicesTest {

    static {
        // ApplicationTools keeps its key store and PKI folders below the user directory.
        if (System.getProperty("netbeans.user") == null) {
            // The property is set only when absent, so a value given on the command line wins. The
            // static block runs when the class loads, before any test reaches ApplicationTools.
            System.setProperty("netbeans.user", new File(System.getProperty("java.io.tmpdir"), "opcua-test-user").getPath());
        }
    }

    /**
     * The namespace URI is the prefix of every browse path below, as in
     * "urn:test:device:Device\\Voltage". The client resolves it to the server's index, which the
     * asserts show is 2.
     */
    private static final String NS = DeviceServer.NAMESPACE;

    /**
     * The certificate test replaces this with a secured server, and tearDown closes whichever
     * instance is current.
     */
    private DeviceServer m_Server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server on a newly probed port, with only the unsecured endpoint.
        m_Server = new DeviceServer(false);
    }

    @After
    public void tearDown() {
        // the shutdown hook closes the sessions of all connection services
        new OpcConnectionService.GridVisClosed().run();
        // This runs after the sessions are closed, so the server does not stop under open client
        // sessions.
        m_Server.close();
    }

    @Test
    public void readsWritesAndCallsThroughTheOpcService() throws Exception {
        final IDevice device = createDevice(m_Server.getPort(), ConnectionTypes.OpcUA);
        final BaseOpcService opc = (BaseOpcService) device.getService(IOpcService.class);

        // Several paths are translated in one call. The result is keyed by the input strings, and
        // a path the server cannot resolve maps to an empty Optional instead of failing the whole
        // call.
        final Map<String, Optional<NodeId>> ids = opc.translateBrowsePathsToNodeIDs(Arrays.asList(
                NS + ":Device\\Voltage", NS + ":Device\\Alarm", NS + ":Device\\Serial", NS + ":Device\\Missing", NS + ":Device\\Setpoint"));
        assertEquals(new NodeId(2, "Device/Voltage"), ids.get(NS + ":Device\\Voltage").get());
        assertFalse(ids.get(NS + ":Device\\Missing").isPresent());
        // The single-path variant must agree with the batch result for the same path.
        assertEquals(ids.get(NS + ":Device\\Alarm").get(), opc.translateBrowsePathToNodeID(NS + ":Device\\Alarm"));

        // floats as read, booleans as 0/1, a text keeps NaN, a node that is not there gives NaN
        final List<OpcValueVType> values = new ArrayList<>();
        for (String name : new String[]{"Voltage", "Alarm", "Serial", "Missing"}) {
            // The NodeIds are built directly, without translation, so "Missing" names a node that
            // the server never created.
            values.add(new OpcValueVType(null, new NodeId(2, "Device/" + name), name));
        }
        // readValues stores each result in the setter objects themselves, which is why an
        // unmodifiable list is enough.
        opc.readValues(Collections.<IOpcValueSetter>unmodifiableList(values));
        assertEquals(230.5f, values.get(0).getValue(), 0f);
        assertEquals(1f, values.get(1).getValue(), 0f);
        // Serial holds the String "7001234", and it still reads as NaN here rather than being
        // parsed as a number.
        assertTrue(Float.isNaN(values.get(2).getValue()) && Float.isNaN(values.get(3).getValue()));

        final NodeId serial = ids.get(NS + ":Device\\Serial").get();
        // The instructions carry a type parameter per node: String for Serial, Float for the
        // missing node.
        final List<IOpcValueReadingInstruction> instructions = Arrays.asList(new OpcValueReadingInstruction<String>("Serial", serial),
                new OpcValueReadingInstruction<Float>("Missing", new NodeId(2, "Device/Missing")));
        assertEquals("7001234", opc.read(instructions).get(serial).getValue());
        // The result map holds only nodes that were read, so the missing node leaves one entry out
        // of two.
        assertEquals(1, opc.read(instructions).size());

        // an int written to a Double variable arrives as Double
        final NodeId setpoint = ids.get(NS + ":Device\\Setpoint").get();
        // m_Server.value reads the node inside the server and bypasses the client. The readValue
        // after it reads the same value back through the client, using the client library's
        // ExpandedNodeId.
        opc.writeValue(setpoint, 42);
        assertEquals(42.0, m_Server.value("Device/Setpoint"));
        assertEquals(42.0, opc.readValue(new com.prosysopc.ua.stack.builtintypes.ExpandedNodeId(setpoint)));

        final NodeId update = opc.translateBrowsePathToNodeID(NS + ":Device\\Update");
        // callMethod takes the object's NodeId, then the method's NodeId, then the inputs. The
        // short matches Start's Int16 Delay, and Start declares no output arguments, hence the
        // empty result.
        final Variant[] out = opc.callMethod(update, opc.translateBrowsePathToNodeID(NS + ":Device\\Update\\Start"), new Variant((short) 7));
        assertEquals(0, out.length);
        assertEquals(Collections.singletonList((Object) (short) 7), m_Server.m_StartCalls);
        // The method node's browse name comes back without its namespace part.
        assertEquals("Start", opc.translateNodeIDToBrowseName(opc.translateBrowsePathToNodeID(NS + ":Device\\Update\\Start")).getName());
        try {
            // A String is passed where Start declares an Int16 Delay.
            opc.callMethod(update, opc.translateBrowsePathToNodeID(NS + ":Device\\Update\\Start"), new Variant("no short"));
            fail("a wrong argument must fail");
        } catch (IOException e) {
            // The prefix is compared exactly as the client builds its message, followed by the
            // endpoint address.
            assertTrue(e.getMessage(), e.getMessage().startsWith("error  calling OPC method on opc.tcp://127.0.0.1:"));
        }
    }

    @Test
    public void transfersFilesInChunksAndRunsTheUpgrade() throws Exception {
        final IDevice device = createDevice(m_Server.getPort(), ConnectionTypes.OpcUA);
        final IOpcService opc = device.getService(IOpcService.class);
        final IOpcConnectionService connection = device.getService(IOpcConnectionService.class);
        final NodeId file = opc.translateBrowsePathToNodeID(NS + ":Device\\Firmware");
        // The bytes count up and wrap at 256, so a chunk written or read at the wrong offset
        // changes the content.
        final byte[] image = new byte[1000];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) i;
        }

        // chunks of 300 bytes: 4 writes, 4 reads
        connection.connectedClient().getEndpointConfiguration().setMaxByteStringLength(300);
        // The transfer runs on the same connected client whose largest ByteString was just lowered
        // to 300.
        final FileTransfer transfer = new FileTransfer(connection.connectedClient());
        assertTrue(transfer.exists(file));
        // A node that does not exist in the namespace reports false instead of throwing.
        assertFalse(transfer.exists(new NodeId(2, "Device/Nothing")));
        transfer.write(file, image, opc);
        // The server replaces m_File only when a handle opened for writing is closed, so this also
        // shows that Close was sent.
        assertArrayEquals(image, m_Server.m_File);
        // 1000 bytes at 300 per chunk give 300 + 300 + 300 + 100.
        assertEquals(Arrays.asList(300, 300, 300, 100), m_Server.m_WriteSizes);
        assertArrayEquals(image, transfer.read(file, opc));
        // Four Read calls cover 1000 bytes. A further Read for an empty chunk would make this 5.
        assertEquals(4, m_Server.m_Reads);
        // Every handle that the write and the read opened has been closed again.
        assertTrue(m_Server.m_OpenHandles.isEmpty());

        // upgrade: image to the file node, then Start(1000 ms); the device reports back as the flags say
        ((AbstractDevice) device).registerService(IOpcBrowsePathService.class, UpgradePaths.class);
        ((AbstractDevice) device).registerService(IOpcUpgradeService.class, OpcUpgradeService.class);
        final OpcUpgradeService upgrade = (OpcUpgradeService) device.getService(IOpcUpgradeService.class);
        // All three flags are set before upgrade() runs, because the test server never changes its
        // State variable to report these phases itself.
        upgrade.setUpdateStartablePhaseComplete(true);
        upgrade.setDeviceInReadyState(true);
        upgrade.setUpgradeSuccessful(true);
        final byte[] newImage = "firmware 2.0".getBytes("UTF-8");
        // The upgrade takes its image as a stream of 12 bytes.
        upgrade.upgrade(new ByteArrayInputStream(newImage));
        assertArrayEquals(newImage, m_Server.m_File);
        // The delay arrives at the server as an Int16 value of 1000.
        assertEquals(Collections.singletonList((Object) (short) 1000), m_Server.m_StartCalls);
        // "Ready" is the value the server gave its Update State variable at build time.
        assertEquals("Ready", upgrade.updateStatus());

        // an error reported by the device aborts the next upgrade before anything is sent
        upgrade.setCurrentException(new de.telranix.pasw.device.opcua.upgrade.OPCUpgradeServiceStateException("FileInvalid"));
        try {
            upgrade.upgrade(new ByteArrayInputStream(image));
            fail("the reported error must abort the upgrade");
        } catch (IOException e) {
            // The message of the IOException carries the reported text.
            assertTrue(e.getMessage(), e.getMessage().contains("FileInvalid"));
        }
        // The file still holds the previous image, so no closed write handle reached the server.
        assertArrayEquals(newImage, m_Server.m_File);
    }

    /**
     * The timeout turns a read that keeps asking for bytes that never come into a failure instead
     * of a hung run.
     */
    @Test(timeout = 20000)
    public void readStopsWhenTheFileEndsBeforeItsSize() throws Exception {
        final IDevice device = createDevice(m_Server.getPort(), ConnectionTypes.OpcUA);
        final IOpcService opc = device.getService(IOpcService.class);
        final NodeId file = opc.translateBrowsePathToNodeID(NS + ":Device\\Firmware");
        final FileTransfer transfer = new FileTransfer(device.getService(IOpcConnectionService.class).connectedClient());
        // Closing the write handle sets the Size node to 100.
        transfer.write(file, new byte[100], opc);
        // the file shrinks to 10 bytes while Size still reports 100
        m_Server.m_File = new byte[10];
        try {
            // The first Read returns 10 bytes and the next returns none while 90 are still
            // expected, and the transfer reports this as an IllegalStateException.
            transfer.read(file, opc);
            fail("a file shorter than its Size must not be returned");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("end of file"));
        }
    }

    @Test
    public void qualifiedNameKeepsAnEscapedDoubleColon() {
        // the name "A::B" is escaped to "A::::B" and must come back unchanged
        assertEquals(Arrays.asList("urn:x", "A::B"), TreeEscaper.QUAL_NAME.split("urn:x:" + TreeEscaper.QUAL_NAME.escape("A::B")));
    }

    @Test
    public void connectionTestReportsTheServerCertificateUntilItIsTrusted() throws Exception {
        // The default server is closed before it is replaced, so that tearDown later closes the
        // secured one.
        m_Server.close();
        m_Server = new DeviceServer(true);
        // This is the client's PKI folder, below the user directory set in the static block.
        final Path pki = new File(ApplicationTools.APPLICATION_CERT_BASE_DIR_PATH).toPath();
        // Both folders start empty, so a certificate trusted or rejected by an earlier run cannot
        // change the first check.
        deleteTree(pki.resolve("certs"));
        deleteTree(pki.resolve("rejected"));
        try {
            final IDevice device = createDevice(m_Server.getPort(), ConnectionTypes.OpcUA, EMessageSecurityMode.SignAndEncrypt,
                    ESecurityPolicy.BASIC256SHA256);
            final IOpcConnectionService connection = device.getService(IOpcConnectionService.class);

            // isConnectable tries the connection and reports the checks made on the server
            // certificate.
            IOpcTestConnectionResultWithCertValidation result = connection.isConnectable();
            assertFalse(result.isAccepted());
            // The self-signed server certificate is not yet in the client's certs folder, so the
            // signature check fails.
            assertEquals(Boolean.FALSE, result.certificateCheckSignatureState());
            assertEquals("The Certificate is NOT SIGNED BY A TRUSTED SIGNER!", result.certificateCheckSignature());
            // Validity and URI pass: the certificate was issued just now, and its application URI
            // "urn:test:server" equals the one the server announces.
            assertEquals(Boolean.TRUE, result.certificateCheckValidityState());
            assertEquals(Boolean.TRUE, result.certificateCheckUriState());
            assertEquals("Yes", result.certificateCheckSelfSigned());

            // the user trusts the rejected certificate
            final Path rejected;
            // The failed check left the server certificate in the rejected folder. After the
            // cleanup above it is the only file there, so findFirst picks it.
            try (Stream<Path> files = Files.list(pki.resolve("rejected"))) {
                rejected = files.findFirst().get();
            }
            Files.createDirectories(pki.resolve("certs"));
            // Moving the file from rejected to certs is how trusting the certificate is reproduced
            // here.
            Files.move(rejected, pki.resolve("certs").resolve(rejected.getFileName()));
            result = connection.isConnectable();
            assertTrue(result.isAccepted());
            assertEquals(Boolean.TRUE, result.certificateCheckSignatureState());
            // The read goes over the Basic256Sha256 SignAndEncrypt channel that is now accepted.
            assertEquals(230.5f, ((Number) device.getService(IOpcService.class).readValue(
                    new com.prosysopc.ua.stack.builtintypes.ExpandedNodeId(new NodeId(2, "Device/Voltage")))).floatValue(), 0f);
        } finally {
            // Cleaning up again keeps the trusted server certificate from affecting later tests or
            // runs.
            deleteTree(pki.resolve("certs"));
            deleteTree(pki.resolve("rejected"));
        }
    }

    @Test
    public void pathAndConnectionRules() throws Exception {
        // paths: "\" separates nodes ("|\" is a "\" in a name), the last single ":" the namespace ("::" is a ":")
        assertEquals(Arrays.asList("urn:a:b:Device", "Sub\\Name"), TreeEscaper.TREE.split("urn:a:b:Device\\Sub|\\Name"));
        // The last single colon separates the namespace URI "urn:a:b" from the name "Device".
        assertEquals(Arrays.asList("urn:a:b", "Device"), TreeEscaper.QUAL_NAME.split("urn:a:b:Device"));
        // The colon in "http:" is single but not the last one. "::" is a pair, so the separator is
        // the colon before "A", and the pair becomes ":" in the name.
        assertEquals(Arrays.asList("http://x/y", "A:B"), TreeEscaper.QUAL_NAME.split("http://x/y:A::B"));
        // Escaping puts "|" before each "\" in a name.
        assertEquals("a|\\b", TreeEscaper.TREE.escape("a\\b"));

        // A new connection type has the OPC TCP protocol by default. Setting OPC_XML_HTTPS changes
        // the mapped protocol to HTTPS.
        final IConnectionTypeOpcUA opc = new de.telranix.pasw.device.opcuaclient.opcconnection.ConnectionTypeOPC();
        assertEquals(com.prosysopc.ua.UaApplication.Protocol.OpcTcp, ProtocolUtils.findProtocolType(opc));
        opc.getProtocolTypeConfig().setValue(OPCProtocolType.OPC_XML_HTTPS);
        assertEquals(com.prosysopc.ua.UaApplication.Protocol.OpcHttps, ProtocolUtils.findProtocolType(opc));

        // an unqualified first segment is looked up in the OPC UA namespace: Server below Objects
        final IDevice device = createDevice(m_Server.getPort(), ConnectionTypes.OpcUA);
        final BaseOpcService service = (BaseOpcService) device.getService(IOpcService.class);
        // "Server" has no namespace prefix, so it is resolved in namespace 0, where the Server
        // object has the numeric id 2253.
        assertEquals(new NodeId(0, 2253), service.translateBrowsePathToNodeID("Server"));
        // The standard OPC UA namespace URI has index 0, and an unknown URI gives -1.
        assertEquals(0, service.getNameSpaceIndex("http://opcfoundation.org/UA/"));
        assertEquals(-1, service.getNameSpaceIndex("urn:unknown"));

        // user name and password: a wrong password fails the connection, the right one connects
        final IDevice user = createDevice(m_Server.getPort(), ConnectionTypes.OpcUAAuthentUsernamePassword);
        final de.telranix.pasw.device.core.connection.api.connectiontype.authentication.IAuthenticationUsernamePassword auth =
                (de.telranix.pasw.device.core.connection.api.connectiontype.authentication.IAuthenticationUsernamePassword) user.getConnectionType();
        auth.getUsernameConfig().setValue("user");
        auth.getPasswordConfig().setValue("wrong");
        // A new OpcConnectionService is built for each check, so the second one starts from the
        // changed password.
        assertFalse(new OpcConnectionService(user).isConnectable().isAccepted());
        auth.getPasswordConfig().setValue("secret");
        assertTrue(new OpcConnectionService(user).isConnectable().isAccepted());

        // nothing listens: the connection fails with the address in the message
        final IDevice gone = createDevice(freePort(), ConnectionTypes.OpcUA);
        try {
            // Asking for the connected client is enough to try the connection. The failure is an
            // IOException that names the endpoint address.
            gone.getService(IOpcConnectionService.class).connectedClient();
            fail("no server must fail");
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Connection could not be established to Server opc.tcp://127.0.0.1:"));
        }
    }

    /**
     * The generic OPC UA client device as the program creates it from its Devices/Modules entry,
     * on an OPC UA connection to localhost, with the OPC connection and OPC service registered.
     */
    public static IDevice createDevice(final int port, final ConnectionTypes type) throws Exception {
        // By default the device connects with no message security and no security policy.
        return createDevice(port, type, EMessageSecurityMode.None, ESecurityPolicy.NONE);
    }

    static IDevice createDevice(final int port, final ConnectionTypes type, final EMessageSecurityMode mode,
            final ESecurityPolicy policy) throws Exception {
        // The module layer is read from the test classpath. If several Devices/Modules entries
        // have Type "ZZOpcUaClient", the last one wins. If none has it, entry stays null and the
        // reflective lookup below throws a NullPointerException.
        final XMLFileSystem layer = new XMLFileSystem(OpcUaServicesTest.class.getResource("/de/telranix/pasw/module/layer.xml"));
        FileObject entry = null;
        for (FileObject fo : layer.findResource("Devices/Modules").getChildren()) {
            if ("ZZOpcUaClient".equals(fo.getAttribute("Type"))) {
                entry = fo;
            }
        }
        // The entry's instanceClass attribute names the creator class, which is built through its
        // no-argument constructor.
        final IDeviceCreator creator = (IDeviceCreator) Class.forName((String) entry.getAttribute("instanceClass"))
                .getDeclaredConstructor().newInstance();
        // Lookup.EMPTY gives the creator no context objects.
        final IDevice device = creator.createDevice(Lookup.EMPTY);
        // The device already holds a connection type of each kind. The chosen one is configured
        // and then set as the active connection.
        final IConnectionTypeOpcUA opc = device.getConnectionType(type);
        opc.setHostName("127.0.0.1");
        opc.getPortNumberConfig().setValue(port);
        opc.setTimeout(5000);
        opc.getSecurityModeConfig().setValue(mode);
        opc.getSecurityPolicyConfig().setValue(policy);
        device.setConnectionType(opc);
        ((AbstractDevice) device).registerService(IOpcConnectionService.class, OpcConnectionService.class);
        ((AbstractDevice) device).registerService(IOpcService.class, BaseOpcService.class);
        return device;
    }

    /**
     * Port 0 lets the operating system pick a free port. The socket is closed on return, so the
     * server can bind the port or a test can find nothing listening.
     */
    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * A missing directory is left alone. Only files directly inside are deleted, so a subdirectory
     * would make Files.delete throw DirectoryNotEmptyException.
     */
    private static void deleteTree(final Path dir) throws IOException {
        if (Files.isDirectory(dir)) {
            try (Stream<Path> files = Files.list(dir)) {
                // Casting the stream's iterator method to Iterable allows a plain for-each. That
                // way the checked IOException from Files.delete can propagate, which a forEach
                // lambda would not allow.
                for (Path file : (Iterable<Path>) files::iterator) {
                    Files.delete(file);
                }
            }
            Files.delete(dir);
        }
    }

    /** The OPC UA paths of the upgrade nodes of the test server. */
    public static class UpgradePaths extends BaseService implements IOpcBrowsePathService {

        public UpgradePaths(final IDevice device) {
            super(device);
        }

        @Override
        public String upgradeFilePath() {
            // The paths use the same syntax as the tests: namespace URI, a colon, then node names
            // separated by backslashes.
            return NS + ":Device\\Firmware";
        }

        @Override
        public String upgradeStartMethodPath() {
            return NS + ":Device\\Update\\Start";
        }

        @Override
        public String upgradeNodePath() {
            return NS + ":Device\\Update";
        }

        @Override
        public String upgradeStateNodePath() {
            // State belongs to the Update object, and the server builds it with the value "Ready".
            return NS + ":Device\\Update\\State";
        }
    }

    /**
     * An OPC UA server on 127.0.0.1 standing for a device. Below Objects/Device (namespace 2) it has
     * the variables Voltage (Float), Alarm (Boolean), Serial (String) and Setpoint (Double,
     * writable), the file object Firmware (Open, Read, Write, Close, Size) and the object Update
     * with the method Start(Int16) and the variable State. Anonymous users and "user"/"secret" may
     * connect; with security it also has a Basic256Sha256 SignAndEncrypt endpoint with a
     * self-signed certificate.
     */
    public static class DeviceServer implements Closeable {

        /**
         * The namespace registers under this URI, and clients resolve it to index 2.
         */
        public static final String NAMESPACE = "urn:test:device";

        /**
         * Method handlers may run on server threads while the test thread reads, hence the
         * synchronized lists. This one holds each Start input in call order.
         */
        final List<Object> m_StartCalls = Collections.synchronizedList(new ArrayList<>());
        /**
         * Holds the byte length of each Write call, in order.
         */
        final List<Integer> m_WriteSizes = Collections.synchronizedList(new ArrayList<>());
        /** Open file handles: the file's bytes and the read position. */
        final Map<UInteger, Object[]> m_OpenHandles = new ConcurrentHashMap<>();
        /**
         * The first Open gets handle 1, because incrementAndGet counts before returning.
         */
        final java.util.concurrent.atomic.AtomicInteger m_NextHandle = new java.util.concurrent.atomic.AtomicInteger();
        /**
         * The file's current content. Close on a handle opened with mode bit 2 replaces it, and
         * tests also assign it directly to change the content without touching Size.
         */
        volatile byte[] m_File = new byte[0];
        /**
         * Counts Read calls on Firmware since this server started.
         */
        volatile int m_Reads;

        private final OpcUaServer m_Server;
        private final int m_Port;
        private final File m_Pki;
        private DeviceNamespace m_Namespace;

        public DeviceServer(final boolean secured) throws Exception {
            // The port is chosen before binding so that tests can build client addresses from
            // getPort.
            m_Port = freePort();
            // The temporary folder holds the server's own trust list.
            m_Pki = Files.createTempDirectory("opcua-server-pki").toFile();
            final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            final KeyPair keyPair = generator.generateKeyPair();
            // The application URI matches the one in the server config, and the DNS and IP entries
            // cover both ways of naming localhost. The client's URI check in the certificate test
            // relies on this.
            final X509Certificate certificate = new SelfSignedCertificateBuilder(keyPair).setCommonName("Test device")
                    .setApplicationUri("urn:test:server").addDnsName("localhost").addIpAddress("127.0.0.1").build();
            final Set<EndpointConfiguration> endpoints = new LinkedHashSet<>();
            final EndpointConfiguration.Builder endpoint = EndpointConfiguration.newBuilder().setBindAddress("127.0.0.1")
                    .setHostname("127.0.0.1").setPath("").setBindPort(m_Port).setCertificate(certificate)
                    .addTokenPolicies(OpcUaServerConfig.USER_TOKEN_POLICY_ANONYMOUS, OpcUaServerConfig.USER_TOKEN_POLICY_USERNAME);
            // The unsecured endpoint is offered whether or not secured is set.
            endpoints.add(endpoint.copy().setSecurityPolicy(SecurityPolicy.None).setSecurityMode(MessageSecurityMode.None).build());
            if (secured) {
                // Only the secured server adds the Basic256Sha256 SignAndEncrypt endpoint.
                endpoints.add(endpoint.copy().setSecurityPolicy(SecurityPolicy.Basic256Sha256)
                        .setSecurityMode(MessageSecurityMode.SignAndEncrypt).build());
            }
            // AcceptAll accepts every client certificate, so only the client's check of the server
            // certificate can fail. The identity validator's first argument admits anonymous
            // sessions, and its lambda admits only "user" with "secret".
            final OpcUaServerConfig config = OpcUaServerConfig.builder()
                    .setApplicationUri("urn:test:server")
                    .setApplicationName(LocalizedText.english("Test device"))
                    .setProductUri("urn:test:server")
                    .setEndpoints(endpoints)
                    .setCertificateManager(new DefaultCertificateManager(keyPair, certificate))
                    .setTrustListManager(new DefaultTrustListManager(m_Pki))
                    .setCertificateValidator(new AcceptAll())
                    .setIdentityValidator(new UsernameIdentityValidator(true,
                            challenge -> "user".equals(challenge.getUsername()) && "secret".equals(challenge.getPassword())))
                    .build();
            m_Server = new OpcUaServer(config);
            // The namespace is started first, so the Device nodes exist by the time the server
            // accepts clients. startup().get() blocks until the server is running.
            m_Namespace = new DeviceNamespace(m_Server, this);
            m_Namespace.startup();
            m_Server.startup().get();
        }

        public int getPort() {
            return m_Port;
        }

        /** How many sessions clients have opened, and how many are open now. */
        public long[] sessionCounts() {
            // Index 0 counts the sessions opened since start, and index 1 the sessions open now.
            return new long[]{m_Server.getDiagnosticsSummary().getCumulatedSessionCount().sum(),
                m_Server.getDiagnosticsSummary().getCurrentSessionCount().longValue()};
        }

        /** The current value of a variable of namespace 2. */
        public Object value(final String id) {
            // The id is the string part of a namespace-2 NodeId, such as "Device/Setpoint". The
            // value is read in the server, without a client, and a non-variable node throws
            // ClassCastException.
            return ((UaVariableNode) m_Namespace.node(id)).getValue().getValue().getValue();
        }

        @Override
        public void close() {
            try {
                // The namespace is shut down before the server. Checked failures are rethrown
                // unchecked because this close() declares no exceptions.
                m_Namespace.shutdown();
                m_Server.shutdown().get();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Both validation methods are empty, so no client certificate chain is rejected.
         */
        private static final class AcceptAll implements ServerCertificateValidator {

            @Override
            public void validateCertificateChain(final List<X509Certificate> chain) {
            }

            @Override
            public void validateCertificateChain(final List<X509Certificate> chain, final String applicationUri) {
            }
        }
    }

    private static final class DeviceNamespace extends ManagedNamespaceWithLifecycle {

        private final DeviceServer m_Owner;

        DeviceNamespace(final OpcUaServer server, final DeviceServer owner) {
            // Registering the URI gives this namespace index 2, the index the tests expect in
            // their NodeIds.
            super(server, DeviceServer.NAMESPACE);
            m_Owner = owner;
            // build runs as a startup task, so the nodes are created when startup() is called, not
            // in the constructor.
            getLifecycleManager().addStartupTask(this::build);
        }

        UaNode node(final String id) {
            // The id is a namespace-2 string id such as "Device/Voltage". The lookup returns
            // whatever the node manager holds for it.
            return getNodeManager().get(newNodeId(id));
        }

        private void build() {
            final UaFolderNode device = new UaFolderNode(getNodeContext(), newNodeId("Device"), newQualifiedName("Device"),
                    LocalizedText.english("Device"));
            getNodeManager().addNode(device);
            // The reference points from Device back to Objects with isForward false, which means
            // Objects organizes Device. Browse paths that start below Objects can then reach
            // Device.
            device.addReference(new Reference(device.getNodeId(), Identifiers.Organizes, Identifiers.ObjectsFolder.expanded(), false));
            // These starting values are what the read test expects: 230.5, true, "7001234" and
            // 0.0.
            device.addOrganizes(variable("Device/Voltage", "Voltage", Identifiers.Float, 230.5f));
            device.addOrganizes(variable("Device/Alarm", "Alarm", Identifiers.Boolean, true));
            device.addOrganizes(variable("Device/Serial", "Serial", Identifiers.String, "7001234"));
            device.addOrganizes(variable("Device/Setpoint", "Setpoint", Identifiers.Double, 0.0));

            final UaObjectNode firmware = object("Device/Firmware", "Firmware");
            device.addOrganizes(firmware);
            // Size starts at 0 as a property of Firmware. Only Close on a write handle updates it,
            // so a direct change to m_File leaves it unchanged.
            final UaVariableNode size = variable("Device/Firmware/Size", "Size", Identifiers.UInt64, Unsigned.ulong(0));
            firmware.addReference(new Reference(firmware.getNodeId(), Identifiers.HasProperty, size.getNodeId().expanded(), true));
            // Open keeps each handle as buffer, read position and a writable flag. With mode bit 4
            // the buffer starts empty, otherwise it copies the file, and bit 2 marks it writable.
            // Mode 6 starts empty and is stored on Close, while mode 1 copies the file and is
            // never stored.
            method(firmware, "Open", args(arg("Mode", Identifiers.Byte)), args(arg("FileHandle", Identifiers.UInt32)), in -> {
                final UInteger handle = Unsigned.uint(m_Owner.m_NextHandle.incrementAndGet());
                final int mode = ((UByte) in[0]).intValue();
                final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                if ((mode & 4) == 0) {
                    buffer.write(m_Owner.m_File, 0, m_Owner.m_File.length);
                }
                m_Owner.m_OpenHandles.put(handle, new Object[]{buffer, 0, (mode & 2) != 0});
                return new Object[]{handle};
            });
            // Write appends to the handle's buffer whatever the read position. An unknown handle
            // finds no entry, so the handler fails.
            method(firmware, "Write", args(arg("FileHandle", Identifiers.UInt32), arg("Data", Identifiers.ByteString)), args(), in -> {
                final byte[] data = ((ByteString) in[1]).bytesOrEmpty();
                m_Owner.m_WriteSizes.add(data.length);
                ((ByteArrayOutputStream) m_Owner.m_OpenHandles.get(in[0])[0]).write(data, 0, data.length);
                return new Object[0];
            });
            // Read takes a fresh copy of the buffer and returns bytes from the position, up to
            // Length, then moves the position forward. With 1000 bytes, position 900 and Length
            // 300, end is min(1000, 1200) = 1000, so 100 bytes come back and the next Read returns
            // none.
            method(firmware, "Read", args(arg("FileHandle", Identifiers.UInt32), arg("Length", Identifiers.Int32)),
                    args(arg("Data", Identifiers.ByteString)), in -> {
                final Object[] open = m_Owner.m_OpenHandles.get(in[0]);
                final byte[] content = ((ByteArrayOutputStream) open[0]).toByteArray();
                final int start = (Integer) open[1];
                final int end = Math.min(content.length, start + (Integer) in[1]);
                open[1] = end;
                m_Owner.m_Reads++;
                return new Object[]{ByteString.of(Arrays.copyOfRange(content, start, end))};
            });
            method(firmware, "Close", args(arg("FileHandle", Identifiers.UInt32)), args(), in -> {
                // Close removes the handle, and an unknown handle gets Bad_InvalidArgument. A
                // writable handle's buffer becomes the file, and Size takes its new length.
                final Object[] open = m_Owner.m_OpenHandles.remove(in[0]);
                if (open == null) {
                    throw new UaException(StatusCodes.Bad_InvalidArgument);
                }
                if ((Boolean) open[2]) {
                    m_Owner.m_File = ((ByteArrayOutputStream) open[0]).toByteArray();
                    size.setValue(new DataValue(new org.eclipse.milo.opcua.stack.core.types.builtin.Variant(Unsigned.ulong(m_Owner.m_File.length))));
                }
                return new Object[0];
            });

            final UaObjectNode update = object("Device/Update", "Update");
            device.addOrganizes(update);
            // State is added as a component of Update and is never changed by the server.
            update.addComponent(variable("Device/Update/State", "State", Identifiers.String, "Ready"));
            // Start stores its Delay input, which arrives as a Short for the Int16 argument.
            method(update, "Start", args(arg("Delay", Identifiers.Int16)), args(), in -> {
                m_Owner.m_StartCalls.add(in[0]);
                return new Object[0];
            });
        }

        private UaVariableNode variable(final String id, final String name, final org.eclipse.milo.opcua.stack.core.types.builtin.NodeId type,
                final Object value) {
            // Every variable gets READ_WRITE for both access levels. The node is added to the node
            // manager, and the caller then links it under its parent.
            final UaVariableNode node = new UaVariableNode.UaVariableNodeBuilder(getNodeContext()).setNodeId(newNodeId(id))
                    .setBrowseName(newQualifiedName(name)).setDisplayName(LocalizedText.english(name)).setDataType(type)
                    .setAccessLevel(AccessLevel.READ_WRITE).setUserAccessLevel(AccessLevel.READ_WRITE)
                    .setTypeDefinition(Identifiers.BaseDataVariableType).build();
            node.setValue(new DataValue(new org.eclipse.milo.opcua.stack.core.types.builtin.Variant(value)));
            getNodeManager().addNode(node);
            return node;
        }

        private UaObjectNode object(final String id, final String name) {
            final UaObjectNode node = new UaObjectNode(getNodeContext(), newNodeId(id), newQualifiedName(name), LocalizedText.english(name));
            // The object is typed as BaseObjectType through a forward HasTypeDefinition reference.
            node.addReference(new Reference(node.getNodeId(), Identifiers.HasTypeDefinition, Identifiers.BaseObjectType.expanded(), true));
            getNodeManager().addNode(node);
            return node;
        }

        private static Argument arg(final String name, final org.eclipse.milo.opcua.stack.core.types.builtin.NodeId type) {
            // Value rank -1 makes the argument a scalar with no array dimensions.
            return new Argument(name, type, -1, null, LocalizedText.english(name));
        }

        /**
         * Lets argument arrays be written inline, and args() with nothing gives a method no output
         * arguments.
         */
        private static Argument[] args(final Argument... arguments) {
            return arguments;
        }

        private void method(final UaObjectNode object, final String name, final Argument[] in, final Argument[] out, final Handler handler) {
            // A method's NodeId is its object's id plus "/" and its name, for example
            // "Device/Firmware/Open".
            final UaMethodNode node = UaMethodNode.builder(getNodeContext()).setNodeId(newNodeId(object.getNodeId().getIdentifier() + "/" + name))
                    .setBrowseName(newQualifiedName(name)).setDisplayName(LocalizedText.english(name)).build();
            node.setInputArguments(in);
            node.setOutputArguments(out);
            node.setInvocationHandler(new AbstractMethodInvocationHandler(node) {
                @Override
                public Argument[] getInputArguments() {
                    return in;
                }

                @Override
                public Argument[] getOutputArguments() {
                    return out;
                }

                @Override
                protected org.eclipse.milo.opcua.stack.core.types.builtin.Variant[] invoke(final InvocationContext context,
                        final org.eclipse.milo.opcua.stack.core.types.builtin.Variant[] inputs) throws UaException {
                    // Inputs are unwrapped from Milo Variants into plain values for the Handler,
                    // and its results are wrapped back in the same order. A UaException thrown by
                    // the Handler propagates out of invoke.
                    final Object[] values = new Object[inputs.length];
                    for (int i = 0; i < inputs.length; i++) {
                        values[i] = inputs[i].getValue();
                    }
                    final Object[] results = handler.call(values);
                    final org.eclipse.milo.opcua.stack.core.types.builtin.Variant[] outputs =
                            new org.eclipse.milo.opcua.stack.core.types.builtin.Variant[results.length];
                    for (int i = 0; i < results.length; i++) {
                        outputs[i] = new org.eclipse.milo.opcua.stack.core.types.builtin.Variant(results[i]);
                    }
                    return outputs;
                }
            });
            getNodeManager().addNode(node);
            // The method becomes a HasComponent child of its object, which is what lets a path
            // like "Device\\Update\\Start" resolve.
            object.addComponent(node);
        }

        /**
         * These monitored-item callbacks are empty, so creating, changing or deleting monitored
         * items on this namespace does nothing here.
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

        /**
         * Takes the unwrapped input values and returns the output values in declared order. It may
         * throw UaException to report a bad status.
         */
        private interface Handler {

            Object[] call(Object[] inputs) throws UaException;
        }
    }
}
