/*
 * Device stand-in for the devices that the program talks to over OPC UA (UMG 801/800, generic OPC
 * UA devices). These devices are hosts these machines lack; this is an OPC UA server on localhost
 * (Eclipse Milo's) that holds the nodes and values a run sets in a file, in one namespace below the
 * Objects folder. It knows nothing of any device: what a client browses and reads is what the file
 * holds, and what it writes changes the node's value. A lookup method line lists the file's own
 * variables as (node id, path) structures, the index that such a device offers its clients.
 */
package standin.device;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.time.Instant;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.eclipse.milo.opcua.sdk.core.AccessLevel;
import org.eclipse.milo.opcua.sdk.core.Reference;
import org.eclipse.milo.opcua.sdk.core.ValueRanks;
import org.eclipse.milo.opcua.sdk.server.OpcUaServer;
import org.eclipse.milo.opcua.sdk.server.api.DataItem;
import org.eclipse.milo.opcua.sdk.server.api.ManagedNamespaceWithLifecycle;
import org.eclipse.milo.opcua.sdk.server.api.MonitoredItem;
import org.eclipse.milo.opcua.sdk.server.api.config.OpcUaServerConfig;
import org.eclipse.milo.opcua.sdk.server.api.config.OpcUaServerConfigLimits;
import org.eclipse.milo.opcua.sdk.server.nodes.UaMethodNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaObjectNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaObjectTypeNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaVariableNode;
import org.eclipse.milo.opcua.sdk.server.util.SubscriptionModel;
import org.eclipse.milo.opcua.stack.core.Identifiers;
import org.eclipse.milo.opcua.stack.core.security.DefaultCertificateManager;
import org.eclipse.milo.opcua.stack.core.security.DefaultTrustListManager;
import org.eclipse.milo.opcua.stack.core.security.SecurityPolicy;
import org.eclipse.milo.opcua.stack.core.serialization.OpcUaBinaryStreamEncoder;
import org.eclipse.milo.opcua.stack.core.types.builtin.ByteString;
import org.eclipse.milo.opcua.stack.core.types.builtin.DataValue;
import org.eclipse.milo.opcua.stack.core.types.builtin.DateTime;
import org.eclipse.milo.opcua.stack.core.types.builtin.DiagnosticInfo;
import org.eclipse.milo.opcua.stack.core.types.builtin.ExtensionObject;
import org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText;
import org.eclipse.milo.opcua.stack.core.types.builtin.NodeId;
import org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode;
import org.eclipse.milo.opcua.stack.core.types.builtin.Variant;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UByte;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UInteger;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.ULong;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.UShort;
import org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.Unsigned;
import org.eclipse.milo.opcua.stack.core.types.enumerated.MessageSecurityMode;
import org.eclipse.milo.opcua.stack.core.types.structured.CallMethodResult;
import org.eclipse.milo.opcua.stack.core.util.SelfSignedCertificateBuilder;
import org.eclipse.milo.opcua.stack.server.EndpointConfiguration;
import org.eclipse.milo.opcua.stack.server.security.ServerCertificateValidator;

