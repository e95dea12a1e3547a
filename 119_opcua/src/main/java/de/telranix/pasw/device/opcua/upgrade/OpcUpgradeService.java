/*
 * Drives a blocking file-based device upgrade over OPC UA in three phases: write the image to the
 * device's update file node, wait for the startable flag and call the start method, then wait for
 * the device to come back connectable, ready and successful. The three flags and a pending
 * exception are shared state written only through the public setters, which this class never calls
 * itself. upgrade() polls that state every 500 ms and checks for a recorded exception before and
 * after each phase. Every exit from upgrade() resets the state and closes the three device
 * services; updateStatus reads the state node once under a temporary 5 s client timeout.
 */
package de.telranix.pasw.device.opcua.upgrade;

import com.google.common.collect.ImmutableSet;
import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.client.AddressSpaceException;
import com.prosysopc.ua.client.UaClient;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.opcua.connection.IOpcConnectionService;
import de.telranix.pasw.device.opcua.file.FileTransfer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * OPC UA upgrade service to upgrade devices
 */
public class OpcUpgradeService extends BaseService implements IOpcUpgradeService {

    /**
     * Passed as the only start-method argument; being a short, the Variant carries a 16-bit
     * integer.
     */
    private static final short REBOOT_DELAY_AFTER_IMAGE_TRANSFER_MS = 1000;
    /**
     * 20_000 fits a short (max 32767) and is widened to long when compared with elapsed
     * milliseconds.
     */
    private static final short STARTS_UPDATE_TIMEOUT_MS = 20_000;
    private static final int GET_UPDATE_STATE_REQUEST_TIMEOUT_MS = 5000;
    /**
     * 300_000 ms is five minutes, which is too large for a short, so this one is an int.
     */
    private static final int TIMEOUT_FOR_CHECKING_UPGRADE_SUCCESSFUL_AFTER_REBOOT_MS = 300_000;
    /**
     * Must be true for the start method to be called, and must still be true when the post-reboot
     * check succeeds.
     */
    private final AtomicBoolean m_UpdateStartablePhaseComplete = new AtomicBoolean(false);
    private final AtomicBoolean m_UpgradeSuccessful = new AtomicBoolean(false);
    private final AtomicBoolean m_IsDeviceInReadyState = new AtomicBoolean(false);
    /**
     * Volatile so that a failure recorded by another thread is seen by the polling thread at its
     * next check.
     */
    private volatile OPCUpgradeServiceStateException m_CurrentException;

    public OpcUpgradeService(IDevice device) {
        super(device);
    }

    @Override
    public void upgrade(InputStream imageStream) throws IOException {
        // The services are fetched before the try block so that the finally block can close them;
        // a failure while fetching them skips that cleanup.
        final IOpcService opcService = getDevice().getService(IOpcService.class);
        final IOpcConnectionService connectionService = getDevice().getService(IOpcConnectionService.class);
        final IOpcBrowsePathService browsePathService = getDevice().getService(IOpcBrowsePathService.class);
        try {
            // This first check aborts before any transfer if a failure was recorded before this
            // call began.
            throwExceptionIfHappened();
            transferImage(imageStream, opcService, connectionService, browsePathService);
            throwExceptionIfHappened();
            startUpgradeIfDeviceAllowsIt(opcService, browsePathService);
            throwExceptionIfHappened();
            checkDeviceStatusAfterUpgrade(connectionService);
            throwExceptionIfHappened();
        } catch (Exception e) {
            // Every failure, including an IOException from a phase, is wrapped once more, so
            // callers find the original failure as the cause.
            throw new IOException(e);
        } finally {
            // Resetting on success as well keeps flags and any pending exception from leaking into
            // the next upgrade.
            resetUpdateServiceState();
            opcService.closeService();
            connectionService.closeService();
            browsePathService.closeService();
        }
    }

