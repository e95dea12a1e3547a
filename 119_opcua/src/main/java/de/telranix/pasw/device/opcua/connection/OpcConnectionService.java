/*
 * Builds one OPC UA client per device from the device's IP connection settings and connects it
 * only when a caller asks for it. The constructor picks plain OPC UA, with optional certificate
 * security, or a variant whose transport runs over a custom socket. Connecting first sets the
 * application identity once. It then registers a server-status listener, adds the client to a
 * static list shared by all instances, enables auto-reconnect and starts an inactivity watchdog.
 * The watchdog, a server fault and invalidate all end in disconnectClient, which clears the
 * connected flag so the next request reconnects, and a shutdown hook disconnects every listed
 * client in parallel.
 */
package de.telranix.pasw.device.opcua.connection;

import com.google.common.base.Strings;
import com.prosysopc.ua.ApplicationIdentity;
import com.prosysopc.ua.SecureIdentityException;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.SessionActivationException;
import com.prosysopc.ua.UaAddress;
import com.prosysopc.ua.UaApplication;
import com.prosysopc.ua.client.ServerStatusListener;
import com.prosysopc.ua.client.UaClient;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.StatusCode;
import com.prosysopc.ua.stack.cert.DefaultCertificateValidator;
import com.prosysopc.ua.stack.cert.PkiDirectoryCertificateStore;
import com.prosysopc.ua.stack.core.MessageSecurityMode;
import com.prosysopc.ua.stack.core.ServerState;
import com.prosysopc.ua.stack.core.ServerStatusDataType;
import com.prosysopc.ua.stack.transport.security.SecurityMode;
import com.prosysopc.ua.stack.transport.security.SecurityPolicy;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeAartesys;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUA;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.ESecurityPolicy;
import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IIPConnectionSettings;
import de.telranix.pasw.device.impl.aartesys.IAartesysSocketCreator;
import de.telranix.pasw.device.impl.aartesys.impl.AartesysSocketCreator;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.opcua.application.ApplicationTools;
import de.telranix.pasw.device.opcua.application.cert.IOpcTestConnectionResultWithCertValidation;
import de.telranix.pasw.device.opcua.application.cert.OpcTestConnectionResultWithCertValidation;
import de.telranix.pasw.device.opcua.authent.AuthenticationTools;
import de.telranix.pasw.device.opcua.exception.OpcUaRuntimeException;
import de.telranix.pasw.device.opcua.protocol.ProtocolUtils;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.net.Socket;
import java.security.UnrecoverableEntryException;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;
import org.openide.util.lookup.ServiceProvider;

/**
 * Implementation of IOpcConnectionService interface using UaClient. This is the owner of a UaClient.
 * The OpcConnectionService will disconnect if its unused for a few minutes.
 * Don't manage the UaClient's lifecycle from outside otherwise!
 */
public class OpcConnectionService extends BaseService implements IOpcConnectionService {
    /**
     * Used as both address text and MDC when the built client reports no address.
     */
    public static final String BAD_ADDRESS = "Bad_Address";
    /**
     * In milliseconds; it is the client connect timeout and also how long connectedClient waits
     * for the connect lock.
     */
    private static final int CONNECTION_TIMEOUT = 5000; // 5s timeout.
    /**
     * Status checks run every 5 s.
     */
    private static final long STATUS_CHECK_INTERVAL = 5000L;
    /**
     * A status check fails after 20 s by default, or after 60 s when the extended-timeout system
     * property is true.
     */
    private static final long STATUS_CHECK_TIMEOUT = 20000L;
    private static final long STATUS_CHECK_TIMEOUT_EXTENDED = 60000L;

    // Unused sessions are disconnected after 180 seconds.
    private static final long OPC_UNUSED_CONNECTION_LIFETIME_SECONDS = 180L;

    // Timeout for disconnecting a client.
    private static final long OPC_DISCONNECT_TIMEOUT_MS = 10000L;

    // Wait for all OPC-UA disconnects at GridVisClosed.
    private static final long WAIT_FOR_DISCONNECT_MS = 12000L;

    // Maximum message size of the client (10 MiB).
    private static final int MAX_MESSAGE_SIZE = 10485760;

    private static final Logger LOGGER = Logger.getLogger(OpcConnectionService.class.getName());

    /**
     * Shared by every instance: a client is added when it starts connecting and removed in
     * disconnectClient. Copy-on-write lets the shutdown hook iterate while instances add or remove
     * clients.
     */
    private static final List<UaClient> g_UaClients = new CopyOnWriteArrayList<>();

