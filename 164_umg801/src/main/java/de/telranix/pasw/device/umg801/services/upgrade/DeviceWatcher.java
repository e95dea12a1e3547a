/*
 * Polls one device's OPC UA update-state variable on a background thread and passes each value
 * read to the device's upgrade service as its last known state. The constructor collects the
 * identity, upgrade and OPC services from the device and registers a server-status listener on the
 * client. That listener sets a shared running flag and drops the cached node id when the server
 * leaves Running. run() loops every two seconds until doStop() is called, resolving the node id
 * lazily. On exit it closes the services, resets the OPC timeout and unregisters the listener.
 */
package de.telranix.pasw.device.umg801.services.upgrade;

import com.prosysopc.ua.client.ServerStatusListener;
import com.prosysopc.ua.client.UaClient;
import com.prosysopc.ua.stack.builtintypes.DataValue;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.StatusCode;
import com.prosysopc.ua.stack.core.ServerState;
import com.prosysopc.ua.stack.core.ServerStatusDataType;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.opc.model.datatypes.UpdateState;
import de.telranix.pasw.device.umg801.services.upgrade.opc.IOpcUpgradeService;
import de.telranix.pasw.device.umg801.services.upgrade.opc.OpcUpgradeService;
import de.telranix.pasw.device.umg801.services.upgrade.opc.Paths;
import de.telranix.pasw.log.MDC;
import de.telranix.pasw.log.MdcTranslator;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeviceWatcher extends Thread {

    private static final int CHECK_DEVICE_STATE_TIME_INTERVAL_MS = 2000;
    /**
     * Request timeout in milliseconds, set on the OPC service for this watcher for the whole run
     * and reset when the run ends.
     */
    private static final int UPDATE_STATE_REQUEST_TIMEOUT = 30000;
    public static final Logger LOGGER = Logger.getLogger(DeviceWatcher.class.getName());

    /**
     * The MDC context is copied on the constructing thread so that run() can restore the same
     * logging context on the watcher thread.
     */
    private final Map<String, String> m_MdcContextMap = MDC.getCopyOfContextMap();
    private final AtomicBoolean m_DoStop = new AtomicBoolean(false);
    private final IIdentityService m_IIdentityService;
    private final OpcUpgradeService m_UpgradeService;
    private final IOpcService m_OpcService;
    private UaClient m_Client;
    /**
     * Cached node id of the update-state variable. Null means it must be resolved again, which
     * happens after the server leaves Running or after a failed loop cycle. The field is volatile
     * because the listener may clear it from a thread other than the watcher's.
     */
    private volatile NodeId m_UpdateStateNodeID = null;
    /**
     * Starts true so the first cycle polls at once. It is set by the listener and by every
     * successful read.
     */
    private final AtomicBoolean isServerStateRunning = new AtomicBoolean(true);

    public DeviceWatcher(IDevice device, UaClient uaClient) {
        super(createThreadName(device));
        this.m_IIdentityService = device.getService(IIdentityService.class);
        // The cast requires the device's IOpcUpgradeService to be an OpcUpgradeService, because
        // setLastKnownUpdateState is called on it.
        this.m_UpgradeService = (OpcUpgradeService) device.getService(IOpcUpgradeService.class);
        this.m_OpcService = device.getService(IOpcService.class);
        this.m_Client = uaClient;
        // The listener is removed only in run()'s finally block, so the thread must be started for
        // it to be unregistered.
        this.m_Client.addServerStatusListener(serverStatusListener);
    }

    final ServerStatusListener serverStatusListener = new ServerStatusListener() {
        @Override
        public void onShutdown(UaClient uaClient, long secondsUntilShutdown,
                LocalizedText localizedText) {
            LOGGER.fine(() -> m_IIdentityService.getName() + ": shutdown:" + secondsUntilShutdown + " text:" + localizedText);
        }

        @Override
        public void onStateChange(UaClient uaClient, ServerState oldState,
                ServerState newState) {
            LOGGER.fine(() -> {
                return m_IIdentityService.getName() + ": stateChange:" + oldState + " to:" + newState;
            });
            // Any state other than Running stops regular polling and forces the node id to be
            // resolved again once polling resumes.
            if (ServerState.Running.equals(newState)) {
                isServerStateRunning.set(true);
            } else {
                isServerStateRunning.set(false);
                m_UpdateStateNodeID = null;
            }

        }

        @Override
        public void onStatusChange(UaClient uaClient,
                ServerStatusDataType serverStatusDataType, StatusCode statusCode) {
            LOGGER.fine(() -> {
                return m_IIdentityService.getName() + ": statusChange:"
                        + " shutdownReason:" + (serverStatusDataType != null ? serverStatusDataType.getShutdownReason() : "")
                        + " statusCode:" + statusCode;
            });
        }
    };

    /**
     * Builds a node id cache for the update-state path alone and stores the resolved id. On
     * IOException the field stays null and the next polled cycle tries again.
     */
    private void setUpdateStateNodeID() {
        try {
            NodeIdCache nodeIdCache = NodeIdCache.Builder.create(this.m_OpcService)
                    .addPaths(Collections.singleton(Paths.updateState())).buildAndLoad();
            this.m_UpdateStateNodeID = nodeIdCache.getUnsafe(Paths.updateState());
        } catch (IOException e) {
            LOGGER.log(java.util.logging.Level.WARNING, "Build node id cache failed", e);
        }
    }

    private static String createThreadName(IDevice device) {
        String deviceId = MdcTranslator.forNamespace("uniq-device-id").getTranslation(device);
        return "Upgrade Watcher | device " + deviceId;
    }

    /**
     * Only sets the flag. The loop checks it at the start of each cycle, so stopping can take up
     * to one sleep interval plus any request in progress.
     */
    public void doStop() {
        this.m_DoStop.set(true);
    }

    @Override
    public void run() {
        if (this.m_MdcContextMap != null) {
            MDC.setContextMap(this.m_MdcContextMap);
        }
        final String devName = this.m_IIdentityService.getName();

        try {
            this.m_OpcService.setTimeoutWithOwner(this, UPDATE_STATE_REQUEST_TIMEOUT);
            // Counts skipped cycles while the server is not running. Cycles with a counter of 0
            // through 5 only increment it and the seventh cycle polls, so with 2 s sleeps a
            // non-running device is polled about every 14 s.
            int notRunningCounter = 0;
            while (this.m_DoStop.get() == false) {
                try {
                    // while the server is not running, poll only after a few skipped cycles
                    if (isServerStateRunning.get() || notRunningCounter > 5) {
                        LOGGER.fine("Running:" + isServerStateRunning.get() + " notRunningCounter:" + notRunningCounter);
                        notRunningCounter = 0;
                        if (this.m_UpdateStateNodeID == null) {
                            setUpdateStateNodeID();
                        }
                        if (this.m_UpdateStateNodeID != null) {
                            final UpdateState us = this.pollUpdateState(devName);
                            // A failed read keeps the cached node id and retries after one
                            // interval, skipping the normal sleep at the end of the loop.
                            if (us == null) {
                                // read update state failed...retry
                                Thread.sleep(CHECK_DEVICE_STATE_TIME_INTERVAL_MS);
                                continue;
                            } else {
                                isServerStateRunning.set(true); // update state successfully read. Server seems to be running
                                this.m_UpgradeService.setLastKnownUpdateState(us);
                            }
                        }
                    } else {
                        notRunningCounter++;
                    }
                } catch (Exception e) {
                    // Any exception in a cycle clears the node id, so the next polled cycle
                    // resolves it again.
                    LOGGER.log(Level.WARNING, "Read update state failed [" + devName + "]. Retry...", e);
                    this.m_UpdateStateNodeID = null;
                }
                this.sleep();
            }
        } catch (IOException ex) {
            // Reached only when setting the request timeout fails, before the loop starts.
            LOGGER.log(Level.SEVERE, "DeviceWatcher start for upgrade failed!!!", ex);
        } finally {
            // The services are closed in this order whether the loop ended through doStop() or
            // through a failed timeout setup. The inner finally unregisters the listener even if a
            // close call throws.
            try {
                this.m_IIdentityService.closeService();
                this.m_UpgradeService.closeService();
                try {
                    this.m_OpcService.resetTimeout(this);
                } catch (IOException e) {
                    LOGGER.log(java.util.logging.Level.WARNING, "reset timeout in DeviceWatcher failed.", e);
                }
                this.m_OpcService.closeService();
            } finally {
                if (m_Client != null) {

                    m_Client.removeServerStatusListener(serverStatusListener);
                }
            }
        }
    }

    private void sleep() {
        try {
            Thread.sleep(CHECK_DEVICE_STATE_TIME_INTERVAL_MS);
        } catch (InterruptedException ex) {
            LOGGER.log(Level.WARNING, "DeviceWatcher sleep interrupted.", ex);
        }
    }

    /**
     * Logs the state at INFO on each poll, printing UNKNOWN when the read gave nothing, and
     * returns null in that case.
     */
    private UpdateState pollUpdateState(String deviceName) {
        UpdateState state = null;

        Optional<UpdateState> stateOpt = getUpdateStateWithUpgradeClient();

        if (stateOpt.isPresent()) {
            state = stateOpt.get();
        }

        LOGGER.info("Device [" + deviceName + "] has update state [" + (state != null ? state : "UNKNOWN") + "]");

        return state;
    }

    /**
     * Returns empty when the client or node id is missing, or when the read or the
     * integer-to-UpdateState conversion throws. Such exceptions are logged, not thrown.
     */
    private Optional<UpdateState> getUpdateStateWithUpgradeClient() {
        Optional<UpdateState> result = Optional.empty();

        if (this.m_Client != null && m_UpdateStateNodeID != null) {

            try {

                DataValue updateState
                        = this.m_Client.readValue(m_UpdateStateNodeID);

                return Optional.of(UpdateState.valueOf(updateState.getValue().intValue()));

            } catch (Exception e) {
                LOGGER.log(java.util.logging.Level.WARNING, "read update state for upgrade failed", e);
            }
        } else {
            LOGGER.warning(() -> String.format("%s & %s", this.m_Client, this.m_UpdateStateNodeID));
        }

        return result;
    }

}