/**
 * Usage: {@code java -cp device-stand-in.jar standin.device.OpcUaDevice PORT NAMESPACE_URI NODE_FILE}.
 * Each line of the file is {@code PATH=TYPE:VALUE}, e.g. {@code Device/Info/SerialNumber=UInt64:7001234}
 * (types Boolean, Byte, Int16, UInt16, Int32, UInt32, Int64, UInt64, Float, Double, String, DateTime (ISO
 * instant or {@code now}), NodeId (e.g. {@code ns=0;i=0}), ByteString (Base64, empty for a null ByteString); {@code TYPE[]:V1,V2,...} an array of
 * them), {@code PATH=struct:ENCODING_ID:TYPE:VALUE,TYPE:VALUE,...} for a structure (binary encoding id
 * ENCODING_ID, numeric in the namespace or a node id such as {@code ns=0;i=886}) whose body is those
 * values binary encoded in that order (a nested structure is its fields in place, an array field an
 * Int32 length before its elements),
 * {@code PATH=struct[]:ENCODING_ID:FIELDS|FIELDS|...} for an array of them, {@code PATH=method:PATH,PATH...} for a
 * method that takes any inputs, answers the values of those variables of the file (none if no path is given)
 * and prints the call, or {@code PATH=object:TYPENAME}
 * for an object of an object type of that browse name (made on first use, numeric node id), or
 * {@code PATH=lookup:ENCODING_ID:PREFIX} for a method that answers, whatever its inputs, an array of
 * structures (binary encoding id ENCODING_ID, numeric, in the namespace) of the node id and path of
 * each variable of the file whose path starts with PREFIX. The path's
 * parts are objects below the Objects folder; their node ids are the paths (string ids). Lines with {@code #} are
 * comments. Anonymous access without security.
 */
public final class OpcUaDevice extends ManagedNamespaceWithLifecycle {

    private final List<String> m_Lines;
    private final SubscriptionModel m_Subscriptions;
    private final Map<String, NodeId> m_Types = new HashMap<>();
    private final List<String> m_Variables = new ArrayList<>();

    private OpcUaDevice(OpcUaServer server, String namespace, List<String> lines) {
        super(server, namespace);
        m_Lines = lines;
        m_Subscriptions = new SubscriptionModel(server, this);
        getLifecycleManager().addLifecycle(m_Subscriptions);
        getLifecycleManager().addStartupTask(this::build);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        X509Certificate certificate = new SelfSignedCertificateBuilder(keyPair).setCommonName("OPC UA device stand-in")
            .setApplicationUri("urn:standin:opcua").addIpAddress("127.0.0.1").build();
        EndpointConfiguration endpoint = EndpointConfiguration.newBuilder().setBindAddress("127.0.0.1")
            .setHostname("127.0.0.1").setPath("").setBindPort(port).setCertificate(certificate)
            .setSecurityPolicy(SecurityPolicy.None).setSecurityMode(MessageSecurityMode.None)
            .addTokenPolicies(OpcUaServerConfig.USER_TOKEN_POLICY_ANONYMOUS).build();
        OpcUaServer server = new OpcUaServer(OpcUaServerConfig.builder().setApplicationUri("urn:standin:opcua")
            .setApplicationName(LocalizedText.english("OPC UA device stand-in")).setProductUri("urn:standin:opcua")
            .setEndpoints(Set.of(endpoint)).setLimits(new OpcUaServerConfigLimits() {
                // a client may read, browse, translate or call as many nodes in one request as the file holds
                @Override
                public UInteger getMaxNodesPerBrowse() {
                    return Unsigned.uint(65535);
                }

                @Override
                public UInteger getMaxNodesPerTranslateBrowsePathsToNodeIds() {
                    return Unsigned.uint(65535);
                }

                @Override
                public UInteger getMaxNodesPerRegisterNodes() {
                    return Unsigned.uint(65535);
                }

                @Override
                public UInteger getMaxNodesPerMethodCall() {
                    return Unsigned.uint(65535);
                }

                @Override
                public UInteger getMaxNodesPerRead() {
                    return Unsigned.uint(65535);
                }

                @Override
                public UInteger getMaxNodesPerWrite() {
                    return Unsigned.uint(65535);
                }
            }).setCertificateManager(new DefaultCertificateManager(keyPair, certificate))
            .setTrustListManager(new DefaultTrustListManager(Files.createTempDirectory("opcua-standin-pki").toFile()))
            .setCertificateValidator(new ServerCertificateValidator() {
                @Override
                public void validateCertificateChain(List<X509Certificate> chain) {
                    // the stand-in accepts any client
                }

                @Override
                public void validateCertificateChain(List<X509Certificate> chain, String applicationUri) {
                    // the stand-in accepts any client
                }
            }).build());
        new OpcUaDevice(server, args[1], Files.readAllLines(Paths.get(args[2]), StandardCharsets.UTF_8)).startup();
        server.startup().get();
        System.out.println("OPC UA device stand-in on opc.tcp://127.0.0.1:" + port + ", namespace " + args[1]);
        Thread.currentThread().join();
    }