    // IP-Connection Argument: Host name
    private static final int HOST_INDEX = 0;
    // IP-Connection Argument: Server name
    private static final int SERVER_NAME_INDEX = 1;
    /**
     * Two threads shared by the inactivity watchdogs of all instances.
     */
    private static final ScheduledExecutorService m_executorService = Executors.newScheduledThreadPool(2);
    private final ApplicationIdentityInitializer m_IdentityInitializer = new ApplicationIdentityInitializer();
    /**
     * Claimed with compareAndSet in connect so that only one caller runs the connection setup;
     * disconnectClient sets it back to false.
     */
    private final AtomicBoolean isConnected = new AtomicBoolean(false);
    /**
     * Serialises connect calls from connectedClient and isConnectable.
     */
    private final ReentrantLock m_connectLock = new ReentrantLock();

    /**
     * Forwards each state change to the connection settings object that the constructor registers
     * as listener.
     */
    private final PropertyChangeSupport m_PropertyChangeSupport;
    // CHECKSTYLE:OFF VisibilityModifier
    /**
     *  UA client instance for OPC UA communication.
     */
    protected UaClient m_uaClient;

    /**
     * Identifier used in log and exception texts; it always equals m_Address once the constructor
     * has set it.
     */
    private String m_MDC;

    /**
     * Null until the first successful connect; each connect replaces it with a new periodic task.
     */
    private ScheduledFuture<?> m_scheduledInactivityWatcher = null;
    /**
     * Refreshed on every connect call, even when already connected, so active callers keep the
     * watchdog from closing the session.
     */
    private Instant m_lastInteraction = Instant.now();
    private String m_Address;
    private ConnectionState m_ConnectionState;
    /**
     * Holds the socket most recently opened by the supplier in createSocketViaAartesys.
     */
    private Socket m_AartesysSocket;
    /**
     * Shared with the certificate validation listener, which records the validation outcome;
     * isConnectable adds the accepted flag and builds the result.
     */
    private OpcTestConnectionResultWithCertValidation.Builder certConnectionResult = OpcTestConnectionResultWithCertValidation.builder();

    /**
     * Turns OPC UA server state transitions into this service's connection state.
     */
    private final ServerStatusListener serverStatusListener = new ServerStatusListener() {
        @Override
        public void onShutdown(UaClient uaClient, long secondsTillShutdown, LocalizedText localizedText) {
            //empty implementation
        }

        @Override
        public void onStateChange(UaClient uaClient, ServerState oldState, ServerState newState) {
            LOGGER.fine(() -> uaClient.getAddress().getHost() + ":" + uaClient.getAddress().getPort() + " stateChange:" + oldState + " to:" + newState);
            // A fall from Running to CommunicationFault or Shutdown marks the connection failed
            // and invalidates the service, which also disconnects the client.
            if (ServerState.Running.equals(oldState) && (ServerState.CommunicationFault.equals(newState) || ServerState.Shutdown.equals(newState))) {
                setConnectionState(ConnectionState.ConnectionFailed);
                OpcConnectionService.this.invalidate();
            } else if (ServerState.CommunicationFault.equals(oldState) && ServerState.Running.equals(newState)) {
                setConnectionState(ConnectionState.Connected);
            }
        }

        @Override
        public void onStatusChange(UaClient uaClient, ServerStatusDataType serverStatusDataType, StatusCode statusCode) {
            //empty implementation
        }
    };

    /**
     * Ctr.
     *
     * @param device Device
     */
    public OpcConnectionService(IDevice device) {
        super(device);

        // The cast requires the device's connection type to implement IIPConnectionSettings.
        IIPConnectionSettings connectionType = (IIPConnectionSettings)device.getConnectionType();
        // The stored state is read before the listener is added, so the following call fires only
        // if the state really differs from ConnectionUnknown.
        m_ConnectionState = connectionType.getConnectionState();

        m_PropertyChangeSupport = new PropertyChangeSupport(this);
        m_PropertyChangeSupport.addPropertyChangeListener(connectionType);
        
        setConnectionState(ConnectionState.ConnectionUnknown);

        // With no host name no client is built, and a later connect throws IOException.
        if (Strings.isNullOrEmpty(connectionType.getHostName())) {
            m_uaClient = null;
            m_MDC = null;
            m_Address = null;
        } else {
            // This check comes before the OPC UA branch, so a settings object that implements both
            // interfaces takes the Aartesys path.
            if (connectionType instanceof IConnectionTypeAartesys connectionTypeAartesys) {
                m_uaClient = createUaClient(connectionTypeAartesys);
                createSocketViaAartesys(connectionTypeAartesys);
            } else if (connectionType instanceof IConnectionTypeOpcUA connectionTypeOpcUA) {
                m_uaClient = createUaClient(connectionTypeOpcUA);

                // A null policy is treated like NONE, so the client runs without message security.
                boolean isSecurityPoliceActive = connectionTypeOpcUA.getSecurityPolicy() != null && !ESecurityPolicy.NONE.equals(connectionTypeOpcUA.getSecurityPolicy());

                if (isSecurityPoliceActive) {
                    initializeCertificateHandling(connectionTypeOpcUA);
                } else {
                    m_uaClient.setSecurityMode(SecurityMode.NONE);
                }
            }

            initAddressAndMDC();
        }
    }

