// Stand-in for com.prosysopc.ua.client.UaClient of the Prosys OPC UA SDK (vendor jar, not on Maven Central); the OPC UA work is done by Eclipse Milo's OpcUaClient.
package com.prosysopc.ua.client;

import com.prosysopc.ua.ApplicationIdentity;
import com.prosysopc.ua.MethodCallStatusException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.SessionActivationException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.UaAddress;
import com.prosysopc.ua.UserIdentity;
import com.prosysopc.ua.stack.builtintypes.DataValue;
import com.prosysopc.ua.stack.builtintypes.Enumeration;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.StatusCode;
import com.prosysopc.ua.stack.builtintypes.Structure;
import com.prosysopc.ua.stack.builtintypes.UnsignedByte;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.cert.CertificateValidator;
import com.prosysopc.ua.stack.common.NamespaceTable;
import com.prosysopc.ua.stack.common.ServiceResultException;
import com.prosysopc.ua.stack.core.ApplicationDescription;
import com.prosysopc.ua.stack.core.ApplicationType;
import com.prosysopc.ua.stack.core.Attributes;
import com.prosysopc.ua.stack.core.Identifiers;
import com.prosysopc.ua.stack.core.ServerState;
import com.prosysopc.ua.stack.core.ServerStatusDataType;
import com.prosysopc.ua.stack.core.TimestampsToReturn;
import com.prosysopc.ua.stack.transport.EndpointConfiguration;
import com.prosysopc.ua.stack.transport.security.Cert;
import com.prosysopc.ua.stack.transport.security.SecurityMode;
import com.prosysopc.ua.stack.transport.tcp.io.TcpConnection;
import com.prosysopc.ua.typedictionary.DataTypeSpecification;
import com.prosysopc.ua.typedictionary.StructureSpecification;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.milo.opcua.sdk.client.OpcUaClient;
import org.eclipse.milo.opcua.sdk.client.OpcUaSession;
import org.eclipse.milo.opcua.sdk.client.api.config.OpcUaClientConfigBuilder;
import org.eclipse.milo.opcua.sdk.client.api.identity.AnonymousProvider;
import org.eclipse.milo.opcua.sdk.client.api.identity.UsernameProvider;
import org.eclipse.milo.opcua.stack.client.DiscoveryClient;
import org.eclipse.milo.opcua.stack.client.security.ClientCertificateValidator;
import org.eclipse.milo.opcua.stack.core.UaException;
import org.eclipse.milo.opcua.stack.core.channel.EncodingLimits;
import org.eclipse.milo.opcua.stack.core.serialization.UaRequestMessage;
import org.eclipse.milo.opcua.stack.core.serialization.UaResponseMessage;
import org.eclipse.milo.opcua.stack.core.types.OpcUaDefaultBinaryEncoding;
import org.eclipse.milo.opcua.stack.core.types.builtin.ExtensionObject;
import org.eclipse.milo.opcua.stack.core.types.structured.CallMethodRequest;
import org.eclipse.milo.opcua.stack.core.types.structured.CallMethodResult;
import org.eclipse.milo.opcua.stack.core.types.structured.CallRequest;
import org.eclipse.milo.opcua.stack.core.types.structured.CallResponse;
import org.eclipse.milo.opcua.stack.core.types.structured.EndpointDescription;
import org.eclipse.milo.opcua.stack.core.types.structured.ReadRequest;
import org.eclipse.milo.opcua.stack.core.types.structured.ReadResponse;
import org.eclipse.milo.opcua.stack.core.types.structured.ReadValueId;
import org.eclipse.milo.opcua.stack.core.types.structured.RequestHeader;
import org.eclipse.milo.opcua.stack.core.types.structured.WriteRequest;
import org.eclipse.milo.opcua.stack.core.types.structured.WriteResponse;
import org.eclipse.milo.opcua.stack.core.types.structured.WriteValue;
import org.eclipse.milo.opcua.stack.core.util.EndpointUtil;

import static org.eclipse.milo.opcua.stack.core.types.builtin.unsigned.Unsigned.uint;

/**
 * An OPC UA client for one server address. connect() finds the server's endpoint for the security
 * mode (GetEndpoints), opens a session with the user identity and reads the namespace table; then
 * every status check interval the server status is read and the status listeners are told.
 * Each service call waits at most the timeout (setTimeout, also while connected).
 */
public class UaClient {

    private static final Logger LOGGER = Logger.getLogger(UaClient.class.getName());

    private static final long BAD_TIMEOUT = 0x800A0000L;
    private static final long BAD_COMMUNICATION_ERROR = 0x80050000L;
    private static final long BAD_SECURITY_CHECKS_FAILED = 0x80130000L;
    private static final long BAD_USER_ACCESS_DENIED = 0x801F0000L;
    private static final long BAD_IDENTITY_TOKEN_INVALID = 0x80200000L;
    private static final long BAD_IDENTITY_TOKEN_REJECTED = 0x80210000L;
    private static final long BAD_NOT_CONNECTED = 0x808A0000L;
    private static final long BAD_TYPE_MISMATCH = 0x80740000L;