    private void build() {
        for (String line : m_Lines) {
            String text = line.trim();
            if (text.isEmpty() || text.startsWith("#")) {
                continue;
            }
            String path = text.substring(0, text.indexOf('='));
            String type = text.substring(path.length() + 1, text.indexOf(':', path.length()));
            String value = text.substring(path.length() + type.length() + 2);
            if ("object".equals(type)) {
                object(path, objectType(value));
            } else if ("method".equals(type)) {
                method(path, value.isEmpty() ? new String[0] : value.split(","));
            } else if ("lookup".equals(type)) {
                lookup(path, newNodeId(Integer.parseInt(value.substring(0, value.indexOf(':')))), value.substring(value.indexOf(':') + 1));
            } else {
                variable(path, type, value);
            }
        }
    }

    /** The object type of that browse name (numeric node ids from 1000 on), made on first use. */
    private NodeId objectType(String name) {
        return m_Types.computeIfAbsent(name, typeName -> {
            NodeId id = newNodeId(1000 + m_Types.size());
            UaObjectTypeNode type = UaObjectTypeNode.builder(getNodeContext()).setNodeId(id)
                .setBrowseName(newQualifiedName(typeName)).setDisplayName(LocalizedText.english(typeName)).build();
            getNodeManager().addNode(type);
            type.addReference(new Reference(id, Identifiers.HasSubtype, Identifiers.BaseObjectType.expanded(), false));
            return id;
        });
    }

    /** The object of that path, made with its parents if missing. */
    private UaNode object(String path, NodeId type) {
        NodeId id = newNodeId(path);
        return getNodeManager().getNode(id).orElseGet(() -> {
            int slash = path.lastIndexOf('/');
            String name = path.substring(slash + 1);
            UaObjectNode node = new UaObjectNode(getNodeContext(), id, newQualifiedName(name), LocalizedText.english(name));
            node.addReference(new Reference(id, Identifiers.HasTypeDefinition, type.expanded(), true));
            getNodeManager().addNode(node);
            if (slash < 0) {
                node.addReference(new Reference(id, Identifiers.Organizes, Identifiers.ObjectsFolder.expanded(), false));
            } else {
                UaNode parent = object(path.substring(0, slash), Identifiers.BaseObjectType);
                parent.addReference(new Reference(parent.getNodeId(), Identifiers.HasComponent, id.expanded(), true));
            }
            return node;
        });
    }

    private void method(String path, String[] outputs) {
        int slash = path.lastIndexOf('/');
        UaNode parent = object(path.substring(0, slash), Identifiers.BaseObjectType);
        String name = path.substring(slash + 1);
        UaMethodNode node = UaMethodNode.builder(getNodeContext()).setNodeId(newNodeId(path))
            .setBrowseName(newQualifiedName(name)).setDisplayName(LocalizedText.english(name)).build();
        node.setInvocationHandler((context, request) -> {
            System.out.println("call " + path + Arrays.toString(Arrays.stream(request.getInputArguments()).map(Variant::getValue).toArray()));
            Variant[] values = new Variant[outputs.length];
            for (int i = 0; i < outputs.length; i++) {
                values[i] = ((UaVariableNode) getNodeManager().get(newNodeId(outputs[i]))).getValue().getValue();
            }
            return new CallMethodResult(StatusCode.GOOD, new StatusCode[0], new DiagnosticInfo[0], values);
        });
        getNodeManager().addNode(node);
        parent.addReference(new Reference(parent.getNodeId(), Identifiers.HasComponent, node.getNodeId().expanded(), true));
    }