    /**
     * Polls the startable flag and calls the start method as soon as it is true, or gives up after
     * about 20 s.
     */
    private void startUpgradeIfDeviceAllowsIt(IOpcService connectService, IOpcBrowsePathService browsePathService) throws IOException {
        Logger.getLogger(OpcUpgradeService.class.getName()).log(Level.FINE, "Check if device [{0}] allows upgrade and do upgrade in positive case", getDeviceName());
        boolean isTimeElapsed = false;
        long timeStart = System.currentTimeMillis();
        long timeElapsed;
        while (!isTimeElapsed) {
            try {
                // The flag is checked before sleeping, so an already-set flag starts the upgrade
                // without any delay.
                if (this.isUpdateStartablePhaseComplete()) {
                    startUpgrade(connectService, browsePathService);
                    // Returning here lets an IOException from startUpgrade propagate unchanged
                    // instead of falling through to the timeout.
                    return;
                } else {
                    Thread.sleep(500);
                }
            } catch (InterruptedException ex) {
                Logger.getLogger(OpcUpgradeService.class.getName()).log(Level.SEVERE, "Update could not start.", ex);
                throw new IOException(ex);
            }
            timeElapsed = System.currentTimeMillis() - timeStart;
            // The deadline is tested only after a sleep, so the real wait can exceed 20 s by up to
            // one 500 ms interval; that gives roughly 40 polls.
            isTimeElapsed = (timeElapsed > STARTS_UPDATE_TIMEOUT_MS);
        }
        throw new IOException("Update could not be processed. Device not startable for a too long time.");
    }

    /**
     * Waits up to five minutes for the device to come back after its reboot, polling every 500 ms.
     */
    private void checkDeviceStatusAfterUpgrade(IOpcConnectionService connectionService) throws IOException {
        Logger.getLogger(OpcUpgradeService.class.getName()).log(Level.FINE, "Checking update status after reboot for device [{0}]", getDeviceName());
        boolean isTimeElapsed = false;
        long timeStart = System.currentTimeMillis();
        long timeElapsed;
        while (!isTimeElapsed) {
            try {
                // Wait until the device is connectable again and reports ready state after the reboot.
                if (connectionService.isConnectable().isAccepted() && isDeviceInReadyState() && isUpdateStartablePhaseComplete()) {
                    // Once all three conditions hold, the outcome is decided on that same pass: a
                    // false success flag fails at once rather than waiting for the flag to change.
                    if (isUpgradeSuccessful()) {
                        Logger.getLogger(OpcUpgradeService.class.getName()).log(Level.FINE, "Checking update status after reboot for device [{0}] finished", getDeviceName());
                        return;
                    }
                    throw new IOException("Upgrade could not be processed. An error occured after reboot.");
                } else {
                    Thread.sleep(500);
                }
            } catch (InterruptedException ex) {
                Logger.getLogger(OpcUpgradeService.class.getName()).log(Level.SEVERE, "Could not start.", ex);
                throw new IOException(ex);
            }
            timeElapsed = System.currentTimeMillis() - timeStart;
            isTimeElapsed = (timeElapsed > TIMEOUT_FOR_CHECKING_UPGRADE_SUCCESSFUL_AFTER_REBOOT_MS);
        }
        throw new IOException("Update could not be processed. Device not reached for a too long time after reboot.");
    }

    /**
     * Called between phases so that a failure reported asynchronously stops the sequence at the
     * next phase boundary.
     */
    private void throwExceptionIfHappened() throws OPCUpgradeServiceStateException {
        if (null != m_CurrentException) {
            throw m_CurrentException;
        }
    }

    public void setCurrentException(OPCUpgradeServiceStateException currentException) {
        m_CurrentException = currentException;
    }

    public boolean isUpdateStartablePhaseComplete(){
        return m_UpdateStartablePhaseComplete.get();
    }

    public void setUpdateStartablePhaseComplete(boolean value){
        m_UpdateStartablePhaseComplete.set(value);
    }

    private boolean isDeviceInReadyState(){
        return m_IsDeviceInReadyState.get();
    }

    public void setDeviceInReadyState(boolean value){
        m_IsDeviceInReadyState.set(value);
    }

    private boolean isUpgradeSuccessful(){
        return m_UpgradeSuccessful.get();
    }

    public void setUpgradeSuccessful(boolean value){
        m_UpgradeSuccessful.set(value);
    }

    /**
     * Clears every piece of shared state, including the pending exception, so the next upgrade
     * starts with nothing carried over.
     */
    private void resetUpdateServiceState(){
        m_UpdateStartablePhaseComplete.set(false);
        m_UpgradeSuccessful.set(false);
        m_IsDeviceInReadyState.set(false);
        m_CurrentException = null;
    }

