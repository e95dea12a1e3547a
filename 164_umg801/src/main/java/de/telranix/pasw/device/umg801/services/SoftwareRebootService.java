/*
 * Reboots a device through an OPC UA method call and waits for it to come back. rebootDevice
 * starts a watcher thread that registers a server status listener on the connected client and
 * polls once a second until the listener sees the server go from CommunicationFault to Running.
 * Meanwhile it raises the OPC read timeout, calls the reboot method and waits up to two minutes
 * for the watcher. Afterwards, whatever the outcome, it restores the timeout, resets and
 * invalidates the system info and module services, rereads the firmware release and closes the
 * services it fetched.
 */
package de.telranix.pasw.device.umg801.services;

import com.prosysopc.ua.client.ServerStatusListener;
import com.prosysopc.ua.client.UaClient;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.StatusCode;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.stack.core.ServerState;
import com.prosysopc.ua.stack.core.ServerStatusDataType;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.ISoftwareRebootService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoServiceUncached;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.opcua.connection.IOpcConnectionService;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import static java.util.Arrays.asList;
import static java.util.logging.Level.FINE;
import static java.util.logging.Level.INFO;
import static java.util.logging.Level.WARNING;

/**
 * Service for device software reboots
 */
public class SoftwareRebootService extends BaseService implements ISoftwareRebootService {

    /**
     * Browse path of the reboot method node; callOpcReboot resolves it together with the
     * Maintenance object path.
     */
    private static final String OPC_PATH_REBOOT = "https://opc.telranix.de/umg801/public:Device\\Maintenance\\Reboot";
    private static final Logger LOGGER = Logger.getLogger(SoftwareRebootService.class.getName());

    /**
     * Timeout for all OPC read requests while the device does a reboot
     */
    private static final int TEMPORARY_READ_TIMEOUT = 20_000;
    /**
     * Timeout for the whole reboot call.
     * If during this timeout no state change occured (like going down during reboot and later rebooting again completely)
     * the reboot is considered failed.
     */
    private static final int REBOOT_TIMEOUT_MILLI = 120_000;

    /**
     * Written by the listener on the client's callback thread and read by the watcher loop on the
     * executor thread, hence volatile; nothing here sets it back to false.
     */
    private volatile boolean rebootDone = false;

    public SoftwareRebootService(IDevice device) {
        super(device);
    }

    private void rebootDone() {
        this.rebootDone = true;
    }

    @Override
    public void rebootDevice() throws IOException, InterruptedException {
        final IOpcConnectionService connectionService =
                this.getDevice().getService(IOpcConnectionService.class);
        final IOpcService opcService = this.getDevice().getService(IOpcService.class);

        // The watcher registers its listener on this client, so state changes are seen only
        // through this connection.
        final UaClient uaclient = connectionService.connectedClient();

        // A separate thread runs the listener loop, so the current thread can issue the reboot
        // call and then block on the future with a timeout.
        final ExecutorService executorService = Executors.newCachedThreadPool();
        final Future<?> rebootWatcher = executorService.submit(
                () -> {
                    final ServerStatusListener statusListener = new ServerStatusListener() {
                        @Override
                        public void onShutdown(UaClient uaClient, long secondsTillShutdown,
                                               LocalizedText shutdownReason) {
                            LOGGER.log(FINE, "onShutDown");
                        }

                        @Override
                        public void onStateChange(UaClient uaClient, ServerState oldState, ServerState newState) {
                            LOGGER.log(INFO,
                                    "onStateChange: oldState:" + oldState.toString() + ", newState: " + newState.toString());
                            // Only a return from CommunicationFault to Running counts as finished;
                            // other transitions, such as Running to CommunicationFault, are only
                            // logged.
                            if (oldState == ServerState.CommunicationFault && newState == ServerState.Running) {
                                SoftwareRebootService.this.rebootDone();
                            }
                        }

                        @Override
                        public void onStatusChange(UaClient uaClient, ServerStatusDataType status,
                                                   StatusCode errorCode) {
                            if (status == null) {
                                LOGGER.log(INFO, "onSatusChange: ErrorCode" + errorCode.getName());
                            } else {
                                LOGGER.log(INFO, "onSatusChange: Status: " + status.getState().toString());
                            }
                        }
                    };
                    try {
                        uaclient.addServerStatusListener(statusListener);
                        LOGGER.log(FINE, "Registered ServerStatusListener to " + uaclient);
                        // Polls once a second. An interrupt, such as the one sent by shutdownNow,
                        // restores the interrupt flag and ends the loop, so the finally block can
                        // detach the listener.
                        while (!this.rebootDone) {
                            try {
                                Thread.sleep(1_000);
                            } catch (InterruptedException e1) {
                                Thread.currentThread().interrupt();
                                break;
                            }
                        }
                    } finally {
                        // Runs on every exit from the loop, so the listener does not stay
                        // registered after the watcher task ends.
                        uaclient.removeServerStatusListener(statusListener);
                        LOGGER.log(FINE, "Unregistered ServerStatusListener from " + uaclient);
                    }
                }
        );

        try {
            // The raised timeout is tied to this owner and is undone by resetTimeout(this) in the
            // finally block, so it lasts only for this call.
            opcService.setTimeoutWithOwner(this, TEMPORARY_READ_TIMEOUT);
            callOpcReboot();
            // Blocks for up to REBOOT_TIMEOUT_MILLI, which is 120 s. An IOException from
            // callOpcReboot skips this wait and propagates after the finally blocks, and so does
            // an InterruptedException thrown here.
            rebootWatcher.get(REBOOT_TIMEOUT_MILLI, TimeUnit.MILLISECONDS);
            LOGGER.log(Level.INFO, "Reboot done");
        } catch (ExecutionException e) {
            LOGGER.log(Level.SEVERE, "Execution exception while rebooting", e);
        } catch (TimeoutException e) {
            LOGGER.log(Level.SEVERE,
                    "Reboot done, but with timeout. Device should be up by now, something else must have gone wrong",
                    e);
        } finally {
            // Nested finally: even if resetting the timeout or refreshing the services throws, the
            // services are still closed and the executor is still shut down.
            try {
                opcService.resetTimeout(this);
                invalidateCachedServices();
                updateDeviceInfo();
            } finally {
                opcService.closeService();
                connectionService.closeService();
                // shutdownNow interrupts a watcher that is still sleeping after a timeout, which
                // ends its loop.
                executorService.shutdownNow();
            }
        }
    }