    private void lookup(String path, NodeId encodingId, String prefix) {
        int slash = path.lastIndexOf('/');
        UaNode parent = object(path.substring(0, slash), Identifiers.BaseObjectType);
        String name = path.substring(slash + 1);
        UaMethodNode node = UaMethodNode.builder(getNodeContext()).setNodeId(newNodeId(path))
            .setBrowseName(newQualifiedName(name)).setDisplayName(LocalizedText.english(name)).build();
        node.setInvocationHandler((context, request) -> {
            List<ExtensionObject> entries = new ArrayList<>();
            for (String variable : m_Variables) {
                if (variable.startsWith(prefix)) {
                    ByteBuf buffer = Unpooled.buffer();
                    OpcUaBinaryStreamEncoder encoder = new OpcUaBinaryStreamEncoder(getServer().getSerializationContext()).setBuffer(buffer);
                    encoder.writeNodeId(newNodeId(variable));
                    encoder.writeString(variable);
                    entries.add(new ExtensionObject(ByteString.of(ByteBufUtil.getBytes(buffer)), encodingId));
                }
            }
            return new CallMethodResult(StatusCode.GOOD, new StatusCode[0], new DiagnosticInfo[0],
                new Variant[] {new Variant(entries.toArray(new ExtensionObject[0]))});
        });
        getNodeManager().addNode(node);
        parent.addReference(new Reference(parent.getNodeId(), Identifiers.HasComponent, node.getNodeId().expanded(), true));
    }

    private void variable(String path, String type, String value) {
        m_Variables.add(path);
        int slash = path.lastIndexOf('/');
        UaNode parent = slash < 0 ? null : object(path.substring(0, slash), Identifiers.BaseObjectType);
        String name = path.substring(slash + 1);
        boolean array = type.endsWith("[]");
        String elementType = array ? type.substring(0, type.length() - 2) : type;
        Object typed;
        if ("struct".equals(elementType)) {
            String id = value.substring(0, value.indexOf(':'));
            NodeId encodingId = id.matches("\\d+") ? newNodeId(Integer.parseInt(id)) : NodeId.parse(id);
            String fields = value.substring(value.indexOf(':') + 1);
            typed = array ? fields.isEmpty() ? new ExtensionObject[0] : Arrays.stream(fields.split("\\|"))
                .map(element -> structure(encodingId, element)).toArray(ExtensionObject[]::new) : structure(encodingId, fields);
        } else if (array) {
            String[] elements = value.isEmpty() ? new String[0] : value.split(",", -1);
            Object[] values = (Object[]) Array.newInstance(typed(elementType, elements.length > 0 ? elements[0] : "0").getClass(), elements.length);
            for (int i = 0; i < elements.length; i++) {
                values[i] = typed(elementType, elements[i]);
            }
            typed = values;
        } else {
            typed = typed(type, value);
        }
        NodeId dataType;
        switch (elementType) {
            case "Boolean": dataType = Identifiers.Boolean; break;
            case "Byte": dataType = Identifiers.Byte; break;
            case "Int16": dataType = Identifiers.Int16; break;
            case "UInt16": dataType = Identifiers.UInt16; break;
            case "Int64": dataType = Identifiers.Int64; break;
            case "Int32": dataType = Identifiers.Int32; break;
            case "UInt32": dataType = Identifiers.UInt32; break;
            case "UInt64": dataType = Identifiers.UInt64; break;
            case "Float": dataType = Identifiers.Float; break;
            case "Double": dataType = Identifiers.Double; break;
            case "DateTime": dataType = Identifiers.DateTime; break;
            case "NodeId": dataType = Identifiers.NodeId; break;
            case "struct": dataType = Identifiers.Structure; break;
            default: dataType = Identifiers.String;
        }
        UaVariableNode node = new UaVariableNode.UaVariableNodeBuilder(getNodeContext()).setNodeId(newNodeId(path))
            .setBrowseName(newQualifiedName(name)).setDisplayName(LocalizedText.english(name)).setDataType(dataType)
            .setValueRank(array ? ValueRanks.OneDimension : ValueRanks.Scalar)
            .setAccessLevel(AccessLevel.READ_WRITE).setUserAccessLevel(AccessLevel.READ_WRITE)
            .setTypeDefinition(Identifiers.BaseDataVariableType).build();
        node.setValue(new DataValue(new Variant(typed)));
        getNodeManager().addNode(node);
        if (parent != null) {
            parent.addReference(new Reference(parent.getNodeId(), Identifiers.HasComponent, node.getNodeId().expanded(), true));
        }
    }