    /**
     * Builds a configured client from the host and port. If parsing the address throws
     * IllegalArgumentException, the warning is logged and the client created on the first line,
     * without address or settings, is returned.
     */
    private static UaClient createUaClient(IConnectionTypeOpcUA connectionConfig) {
        UaClient client = new UaClient();

        final String hostName = connectionConfig.getHostName();
        final int portNumber = connectionConfig.getPortNumber();
        try {
            // The split happens at the first slash only: "plc/Srv/A" gives host "plc" and server
            // name "Srv/A", while "plc" gives one part and no server name.
            String[] urlAndServerName = hostName.split("/", 2);

            UaAddress address;
            if (urlAndServerName.length == 2) {
                address = UaAddress.fromComponents(ProtocolUtils.findProtocolType(connectionConfig), urlAndServerName[0], portNumber, urlAndServerName[1]);
            } else {
                address = UaAddress.fromComponents(ProtocolUtils.findProtocolType(connectionConfig), hostName, portNumber);
            }
            client = new UaClient(address);
            client.setTimeout(connectionConfig.getTimeout());
            client.setConnectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
            client.getEndpointConfiguration().setMaxMessageSize(MAX_MESSAGE_SIZE);

            // Discovered endpoint validation stays on unless this system property is "true".
            if (Boolean.parseBoolean(System.getProperty("pasw-feature-opc-ua-deactivate-discovered-endpoints-validation", "false"))) {
                client.setValidateDiscoveredEndpoints(false);
            }

            try {
                // A session activation failure is rethrown as OpcUaRuntimeException, not handled
                // by the address catch below.
                client.setUserIdentity(AuthenticationTools.createUserIdentity(connectionConfig));
            } catch (SessionActivationException e) {
                throw new OpcUaRuntimeException("Could not set UserIdentity for OPC-UA Client.", e);
            }

            client.setStatusCheckInterval(STATUS_CHECK_INTERVAL);
            setStatusCheckTimeoutFor(client);

        } catch (IllegalArgumentException iae) {
            LOGGER.log(Level.WARNING, String.format("Bad address for OPC UA client!Host:%s Port:%d", hostName, portNumber), iae);
        }
        return client;
    }

    /**
     * Installs a validator on the client whose listener writes results into certConnectionResult,
     * then derives the security mode from the settings.
     */
    private void initializeCertificateHandling(IConnectionTypeOpcUA connectionType) {
        DefaultCertificateValidator certValidator = getDefaultCertificateValidator();
        // A CA without a CRL does not fail validation.
        certValidator.getIgnoredChecks().add(DefaultCertificateValidator.IgnoredChecks.IGNORE_CA_MISSING_CRL);
        m_uaClient.setCertificateValidator(certValidator);
        certValidator.setValidationListener(new OpcCertificateValidationListener(certConnectionResult));

        // The mapping goes by constant name, so the settings enums must use the same names as the
        // stack's types.
        MessageSecurityMode messageSecurityMode = MessageSecurityMode.valueOf(connectionType.getSecurityMode().name());
        SecurityPolicy securityPolicy = SecurityPolicy.valueOf(connectionType.getSecurityPolicy().name());
        m_uaClient.setSecurityMode(new SecurityMode(securityPolicy, messageSecurityMode));
    }

    private static DefaultCertificateValidator getDefaultCertificateValidator() {
        // A new store is opened on the application certificate base directory each time a
        // validator is built.
        PkiDirectoryCertificateStore applicationCertificateStore = new PkiDirectoryCertificateStore(ApplicationTools.APPLICATION_CERT_BASE_DIR_PATH);
        return new DefaultCertificateValidator(applicationCertificateStore);
    }