    /** Max age of readValues without one: values up to a second old may come from the server's cache. */
    private static final double DEFAULT_MAX_AGE = 1000.0;
    private static final AtomicInteger SESSION_COUNTER = new AtomicInteger();

    private final UaAddress m_Address;
    private final NamespaceTable m_NamespaceTable = new NamespaceTable();
    private final AddressSpace m_AddressSpace = new AddressSpace(this);
    private final EndpointConfiguration m_EndpointConfiguration = new EndpointConfiguration();
    private final List<ServerStatusListener> m_ServerStatusListeners = new CopyOnWriteArrayList<>();
    private final List<ClientCodegenModel> m_Models = new CopyOnWriteArrayList<>();
    /** Codecs of the registered structures, by their binary encoding id (in the server's namespaces). */
    private final Map<NodeId, StructureCodec> m_StructureCodecs = new ConcurrentHashMap<>();

    private volatile long m_Timeout = 10000;
    private volatile long m_ConnectTimeout = 5000;
    private volatile long m_StatusCheckInterval = 1000;
    private volatile long m_StatusCheckTimeout = 10000;
    private volatile SecurityMode m_SecurityMode = SecurityMode.NONE;
    private volatile UserIdentity m_UserIdentity;
    private volatile ApplicationIdentity m_ApplicationIdentity;
    private volatile CertificateValidator m_CertificateValidator;
    private volatile TcpConnection.SocketFactory m_SocketFactory;
    private volatile boolean m_ValidateDiscoveredEndpoints = true;
    private volatile boolean m_AutoReconnect;
    private volatile TimestampsToReturn m_DefaultTimestampsToReturn = TimestampsToReturn.Both;
    private volatile String m_SessionName;

    private volatile OpcUaClient m_Client;
    private volatile ServerState m_ServerState = ServerState.Unknown;
    private SocketRelay m_Relay;
    private ScheduledExecutorService m_StatusChecker;
    private long m_LastStatusRead;

    /**
     * A client without address; it cannot connect.
     */
    public UaClient() {
        this(null);
    }

    public UaClient(UaAddress address) {
        m_Address = address;
    }

    /**
     * @return the server address, or null
     */
    public UaAddress getAddress() {
        return m_Address;
    }

    /**
     * @param timeout the longest wait for the answer of a service call, in milliseconds
     */
    public void setTimeout(long timeout) {
        m_Timeout = timeout;
    }

    public int getTimeout() {
        return (int) m_Timeout;
    }

    public void setConnectTimeout(int connectTimeout, TimeUnit unit) {
        m_ConnectTimeout = unit.toMillis(connectTimeout);
    }

    public EndpointConfiguration getEndpointConfiguration() {
        return m_EndpointConfiguration;
    }

    /**
     * @param validate whether the endpoints the server gives in the session must hold the endpoint
     *     chosen from GetEndpoints (same security policy, mode and server certificate); connect()
     *     fails if not
     */
    public void setValidateDiscoveredEndpoints(boolean validate) {
        m_ValidateDiscoveredEndpoints = validate;
    }

    /**
     * Sets the user of the session; it applies from the next connect. Null means anonymous.
     */
    public void setUserIdentity(UserIdentity userIdentity) throws SessionActivationException {
        m_UserIdentity = userIdentity;
    }

    public void setStatusCheckInterval(long statusCheckInterval) {
        m_StatusCheckInterval = statusCheckInterval;
    }

    /**
     * @param statusCheckTimeout how long (ms) the status may fail to be read before the state turns
     *     to CommunicationFault
     */
    public void setStatusCheckTimeout(long statusCheckTimeout) {
        m_StatusCheckTimeout = statusCheckTimeout;
    }

    public long getStatusCheckTimeout() {
        return m_StatusCheckTimeout;
    }

    public SecurityMode getSecurityMode() {
        return m_SecurityMode;
    }

    public void setSecurityMode(SecurityMode securityMode) {
        m_SecurityMode = Objects.requireNonNull(securityMode);
    }

    /**
     * @param validator validates the server certificate of secured connections; without one every
     *     certificate is accepted
     */
    public void setCertificateValidator(CertificateValidator validator) {
        m_CertificateValidator = validator;
    }

    /**
     * @param socketFactory makes the sockets of the opc.tcp connections (e.g. through a gateway);
     *     null for plain sockets
     */
    public void setSocketFactory(TcpConnection.SocketFactory socketFactory) {
        m_SocketFactory = socketFactory;
    }

    public ApplicationIdentity getApplicationIdentity() {
        return m_ApplicationIdentity;
    }

    public void setApplicationIdentity(ApplicationIdentity applicationIdentity) {
        m_ApplicationIdentity = applicationIdentity;
    }

    /**
     * @param autoReconnect whether a connected client keeps trying to restore the session after a
     *     communication fault; without it the client disconnects at the fault
     */
    public void setAutoReconnect(boolean autoReconnect) {
        m_AutoReconnect = autoReconnect;
    }

    public String getSessionName() {
        return m_SessionName;
    }

    public void addServerStatusListener(ServerStatusListener listener) {
        m_ServerStatusListeners.add(listener);
    }

    public void removeServerStatusListener(ServerStatusListener listener) {
        m_ServerStatusListeners.remove(listener);
    }