    private static Object typed(String type, String value) {
        switch (type) {
            case "Boolean": return Boolean.valueOf(value);
            case "Byte": return Unsigned.ubyte(value);
            case "Int16": return Short.valueOf(value);
            case "UInt16": return Unsigned.ushort(value);
            case "Int64": return Long.valueOf(value);
            case "Int32": return Integer.valueOf(value);
            case "UInt32": return Unsigned.uint(value);
            case "UInt64": return Unsigned.ulong(value);
            case "Float": return Float.valueOf(value);
            case "Double": return Double.valueOf(value);
            case "DateTime": return "now".equals(value) ? DateTime.now() : new DateTime(Instant.parse(value));
            case "NodeId": return NodeId.parse(value);
            case "ByteString": return value.isEmpty() ? ByteString.NULL_VALUE : ByteString.of(Base64.getDecoder().decode(value));
            default: return value;
        }
    }

    /** A structure of that binary encoding whose body is the fields ({@code TYPE:VALUE,...}) encoded in order. */
    private ExtensionObject structure(NodeId encodingId, String fields) {
        ByteBuf buffer = Unpooled.buffer();
        OpcUaBinaryStreamEncoder encoder = new OpcUaBinaryStreamEncoder(getServer().getSerializationContext()).setBuffer(buffer);
        for (String field : fields.isEmpty() ? new String[0] : fields.split(",")) {
            String type = field.substring(0, field.indexOf(':'));
            Object value = typed(type, field.substring(type.length() + 1));
            switch (type) {
                case "Boolean": encoder.writeBoolean((Boolean) value); break;
                case "Byte": encoder.writeByte((UByte) value); break;
                case "Int16": encoder.writeInt16((Short) value); break;
                case "UInt16": encoder.writeUInt16((UShort) value); break;
                case "Int64": encoder.writeInt64((Long) value); break;
                case "Int32": encoder.writeInt32((Integer) value); break;
                case "UInt32": encoder.writeUInt32((UInteger) value); break;
                case "UInt64": encoder.writeUInt64((ULong) value); break;
                case "Float": encoder.writeFloat((Float) value); break;
                case "Double": encoder.writeDouble((Double) value); break;
                case "DateTime": encoder.writeDateTime((DateTime) value); break;
                case "NodeId": encoder.writeNodeId((NodeId) value); break;
                case "ByteString": encoder.writeByteString((ByteString) value); break;
                default: encoder.writeString((String) value);
            }
        }
        return new ExtensionObject(ByteString.of(ByteBufUtil.getBytes(buffer)), encodingId);
    }

    @Override
    public void onDataItemsCreated(List<DataItem> dataItems) {
        m_Subscriptions.onDataItemsCreated(dataItems);
    }

    @Override
    public void onDataItemsModified(List<DataItem> dataItems) {
        m_Subscriptions.onDataItemsModified(dataItems);
    }

    @Override
    public void onDataItemsDeleted(List<DataItem> dataItems) {
        m_Subscriptions.onDataItemsDeleted(dataItems);
    }

    @Override
    public void onMonitoringModeChanged(List<MonitoredItem> monitoredItems) {
        m_Subscriptions.onMonitoringModeChanged(monitoredItems);
    }
}