    /**
     * Resets and then invalidates the system info service and the module service, closing each in
     * a finally block; a service that cannot be obtained is logged as a warning and skipped.
     */
    private void invalidateCachedServices() {
        final ISystemInfoService systemInfoService =
                this.getDevice().getService(
                        ISystemInfoService.class);
        if (systemInfoService != null) {
            try {
                systemInfoService.reset();
                systemInfoService.invalidate();
            } finally {
                systemInfoService.closeService();
            }
        } else {
            LOGGER.log(WARNING, "Could not get ISystemInfoService.");
        }

        final IModuleService moduleService =
                this.getDevice().getService(IModuleService.class);
        if (moduleService != null) {
            try {
                moduleService.reset();
                moduleService.invalidate();
            } finally {
                moduleService.closeService();
            }
        } else {
            LOGGER.log(WARNING, "Could not get IModuleService.");
        }
    }

    /**
     * Clears only the uncached service's own state and rereads the firmware release. The returned
     * value is not used here, and an IOException is logged rather than thrown.
     */
    private void updateDeviceInfo() {
        final ISystemInfoServiceUncached sysinfo =
                this.getDevice().getService(
                        ISystemInfoServiceUncached.class);
        if (sysinfo != null) {
            try {
                sysinfo.resetOnlyThisService();
                sysinfo.getFirmwareRelease();
            } catch (IOException e) {
                LOGGER.log(WARNING, "Update device info after reboot failed.", e);
            } finally {
                sysinfo.closeService();
            }
        } else {
            LOGGER.log(WARNING, "Could not get ISystemInfoServiceUncached.");
        }

    }

    /**
     * Resolves the Maintenance object and its Reboot method in one NodeIdCache load, then calls
     * the method with an empty argument array; it fetches its own IOpcService reference and closes
     * it in finally.
     */
    private void callOpcReboot() throws IOException {
        final IOpcService opcService = this.getDevice().getService(IOpcService.class);
        try {
            final NodeIdCache nodeIdCache = NodeIdCache.Builder.create(opcService).addPaths(
                    asList("https://opc.telranix.de/umg801/public:Device\\Maintenance",
                            OPC_PATH_REBOOT))
                    .buildAndLoad();

            final NodeId nodeIdObject = nodeIdCache.getUnsafe("https://opc.telranix.de/umg801/public:Device\\Maintenance");
            final NodeId nodeIdReboot = nodeIdCache.getUnsafe(OPC_PATH_REBOOT);
            opcService.callMethod(nodeIdObject,
                    nodeIdReboot, new Variant[0]);
        } finally {
            opcService.closeService();
        }
    }

}