    public TimestampsToReturn getDefaultTimestampsToReturn() {
        return m_DefaultTimestampsToReturn;
    }

    public AddressSpace getAddressSpace() {
        return m_AddressSpace;
    }

    public NamespaceTable getNamespaceTable() {
        return m_NamespaceTable;
    }

    /**
     * @return true while a session is open and the server status can be read
     */
    public boolean isConnected() {
        return m_Client != null && m_ServerState != ServerState.CommunicationFault;
    }

    /**
     * Opens the session; does nothing if one is open.
     *
     * @throws SessionActivationException if the server rejects the user identity
     * @throws ServiceException if the server cannot be reached or offers no endpoint for the
     *     security mode
     */
    public synchronized void connect() throws ServiceException {
        if (m_Client != null) {
            return;
        }
        if (m_Address == null) {
            throw new ServiceException("The client has no server address", StatusCode.valueOf(BAD_NOT_CONNECTED));
        }
        OpcUaClient client = null;
        try {
            URI uri = m_Address.getAddress();
            String connectHost = uri.getHost();
            int connectPort = uri.getPort();
            if (m_SocketFactory != null) {
                m_Relay = new SocketRelay(m_SocketFactory, new InetSocketAddress(uri.getHost(), uri.getPort()), (int) m_ConnectTimeout);
                connectHost = m_Relay.getHost();
                connectPort = m_Relay.getPort();
            }
            String discoveryUrl = uri.getScheme() + "://" + connectHost + ":" + connectPort + (uri.getPath() == null ? "" : uri.getPath());
            List<EndpointDescription> endpoints = DiscoveryClient.getEndpoints(discoveryUrl,
                config -> config.setConnectTimeout(uint(m_ConnectTimeout)).setRequestTimeout(uint(m_Timeout)))
                .get(m_ConnectTimeout + m_Timeout, TimeUnit.MILLISECONDS);
            EndpointDescription endpoint = EndpointUtil.updateUrl(selectEndpoint(endpoints, uri.getScheme()), connectHost, connectPort);

            client = OpcUaClient.create(configure(new OpcUaClientConfigBuilder(), endpoint).build());
            client.connect().get(m_ConnectTimeout + m_Timeout, TimeUnit.MILLISECONDS);
            m_Client = client;
            if (m_ValidateDiscoveredEndpoints) {
                validateEndpoint(client, endpoint);
            }
            readNamespaceTable();
            registerCodecs();
            m_LastStatusRead = System.currentTimeMillis();
            checkStatus();
            startStatusChecks();
            LOGGER.log(Level.FINE, () -> "Connected to " + m_Address + " (" + endpoint.getSecurityPolicyUri() + ")");
        } catch (ServiceException e) {
            closeAfterFailedConnect(client);
            throw e;
        } catch (ExecutionException e) {
            closeAfterFailedConnect(client);
            throw toServiceException("Could not connect to " + m_Address, e.getCause() == null ? e : e.getCause());
        } catch (TimeoutException e) {
            closeAfterFailedConnect(client);
            throw new ServiceException("Connecting to " + m_Address + " timed out", StatusCode.valueOf(BAD_TIMEOUT), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            closeAfterFailedConnect(client);
            throw new ServiceException("Connecting to " + m_Address + " was interrupted", e);
        } catch (UaException | IOException | RuntimeException e) {
            closeAfterFailedConnect(client);
            throw toServiceException("Could not connect to " + m_Address, e);
        }
    }

    private EndpointDescription selectEndpoint(List<EndpointDescription> endpoints, String scheme) throws ServiceException {
        for (EndpointDescription endpoint : endpoints) {
            if (endpoint.getEndpointUrl() != null && endpoint.getEndpointUrl().startsWith(scheme + "://")
                && m_SecurityMode.getSecurityPolicy().getPolicyUri().equals(endpoint.getSecurityPolicyUri())
                && m_SecurityMode.getMessageSecurityMode().name().equals(endpoint.getSecurityMode().name())) {
                return endpoint;
            }
        }
        throw new ServiceException("The server " + m_Address + " offers no endpoint for " + m_SecurityMode,
            StatusCode.valueOf(BAD_SECURITY_CHECKS_FAILED));
    }

    private OpcUaClientConfigBuilder configure(OpcUaClientConfigBuilder builder, EndpointDescription endpoint) throws ServiceException {
        ApplicationIdentity identity = m_ApplicationIdentity;
        ApplicationDescription description = identity == null ? null : identity.getApplicationDescription();
        if (description != null) {
            builder.setApplicationName(MiloTypes.toMilo(description.getApplicationName()))
                .setApplicationUri(description.getApplicationUri())
                .setProductUri(description.getProductUri());
        }
        if (!SecurityMode.NONE.equals(m_SecurityMode)) {
            if (identity == null || identity.getCertificate() == null) {
                throw new ServiceException("A secured connection needs an application identity with certificate",
                    StatusCode.valueOf(BAD_SECURITY_CHECKS_FAILED));
            }
            builder.setKeyPair(identity.getKeyPair()).setCertificate(identity.getCertificate());
        }
        UserIdentity user = m_UserIdentity;
        m_SessionName = (description == null || description.getApplicationName() == null ? "UaClient" : description.getApplicationName().getText())
            + " Session" + SESSION_COUNTER.incrementAndGet();
        String sessionName = m_SessionName;
        int chunkSize = EncodingLimits.DEFAULT_MAX_CHUNK_SIZE;
        int maxMessageSize = m_EndpointConfiguration.getMaxMessageSize();
        // Any user that is not anonymous is sent as a user name and password here, so a
        // certificate or issued-token identity goes out as name and password, unlike the Prosys
        // SDK, whose UaClient sends such identities as their own token types.
        return builder.setEndpoint(endpoint)
            .setCertificateValidator(certificateValidator(endpoint))
            .setIdentityProvider(user == null || user.isAnonymous() ? new AnonymousProvider()
                : new UsernameProvider(user.getName(), user.getPassword()))
            .setSessionName(() -> sessionName)
            .setConnectTimeout(uint(m_ConnectTimeout))
            .setRequestTimeout(uint(m_Timeout))
            .setEncodingLimits(new EncodingLimits(chunkSize, Math.max(EncodingLimits.DEFAULT_MAX_CHUNK_COUNT, maxMessageSize / chunkSize + 1),
                maxMessageSize, EncodingLimits.DEFAULT_MAX_RECURSION_DEPTH));
    }

    private ClientCertificateValidator certificateValidator(EndpointDescription endpoint) {
        CertificateValidator validator = m_CertificateValidator;
        return new ClientCertificateValidator() {
            @Override
            public void validateCertificateChain(List<X509Certificate> certificateChain) throws UaException {
                if (validator == null || certificateChain.isEmpty()) {
                    return;
                }
                ApplicationDescription server = new ApplicationDescription();
                server.setApplicationUri(endpoint.getServer().getApplicationUri());
                server.setProductUri(endpoint.getServer().getProductUri());
                server.setApplicationName(MiloTypes.fromMilo(endpoint.getServer().getApplicationName()));
                server.setApplicationType(ApplicationType.valueOf(endpoint.getServer().getApplicationType().name()));
                StatusCode result = validator.validateCertificate(server, new Cert(certificateChain.get(0)));
                if (result.isNotGood()) {
                    throw new UaException(result.getValue().longValue(), "Server certificate rejected");
                }
            }

            @Override
            public void validateCertificateChain(List<X509Certificate> certificateChain, String applicationUri, String... validHostNames)
                throws UaException {
                validateCertificateChain(certificateChain);
            }
        };
    }

    private void validateEndpoint(OpcUaClient client, EndpointDescription chosen) throws ServiceException, UaException {
        try {
            EndpointDescription[] endpoints = new DiscoveryClient(client.getStackClient())
                .getEndpoints(chosen.getEndpointUrl(), new String[0], new String[0])
                .get(m_Timeout, TimeUnit.MILLISECONDS).getEndpoints();
            for (EndpointDescription endpoint : endpoints == null ? new EndpointDescription[0] : endpoints) {
                if (Objects.equals(endpoint.getSecurityPolicyUri(), chosen.getSecurityPolicyUri())
                    && endpoint.getSecurityMode() == chosen.getSecurityMode()
                    && Objects.equals(endpoint.getServerCertificate(), chosen.getServerCertificate())) {
                    return;
                }
            }
        } catch (ExecutionException | TimeoutException e) {
            throw toServiceException("Could not read the endpoints of " + m_Address, e.getCause() == null ? e : e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ServiceException("Connecting to " + m_Address + " was interrupted", e);
        }
        throw new ServiceException("The endpoints of " + m_Address + " do not hold the discovered endpoint",
            StatusCode.valueOf(BAD_SECURITY_CHECKS_FAILED));
    }

    private void closeAfterFailedConnect(OpcUaClient client) {
        m_Client = null;
        if (client != null) {
            client.disconnect();
        }
        closeRelay();
    }

    private void closeRelay() {
        if (m_Relay != null) {
            m_Relay.close();
            m_Relay = null;
        }
    }

    private static ServiceException toServiceException(String message, Throwable cause) {
        StatusCode status = UaException.extractStatusCode(cause).map(MiloTypes::fromMilo)
            .orElse(StatusCode.valueOf(BAD_COMMUNICATION_ERROR));
        long value = status.getValue().longValue();
        if (value == BAD_USER_ACCESS_DENIED || value == BAD_IDENTITY_TOKEN_INVALID || value == BAD_IDENTITY_TOKEN_REJECTED) {
            return new SessionActivationException(message + ": " + status, status, cause);
        }
        return new ServiceException(message + ": " + status, status, cause);
    }

    /**
     * Registers a generated information model: nodes of its types are made as its classes, and
     * values of its structures are decoded to and encoded from their classes.
     */
    public void registerModel(ClientCodegenModel model) {
        m_Models.add(model);
        m_AddressSpace.registerModel(model);
        if (m_Client != null) {
            registerCodecs();
        }
    }

    /**
     * Registers a codec of each structure of the models whose binary encoding id is in the server's
     * namespaces, with the Milo client that decodes what the server sends.
     */
    private synchronized void registerCodecs() {
        OpcUaClient client = m_Client;
        if (client == null) {
            return;
        }
        m_StructureCodecs.clear();
        for (ClientCodegenModel model : m_Models) {
            for (DataTypeSpecification specification : model.getDataTypeSpecifications()) {
                if (!(specification instanceof StructureSpecification) || ((StructureSpecification) specification).getBinaryEncodeId() == null) {
                    continue;
                }
                StructureSpecification structure = (StructureSpecification) specification;
                try {
                    NodeId encodingId = structure.getBinaryEncodeId().toNodeId(m_NamespaceTable);
                    StructureCodec codec = new StructureCodec(structure, this);
                    client.getDynamicDataTypeManager().registerCodec(MiloTypes.toMilo(encodingId), codec.asBinaryCodec());
                    m_StructureCodecs.put(encodingId, codec);
                } catch (ServiceResultException e) {
                    LOGGER.log(Level.FINE, () -> "The server " + m_Address + " has no namespace of " + structure.getName());
                }
            }
        }
    }

    /**
     * @return the value (a Milo value as read) as a stand-in value: registered structures decoded
     *     to their classes, a Range to the stand-in Range
     */
    Object decodeValue(Object value) {
        OpcUaClient client = m_Client;
        if (value instanceof ExtensionObject && client != null) {
            ExtensionObject extensionObject = (ExtensionObject) value;
            Object decoded = m_StructureCodecs.containsKey(MiloTypes.fromMilo(extensionObject.getEncodingId()))
                || extensionObject.getEncodingId().getNamespaceIndex().intValue() == 0
                ? extensionObject.decodeOrNull(client.getDynamicSerializationContext()) : null;
            if (decoded instanceof org.eclipse.milo.opcua.stack.core.types.structured.Range) {
                org.eclipse.milo.opcua.stack.core.types.structured.Range range = (org.eclipse.milo.opcua.stack.core.types.structured.Range) decoded;
                return new com.prosysopc.ua.stack.core.Range(range.getLow(), range.getHigh());
            }
            return decoded instanceof Structure ? decoded : value;
        } else if (value instanceof ExtensionObject[]) {
            Object[] decoded = new Object[((ExtensionObject[]) value).length];
            Class<?> elementClass = null;
            for (int i = 0; i < decoded.length; i++) {
                decoded[i] = decodeValue(((ExtensionObject[]) value)[i]);
                elementClass = elementClass == null || elementClass == decoded[i].getClass() ? decoded[i].getClass() : Object.class;
            }
            if (elementClass == null || elementClass == ExtensionObject.class || elementClass == Object.class) {
                return decoded.length == 0 ? value : decoded;
            }
            Object typed = java.lang.reflect.Array.newInstance(elementClass, decoded.length);
            System.arraycopy(decoded, 0, typed, 0, decoded.length);
            return typed;
        }
        return MiloTypes.valueFromMilo(value);
    }

    /**
     * @return the stand-in value as a Milo value to send: a structure of a registered model and a
     *     Range as ExtensionObject, an enumeration as its number
     * @throws IllegalArgumentException if the structure has no codec for this server
     */
    Object encodeValue(Object value) {
        if (value instanceof Variant) {
            return encodeValue(((Variant) value).getValue());
        } else if (value instanceof Enumeration) {
            return ((Enumeration) value).getValue();
        } else if (value instanceof Structure) {
            StructureSpecification specification = ((Structure) value).specification();
            for (Map.Entry<NodeId, StructureCodec> entry : m_StructureCodecs.entrySet()) {
                if (entry.getValue().getSpecification() == specification) {
                    return ExtensionObject.encode(m_Client.getDynamicSerializationContext(), value, MiloTypes.toMilo(entry.getKey()),
                        OpcUaDefaultBinaryEncoding.getInstance());
                }
            }
            throw new IllegalArgumentException("No encoding of " + specification.getName() + " registered for " + m_Address);
        } else if (value instanceof com.prosysopc.ua.stack.core.Range) {
            com.prosysopc.ua.stack.core.Range range = (com.prosysopc.ua.stack.core.Range) value;
            return ExtensionObject.encode(m_Client.getStaticSerializationContext(),
                new org.eclipse.milo.opcua.stack.core.types.structured.Range(range.getLow(), range.getHigh()));
        } else if (value instanceof Object[] && (value instanceof Enumeration[] || value instanceof Structure[])) {
            Object[] values = (Object[]) value;
            Object[] encoded = value instanceof Enumeration[] ? new Integer[values.length] : new ExtensionObject[values.length];
            for (int i = 0; i < values.length; i++) {
                encoded[i] = encodeValue(values[i]);
            }
            return encoded;
        }
        return MiloTypes.valueToMilo(value);
    }

    /**
     * @return the secure channel of the connection
     * @throws ServerConnectionException if the client is not connected
     */
    public com.prosysopc.ua.stack.transport.SecureChannel getSecureChannel() throws ServerConnectionException {
        OpcUaClient client = m_Client;
        if (client == null) {
            throw new ServerConnectionException("Not connected to " + m_Address, StatusCode.valueOf(BAD_NOT_CONNECTED));
        }
        try {
            io.netty.channel.Channel channel = ((org.eclipse.milo.opcua.stack.client.transport.tcp.OpcTcpTransport) client.getStackClient().getTransport())
                .channel().get(m_Timeout, TimeUnit.MILLISECONDS);
            for (Map.Entry<String, io.netty.channel.ChannelHandler> handler : channel.pipeline()) {
                for (java.lang.reflect.Field field : handler.getValue().getClass().getDeclaredFields()) {
                    if (field.getType() == org.eclipse.milo.opcua.stack.client.transport.uasc.ClientSecureChannel.class) {
                        field.setAccessible(true);
                        return new com.prosysopc.ua.stack.transport.SecureChannel(
                            ((org.eclipse.milo.opcua.stack.client.transport.uasc.ClientSecureChannel) field.get(handler.getValue())).getChannelId());
                    }
                }
            }
        } catch (ExecutionException | TimeoutException | ReflectiveOperationException | RuntimeException e) {
            LOGGER.log(Level.FINE, "Secure channel of " + m_Address + " not found", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        throw new ServerConnectionException("No secure channel to " + m_Address, StatusCode.valueOf(BAD_NOT_CONNECTED));
    }

    private void readNamespaceTable() throws ServiceException {
        DataValue namespaces = readAttributes(Identifiers.Server_NamespaceArray, Attributes.Value)[0];
        if (namespaces.getValue().getValue() instanceof String[]) {
            m_NamespaceTable.setNamespaceArray((String[]) namespaces.getValue().getValue());
        }
    }

    private synchronized void startStatusChecks() {
        m_StatusChecker = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "OPC UA status check " + m_Address);
            thread.setDaemon(true);
            return thread;
        });
        m_StatusChecker.scheduleWithFixedDelay(this::checkStatus, m_StatusCheckInterval, m_StatusCheckInterval, TimeUnit.MILLISECONDS);
    }

    /**
     * Reads the server status and tells the listeners.
     */
    private void checkStatus() {
        if (m_Client == null) {
            return;
        }
        ServerStatusDataType status = null;
        StatusCode error;
        try {
            org.eclipse.milo.opcua.stack.core.types.builtin.DataValue value = this.<ReadResponse>send(header -> new ReadRequest(header, 0.0,
                org.eclipse.milo.opcua.stack.core.types.enumerated.TimestampsToReturn.Neither,
                new ReadValueId[] {new ReadValueId(MiloTypes.toMilo(Identifiers.Server_ServerStatus), uint(Attributes.Value.longValue()), null, null)}))
                .getResults()[0];
            error = MiloTypes.fromMilo(value.getStatusCode());
            if (error.isGood() && value.getValue().getValue() instanceof ExtensionObject) {
                org.eclipse.milo.opcua.stack.core.types.structured.ServerStatusDataType read =
                    (org.eclipse.milo.opcua.stack.core.types.structured.ServerStatusDataType)
                        ((ExtensionObject) value.getValue().getValue()).decode(m_Client.getStaticSerializationContext());
                status = new ServerStatusDataType(ServerState.valueOf(read.getState().getValue()),
                    read.getSecondsTillShutdown() == null ? null : UnsignedInteger.valueOf(read.getSecondsTillShutdown().longValue()),
                    MiloTypes.fromMilo(read.getShutdownReason()));
            }
        } catch (ServiceException | RuntimeException e) {
            error = e instanceof ServiceException && ((ServiceException) e).getStatusCode() != null
                ? ((ServiceException) e).getStatusCode() : StatusCode.valueOf(BAD_COMMUNICATION_ERROR);
            LOGGER.log(Level.FINE, "Status check of " + m_Address + " failed", e);
        }
        ServerState oldState = m_ServerState;
        ServerState newState = oldState;
        if (status != null) {
            m_LastStatusRead = System.currentTimeMillis();
            newState = status.getState();
        } else if (System.currentTimeMillis() - m_LastStatusRead > m_StatusCheckTimeout) {
            newState = ServerState.CommunicationFault;
        }
        m_ServerState = newState;
        for (ServerStatusListener listener : m_ServerStatusListeners) {
            if (newState != oldState) {
                listener.onStateChange(this, oldState, newState);
            }
            listener.onStatusChange(this, status, error);
            if (status != null && newState == ServerState.Shutdown) {
                listener.onShutdown(this, status.getSecondsTillShutdown() == null ? 0 : status.getSecondsTillShutdown().longValue(),
                    status.getShutdownReason());
            }
        }
        if (newState == ServerState.CommunicationFault && !m_AutoReconnect) {
            disconnect();
        }
    }

    /**
     * Closes the session, waiting at most 10 seconds.
     */
    public void disconnect() {
        disconnect(10000);
    }

    /**
     * Closes the session, waiting at most the given milliseconds for the server to answer.
     */
    public void disconnect(long timeout) {
        OpcUaClient client;
        synchronized (this) {
            client = m_Client;
            m_Client = null;
            if (m_StatusChecker != null) {
                m_StatusChecker.shutdown();
                m_StatusChecker = null;
            }
        }
        m_ServerState = ServerState.Unknown;
        if (client != null) {
            try {
                client.disconnect().get(timeout, TimeUnit.MILLISECONDS);
            } catch (ExecutionException | TimeoutException e) {
                LOGGER.log(Level.FINE, "Disconnect from " + m_Address + " did not complete", e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (this) {
            closeRelay();
        }
    }

    /**
     * Sends one request of the open session, with the current timeout.
     */
    <T extends UaResponseMessage> T send(Function<RequestHeader, UaRequestMessage> request) throws ServiceException {
        OpcUaClient client = m_Client;
        if (client == null) {
            throw new ServiceException("Not connected to " + m_Address, StatusCode.valueOf(BAD_NOT_CONNECTED));
        }
        long timeout = m_Timeout;
        try {
            OpcUaSession session = client.getSession().get(timeout, TimeUnit.MILLISECONDS);
            RequestHeader header = client.newRequestHeader(session.getAuthenticationToken(), uint(timeout));
            return client.<T>sendRequest(request.apply(header)).get(timeout, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw toServiceException("Service call to " + m_Address + " failed", e.getCause() == null ? e : e.getCause());
        } catch (TimeoutException e) {
            throw new ServiceException("Service call to " + m_Address + " timed out after " + timeout + " ms",
                StatusCode.valueOf(BAD_TIMEOUT), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ServiceException("Service call to " + m_Address + " was interrupted", e);
        }
    }

    /**
     * @return one value for each attribute, in their order
     */
    public DataValue[] readAttributes(NodeId nodeId, UnsignedInteger... attributeIds) throws ServiceException {
        ReadValueId[] readValueIds = new ReadValueId[attributeIds.length];
        for (int i = 0; i < attributeIds.length; i++) {
            readValueIds[i] = new ReadValueId(MiloTypes.toMilo(nodeId), uint(attributeIds[i].longValue()), null, null);
        }
        return read(readValueIds, TimestampsToReturn.Neither, 0.0);
    }

    /**
     * @return the Value attribute of the node
     */
    public DataValue readValue(NodeId nodeId) throws ServiceException {
        return readValues(new NodeId[] {nodeId}, m_DefaultTimestampsToReturn)[0];
    }

    /**
     * @return the specification of a data type of the registered models, or null
     */
    public com.prosysopc.ua.typedictionary.DataTypeSpecification getDataTypeSpecification(NodeId dataTypeId) {
        for (ClientCodegenModel model : m_Models) {
            for (DataTypeSpecification specification : model.getDataTypeSpecifications()) {
                try {
                    if (specification.getTypeId() != null && dataTypeId.equals(specification.getTypeId().toNodeId(m_NamespaceTable))) {
                        return specification;
                    }
                } catch (ServiceResultException e) {
                    // the server does not have the namespace of this type
                }
            }
        }
        return null;
    }

    /**
     * @throws StatusException if the node id names a namespace the server does not have
     */
    public DataValue readValue(ExpandedNodeId nodeId) throws ServiceException, StatusException {
        try {
            return readValues(new NodeId[] {m_NamespaceTable.toNodeId(nodeId)}, m_DefaultTimestampsToReturn)[0];
        } catch (ServiceResultException e) {
            throw new StatusException(e.getMessage(), e.getStatusCode());
        }
    }

    /**
     * @return the Value attributes, one for each node in their order (a bad status for a node is in
     *     its value)
     */
    public DataValue[] readValues(NodeId[] nodeIds, TimestampsToReturn timestampsToReturn) throws ServiceException {
        return readValues(nodeIds, null, timestampsToReturn, DEFAULT_MAX_AGE);
    }

    /**
     * @param indexRanges the NumericRange of each value to read (null: whole values)
     * @param maxAge how old (ms) a value from the server's cache may be; 0 makes the server read
     *     the source
     */
    public DataValue[] readValues(NodeId[] nodeIds, String[] indexRanges, TimestampsToReturn timestampsToReturn, double maxAge)
        throws ServiceException {
        ReadValueId[] readValueIds = new ReadValueId[nodeIds.length];
        for (int i = 0; i < nodeIds.length; i++) {
            readValueIds[i] = new ReadValueId(MiloTypes.toMilo(nodeIds[i]), uint(Attributes.Value.longValue()),
                indexRanges == null ? null : indexRanges[i], null);
        }
        return read(readValueIds, timestampsToReturn, maxAge);
    }

    private DataValue[] read(ReadValueId[] readValueIds, TimestampsToReturn timestampsToReturn, double maxAge) throws ServiceException {
        org.eclipse.milo.opcua.stack.core.types.enumerated.TimestampsToReturn timestamps =
            org.eclipse.milo.opcua.stack.core.types.enumerated.TimestampsToReturn.valueOf(timestampsToReturn.name());
        ReadResponse response = send(header -> new ReadRequest(header, maxAge, timestamps, readValueIds));
        org.eclipse.milo.opcua.stack.core.types.builtin.DataValue[] results = response.getResults();
        DataValue[] values = new DataValue[results.length];
        for (int i = 0; i < results.length; i++) {
            values[i] = new DataValue(new Variant(decodeValue(results[i].getValue().getValue())), MiloTypes.fromMilo(results[i].getStatusCode()));
        }
        return values;
    }

    /**
     * Calls a method of an object.
     *
     * @return the output arguments
     * @throws MethodCallStatusException if the method call failed
     */
    public Variant[] call(NodeId objectId, NodeId methodId, Variant... inputArguments) throws ServiceException, StatusException {
        org.eclipse.milo.opcua.stack.core.types.builtin.Variant[] inputs =
            new org.eclipse.milo.opcua.stack.core.types.builtin.Variant[inputArguments.length];
        for (int i = 0; i < inputArguments.length; i++) {
            inputs[i] = new org.eclipse.milo.opcua.stack.core.types.builtin.Variant(encodeValue(inputArguments[i]));
        }
        CallMethodRequest request = new CallMethodRequest(MiloTypes.toMilo(objectId), MiloTypes.toMilo(methodId), inputs);
        CallResponse response = send(header -> new CallRequest(header, new CallMethodRequest[] {request}));
        CallMethodResult result = response.getResults()[0];
        StatusCode status = MiloTypes.fromMilo(result.getStatusCode());
        if (status.isBad()) {
            org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode[] argumentResults = result.getInputArgumentResults() == null
                ? new org.eclipse.milo.opcua.stack.core.types.builtin.StatusCode[0] : result.getInputArgumentResults();
            StatusCode[] inputArgumentResults = new StatusCode[argumentResults.length];
            for (int i = 0; i < argumentResults.length; i++) {
                inputArgumentResults[i] = MiloTypes.fromMilo(argumentResults[i]);
            }
            throw new MethodCallStatusException("Call of " + methodId + " on " + objectId + " failed (input argument results "
                + Arrays.toString(inputArgumentResults) + "):", status, inputArgumentResults);
        }
        org.eclipse.milo.opcua.stack.core.types.builtin.Variant[] outputs = result.getOutputArguments() == null
            ? new org.eclipse.milo.opcua.stack.core.types.builtin.Variant[0] : result.getOutputArguments();
        Variant[] converted = new Variant[outputs.length];
        for (int i = 0; i < outputs.length; i++) {
            converted[i] = new Variant(decodeValue(outputs[i].getValue()));
        }
        return converted;
    }

    /**
     * Writes the Value of a variable; a number or boolean is first converted to the variable's
     * built-in data type (e.g. 5 to UInt32 for a UInt32 variable).
     *
     * @return true if written
     * @throws StatusException if the server refused the value
     */
    public boolean writeValue(NodeId nodeId, Object value) throws ServiceException, StatusException {
        return writeAttribute(nodeId, Attributes.Value, value);
    }

    /**
     * @return true if written
     * @throws StatusException if the server refused the value
     */
    public boolean writeAttribute(NodeId nodeId, UnsignedInteger attributeId, Object value) throws ServiceException, StatusException {
        Object converted = Attributes.Value.equals(attributeId) ? toDataType(nodeId, value) : value;
        WriteValue writeValue = new WriteValue(MiloTypes.toMilo(nodeId), uint(attributeId.longValue()), null,
            org.eclipse.milo.opcua.stack.core.types.builtin.DataValue.valueOnly(
                new org.eclipse.milo.opcua.stack.core.types.builtin.Variant(encodeValue(converted))));
        WriteResponse response = send(header -> new WriteRequest(header, new WriteValue[] {writeValue}));
        StatusCode status = MiloTypes.fromMilo(response.getResults()[0]);
        if (status.isBad()) {
            throw new StatusException("Write of " + nodeId + " failed:", status);
        }
        return status.isGood();
    }

    /**
     * Converts a number or boolean to the built-in data type (ns=0;i=1..11) of the variable.
     */
    private Object toDataType(NodeId nodeId, Object value) throws ServiceException, StatusException {
        if (!(value instanceof Number || value instanceof Boolean)) {
            return value;
        }
        DataValue dataType = readAttributes(nodeId, Attributes.DataType)[0];
        if (dataType.getStatusCode().isBad()) {
            throw new StatusException("Data type of " + nodeId + " not readable:", dataType.getStatusCode());
        }
        Object typeId = dataType.getValue().getValue();
        if (!(typeId instanceof NodeId) || ((NodeId) typeId).getNamespaceIndex() != 0
            || !(((NodeId) typeId).getValue() instanceof UnsignedInteger)) {
            return value;
        }
        Number number = value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : (Number) value;
        try {
            switch (((UnsignedInteger) ((NodeId) typeId).getValue()).intValue()) {
                case 1: return value instanceof Boolean ? value : number.doubleValue() != 0;
                case 2: return number.byteValue();
                case 3: return UnsignedByte.valueOf(number.intValue());
                case 4: return number.shortValue();
                case 5: return UnsignedShort.valueOf(number.intValue());
                case 6: return number.intValue();
                case 7: return UnsignedInteger.valueOf(number.longValue());
                case 8: return number.longValue();
                case 9: return UnsignedLong.valueOf(number.longValue());
                case 10: return number.floatValue();
                case 11: return number.doubleValue();
                default: return value;
            }
        } catch (IllegalArgumentException e) {
            throw new StatusException("Value " + value + " out of range for " + nodeId + ":", StatusCode.valueOf(BAD_TYPE_MISMATCH));
        }
    }

    @Override
    public String toString() {
        return "UaClient(" + m_Address + ")";
    }
}