    /**
     * Aartesys variant: the protocol is always opc.tcp and no user identity is set here.
     */
    private static UaClient createUaClient(IConnectionTypeAartesys connectionConfig) {
        UaClient client = new UaClient();

        final String hostName = connectionConfig.getHostName();
        final int portNumber = connectionConfig.getPortNumber();

        try {
            String[] urlAndServerName = hostName.split("/", 2);
            UaAddress address;
            if (urlAndServerName.length == 2) {
                address = UaAddress.fromComponents(UaApplication.Protocol.OpcTcp, urlAndServerName[0], portNumber, urlAndServerName[1]);
            } else {
                address = UaAddress.fromComponents(UaApplication.Protocol.OpcTcp, hostName, portNumber);
            }
            client = new UaClient(address);
            client.setTimeout(connectionConfig.getTimeout());
            client.getEndpointConfiguration().setMaxMessageSize(MAX_MESSAGE_SIZE);

            if (Boolean.parseBoolean(System.getProperty("pasw-feature-opc-ua-deactivate-discovered-endpoints-validation", "false"))) {
                client.setValidateDiscoveredEndpoints(false);
            }

            client.setStatusCheckInterval(STATUS_CHECK_INTERVAL);
            setStatusCheckTimeoutFor(client);

        } catch (IllegalArgumentException iae) {
            LOGGER.log(Level.WARNING, String.format("Bad address for OPC UA client!Host:%s Port:%d", hostName, portNumber), iae);
        }
        return client;
    }

    private static void setStatusCheckTimeoutFor(UaClient client) {

        if (isExtendedStatusCheckActive()) {
            client.setStatusCheckTimeout(STATUS_CHECK_TIMEOUT_EXTENDED);
        } else {
            client.setStatusCheckTimeout(STATUS_CHECK_TIMEOUT);
        }

    }

    private static boolean isExtendedStatusCheckActive() {
        return Boolean.parseBoolean(System.getProperty("pasw-feature-opc-ua-client-extended-status-check-timeout", "false"));
    }

    /**
     * Must run after m_uaClient is assigned; a client without address yields BAD_ADDRESS.
     */
    private void initAddressAndMDC() {
        UaAddress clientAddress = m_uaClient.getAddress();
        if (clientAddress != null) {
            m_Address = clientAddress.toString();
        } else {
            m_Address = BAD_ADDRESS;
        }
        m_MDC = m_Address;
    }

    /**
     * Makes the client open its transport through a wrapper. Each time the supplier runs, it opens
     * a new socket with AartesysSocketCreator.
     */
    private void createSocketViaAartesys(final IConnectionTypeAartesys connectionType) {
        Supplier<Socket> aartesysSocketSupplier = () -> {
            try {
                IAartesysSocketCreator socketCreator = new AartesysSocketCreator(connectionType, connectionType.getHostName(), connectionType.getPortNumber());
                this.m_AartesysSocket = socketCreator.createSocket();
                LOGGER.log(Level.FINE, () -> "Aartesys Socket open: " + !this.m_AartesysSocket.isClosed());
            } catch (IOException e) {
                LOGGER.log(Level.SEVERE, e.getMessage(), e);
            }
            // If opening fails, the previous field value is returned, which is null if no socket
            // was ever opened.
            return this.m_AartesysSocket;
        };

        this.m_uaClient.setSocketFactory(conn -> new AartesysSocketWrapper(aartesysSocketSupplier));
    }

    /**
     * Fires and stores only a real change, and fires before the field is updated so that listeners
     * receive the old value.
     */
    private void setConnectionState(ConnectionState conState) {

        if (!conState.equals(m_ConnectionState)) {

            LOGGER.log(Level.INFO, () -> "OPC: Client " + m_Address + " changed connection state from " + m_ConnectionState.getDisplayString() + " to " + conState.getDisplayString());

            m_PropertyChangeSupport.firePropertyChange("ConnectionState", m_ConnectionState, conState);
            m_ConnectionState = conState;
        }
    }