    /**
     * Resolves both browse paths to node IDs, then invokes the start method on the upgrade object
     * with the reboot delay as its single argument.
     */
    private void startUpgrade(IOpcService connectService, IOpcBrowsePathService browsePathService) throws IOException {
        Logger.getLogger(OpcUpgradeService.class.getName()).log(Level.FINE, "Starting upgrade for device [{0}]", getDeviceName());
        // The upgrade node is the object that owns the method, and it is passed as the first
        // argument of callMethod.
        final NodeId updateNode = connectService.translateBrowsePathToNodeID(browsePathService.upgradeNodePath());

        final NodeId startUpdateMethodNode = connectService.translateBrowsePathToNodeID(browsePathService.upgradeStartMethodPath());
        final Variant[] methodArgs = new Variant[]{
                new Variant(REBOOT_DELAY_AFTER_IMAGE_TRANSFER_MS)
        };
        connectService.callMethod(updateNode, startUpdateMethodNode, methodArgs);
        Logger.getLogger(OpcUpgradeService.class.getName()).log(Level.FINE, "Starting upgrade for device [{0}] finished", getDeviceName());
    }

    /**
     * Writes the whole image stream to the file node through a FileTransfer bound to the
     * connection's current client.
     */
    private void transferImage(InputStream imageStream, IOpcService connectService, IOpcConnectionService connectionService, IOpcBrowsePathService browsePathService) throws IOException, AddressSpaceException, ServiceException, StatusException {
        Logger.getLogger(OpcUpgradeService.class.getName()).log(Level.FINE, "Image transfering for device [{0}]", getDeviceName());
        final NodeId fileNode = connectService.translateBrowsePathToNodeID(browsePathService.upgradeFilePath());
        UaClient uaClient = connectionService.connectedClient();
        FileTransfer file = new FileTransfer(uaClient);
        // The existence check runs before any bytes are written, so a device without the file node
        // fails without a partial transfer.
        if (!file.exists(fileNode)) {
            throw new IOException("FileType for update file not found!");
        }
        file.write(fileNode, imageStream, connectService);
        Logger.getLogger(OpcUpgradeService.class.getName()).log(Level.FINE, "Image transfering for device [{0}] finished", getDeviceName());
    }

    @Override
    public Object updateStatus() throws IOException {
        Logger.getLogger(OpcUpgradeService.class.getName()).log(Level.FINE, "Getting Device Status for device [{0}]", getDeviceName());
        final IOpcService opcService = getDevice().getService(IOpcService.class);
        final IOpcBrowsePathService browsePathService = getDevice().getService(IOpcBrowsePathService.class);
        final IOpcConnectionService OpcConnectionService = getDevice().getService(IOpcConnectionService.class);
        UaClient connectedClient = OpcConnectionService.connectedClient();
        // The client's own timeout is saved here so that the finally block can restore it after
        // the shorter 5 s limit.
        int defaultTimeout = connectedClient.getTimeout();
        try {
            connectedClient.setTimeout(GET_UPDATE_STATE_REQUEST_TIMEOUT_MS);
            // The cache is loaded with just the state node path; getUnsafe then looks up that same
            // path.
            NodeIdCache nodeIdCache = NodeIdCache.Builder.create(opcService)
                    .addPaths(ImmutableSet.<String>builder().add(browsePathService.upgradeStateNodePath()).build())
                    .buildAndLoad();
            final NodeId nodeId = nodeIdCache.getUnsafe(browsePathService.upgradeStateNodePath());

            List<IOpcValueReadingInstruction> opcValueReadingInstruction = new ArrayList<>();
            opcValueReadingInstruction.add(new OpcValueReadingInstruction(browsePathService.upgradeStateNodePath(), nodeId));
            // read returns its results keyed by NodeId, so the value is taken under the node ID
            // that was just resolved.
            final IOpcValue opcValue = opcService.read(opcValueReadingInstruction).get(nodeId);
            // The raw value is returned as it stands, so its type depends on what the device
            // stores in the state node.
            return opcValue.getValue();
        } finally {
            // The timeout is restored before the services are closed, so the shared client does
            // not keep the 5 s limit.
            connectedClient.setTimeout(defaultTimeout);
            opcService.closeService();
            browsePathService.closeService();
            OpcConnectionService.closeService();
            Logger.getLogger(OpcUpgradeService.class.getName()).log(Level.FINE, "Getting Device Status for device [{0}]finished", getDeviceName());
        }
    }
}