    // Simple Runnable to check if inactivity check is necessary. For now it's minute-based.    
    private void createTimeoutWatchdog() {
        // Cancelling the previous task first keeps at most one watchdog per instance.
        stopTimeoutWatchdog();

        Runnable taskCheckForActivity = () -> {
            // Example: last connect call 200 s ago gives 200 > 180, so the client is disconnected.
            // With checks every 60 s, an idle session closes between 180 and about 240 s after the
            // last use.
            long secondsPassedSinceLastActivity = Duration.between(m_lastInteraction, Instant.now()).getSeconds();
            if (secondsPassedSinceLastActivity > OPC_UNUSED_CONNECTION_LIFETIME_SECONDS) {
                // Clears isConnected, so the next connectedClient call connects again from
                // scratch.
                disconnectClient();
                setConnectionState(ConnectionState.Disconnected);
                LOGGER.log(Level.WARNING, () -> "OpcConnectionService was unused for at least " + secondsPassedSinceLastActivity + " seconds. Closing connection (" + m_Address + ")");
            } else {
                LOGGER.log(Level.FINE, () -> "OpcConnectionService was used " + secondsPassedSinceLastActivity + " seconds ago. Maintaining connection (" + m_Address + ")");
            }
        };

        // Check after a minute and then periodically.
        m_scheduledInactivityWatcher = m_executorService.scheduleAtFixedRate(taskCheckForActivity, 60, 60, TimeUnit.SECONDS);
    }

    private void stopTimeoutWatchdog() {

        // cancel(false) lets a check that is already running finish.
        if (m_scheduledInactivityWatcher != null && !m_scheduledInactivityWatcher.isDone() && !m_scheduledInactivityWatcher.isCancelled()) {
            m_scheduledInactivityWatcher.cancel(false);
        }
    }

    @Override
    public String getMDC() {
        return m_MDC;
    }

    /**
     * Waits at most 5 s for the connect lock and turns a timeout or an interrupt into IOException.
     * The client is returned whether or not it has an address.
     */
    @Override
    public UaClient connectedClient() throws IOException {
        try {
            if (m_connectLock.tryLock(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)) {
                try {
                    connect();
                } finally {
                    m_connectLock.unlock();
                }
            } else {
                throw new IOException("Another thread is already connecting to ua client!");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return m_uaClient;
    }

    /**
     * Test if server is connectable.
     *
     * @return the connection test result
     */
    @Override
    public IOpcTestConnectionResultWithCertValidation isConnectable() {
        // Unlike connectedClient, this waits for the lock without a limit. IOException from
        // connect is logged and reported as not accepted rather than thrown.
        try {
            m_connectLock.lock();
            try {
                connect();
            } finally {
                m_connectLock.unlock();
            }
            certConnectionResult.isAccepted(m_uaClient.isConnected());

        } catch (IOException e) {
            LOGGER.log(Level.WARNING, "Connection test failed on " + m_MDC, e);
            certConnectionResult.isAccepted(false);
        }

        // Only a diagnostic: the result is already built from the client's own isConnected.
        if (m_uaClient != null && isConnected.get() != m_uaClient.isConnected()) {
            LOGGER.log(Level.WARNING, "isConnected does not represent UaClient.isConnected()!");
        }

        return certConnectionResult.build();
    }

    private void connect() throws IOException {

        try {
            // Sets the application identity on first use; it needs the security mode chosen in the
            // constructor.
            m_IdentityInitializer.get();
            m_lastInteraction = Instant.now();
        } catch (ConcurrentException e) {
            throw new IOException("Could not set Application Identity.", e);
        }

        try {

            if (m_uaClient == null) {
                throw new IOException("UA client is not configured, no host name is set.");
            }

            // A client without address is silently left unconnected, with no exception and no
            // state change.
            if (m_uaClient.getAddress() != null) {

                if (isConnected.compareAndSet(false, true)) {
                    // The listener and list entry are registered before connect so that the
                    // failure path's disconnectClient removes them again.
                    m_uaClient.addServerStatusListener(serverStatusListener);
                    g_UaClients.add(m_uaClient);
                    m_uaClient.connect();
                    // Auto-reconnect is enabled only after the first connect succeeds.
                    m_uaClient.setAutoReconnect(true);
                    createTimeoutWatchdog();
                    setConnectionState(ConnectionState.Connected);
                    LOGGER.log(Level.FINE, () -> "Connection to: " + m_uaClient.getAddress().getHost() + ":" + m_uaClient.getAddress().getPort() + " Session: " + m_uaClient.getSessionName());
                }
            }

        } catch (ServiceException e) {
            // Cleanup also resets isConnected, so a later call retries the full setup.
            disconnectClient();
            setConnectionState(ConnectionState.ConnectionFailed);
            throw new IOException("Connection could not be established to Server " + m_MDC, e);
        }
    }

    @Override
    public void closeService() {
        //no presets
    }

    public boolean openService() {
        return true;
    }

    /**
     * After the base invalidation and the disconnect, the device and each depending device are
     * given their current connection type again.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        disconnectClient();

        IDevice device = getDevice();
        device.setConnectionType(device.getConnectionType());
        for (IDevice dev : device.getDependingDevices()) {
            dev.setConnectionType(dev.getConnectionType());
        }
    }

    private void disconnectClient() {

        // The watchdog is stopped first so that it cannot act on a client being torn down.
        stopTimeoutWatchdog();

        if (m_uaClient != null) {
            // Removing the client from the shared list keeps the shutdown hook from disconnecting
            // it again.
            g_UaClients.remove(m_uaClient);
            m_uaClient.removeServerStatusListener(serverStatusListener);
            // Auto-reconnect is turned off before disconnect so the client does not reconnect;
            // disconnect waits up to 10 s.
            m_uaClient.setAutoReconnect(false);
            m_uaClient.disconnect(OPC_DISCONNECT_TIMEOUT_MS);
            isConnected.set(false);
            m_uaClient.getAddressSpace().getCache().clear();
        }
    }

    private static String activityTimeoutHint() {
        return "Activity timeout might be too short!";
    }

    /**
     * Lazily sets the application identity derived from the client's security mode. A null client
     * is only logged, and failures are rethrown unchecked.
     */
    private class ApplicationIdentityInitializer extends LazyInitializer<Void> {

        @Override
        protected Void initialize() {
            if (m_uaClient != null) { // Avoid null pointer if Connection Settings are not finished.
                try {
                    SecurityMode securityMode = m_uaClient.getSecurityMode();
                    final ApplicationIdentity identity = ApplicationTools.createApplicationIdentity(securityMode);
                    if (identity == null) {
                        // A null identity from ApplicationTools is treated as failure.
                        throw new OpcUaRuntimeException("Could not set Application Identity.", null);
                    }
                    m_uaClient.setApplicationIdentity(identity);
                } catch (SecureIdentityException | IOException | UnrecoverableEntryException e) {
                    LOGGER.log(Level.WARNING, e, () -> "OPC UA: createApplicationIdentity failed.");
                    throw new RuntimeException(e);
                }
            } else {
                LOGGER.log(Level.SEVERE, () -> "UA Client was null when ApplicationIdentityInitializer was called!");
            }
            return null;
        }
    }

    /**
     * Disconnect all clients on Shutdown.
     */
    @ServiceProvider(service = Runnable.class, path = "GridVisStop/MidPrio")
    public static final class GridVisClosed implements Runnable {

        @Override
        public void run() {
            LOGGER.log(Level.FINE, "!!! Processing GridVisStop/MidPrio Hook for OpcConnectionService !!!");

            // Each client is disconnected on its own thread, so slow servers are handled in
            // parallel. The 12 s total wait exceeds the 10 s per-client disconnect timeout.
            ThreadPoolExecutor closeExecutor = (ThreadPoolExecutor)Executors.newCachedThreadPool();
            try
            {
                for (final UaClient client : g_UaClients) {
                    closeExecutor.submit(() -> {
                        try {
                            if (client != null) {
                                client.setAutoReconnect(false);
                                client.disconnect(OPC_DISCONNECT_TIMEOUT_MS);
                                LOGGER.log(Level.INFO, () -> String.format("UaClient disconnected. Address:%s Port:%d",client.getAddress().getHost(),client.getAddress().getPort()));
                            }
                        } catch (Exception ex) {
                            // One failed disconnect is logged without stopping the others.
                            LOGGER.log(Level.WARNING,String.format("UaClient disconnect failed! Address:%s Port:%d",client.getAddress().getHost(),client.getAddress().getPort()), ex);
                        }
                    });
                }
                closeExecutor.shutdown();
                // Tasks still running after 12 s are interrupted by shutdownNow.
                if (!closeExecutor.awaitTermination(WAIT_FOR_DISCONNECT_MS,TimeUnit.MILLISECONDS)) {
                    LOGGER.log(Level.WARNING, () -> "OpcConnectionService failed to shutdown in predetermined timeframe!");
                    // Shutdown immediately and don't finish remaining tasks in queue.
                    closeExecutor.shutdownNow();
                }
            } catch (InterruptedException | SecurityException ex) {
                LOGGER.log(Level.WARNING, "Shutdown of OpcConnectionService was unexpectedly interrupted!", ex);
            }
        }
    }

}
