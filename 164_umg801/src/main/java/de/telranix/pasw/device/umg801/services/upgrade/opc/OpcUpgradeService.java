package de.telranix.pasw.device.umg801.services.upgrade.opc;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.client.AddressSpaceException;
import com.prosysopc.ua.client.ServerConnectionException;
import com.prosysopc.ua.client.UaClient;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.opcua.connection.IOpcConnectionService;
import de.telranix.pasw.device.opcua.file.FileTransfer;
import de.telranix.pasw.device.umg801.opc.model.datatypes.UpdateState;
import de.telranix.pasw.device.umg801.services.upgrade.FirmwareUpgradeFile;
import de.telranix.pasw.device.umg801.services.upgrade.UpdateStateFormatter;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class implements the upgrade service for OPC devices.<br>
 * The following steps will be performed:
 * <ul>
 * <li>Check if the device state is an appropriate upgrade start state.</li>
 * <li>Transfer the firmware image to the device.</li>
 * <li>Check if the firmware is transferred successfully.</li>
 * <li>Start Upgrade.</li>
 * <li>Check if upgrade is done successfully.</li>
 * </ul>
 */
public class OpcUpgradeService extends BaseService implements IOpcUpgradeService {

    // reboot delay in milliseconds
    private static final short REBOOT_DELAY = 1000;

    // timeout from device start until it's Ready during upgrade process before throwing an upgrade exception.
    private static final int START_UPDATE_TIMEOUT = 120_000; // millis;
    // timeout a while after reboot process during upgrade process before throwing an upgrade exception.
    private static final int AFTER_REBOOT_TIMEOUT = 300_000; // millis;

    private static final Logger LOGGER = Logger.getLogger(OpcUpgradeService.class.getName());
    private static final int UPDATE_STATE_REQUEST_TIMEOUT = 30_000;
    // Number of steps in upgrade process
    private static final int UPGRADE_WORKLOAD = 4;

    private Task m_Task;
    /**
     * The polling loops only read this field and never write it. It changes through
     * setLastKnownUpdateState from whatever thread calls it, and volatile makes each poll see the
     * newest value. It is null before the first update, after each run and from the start of each
     * write attempt until the device reports a new state.
     */
    private volatile UpdateState m_lastKnownUpdateState;
    /**
     * This is false before the first run and while a run is active. It is set true in the finally
     * block of upgrade, after which state updates are dropped until the next upgrade call.
     */
    private AtomicBoolean m_IsUpgradeDone = new AtomicBoolean(false);

    /**
     * Accepted start states are Ready, any earlier failure, or a transfer or update already under
     * way, so a device left over from an aborted attempt can be upgraded again.
     */
    private static final List<UpdateState> BEFORE_TRANSFER = Arrays.asList(
            UpdateState.Ready,
            UpdateState.RebootFailed,
            UpdateState.HmiUpdateFailed,
            UpdateState.FileTransferTimeout,
            UpdateState.FileInvalid,
            UpdateState.FileSignatureInvalid,
            UpdateState.FileWouldDowngrade,
            UpdateState.UpdateStartable,
            UpdateState.UpdateFailed,
            UpdateState.BootloaderUpdateFailed,
            UpdateState.FileTransferring
    );

    /**
     * These file errors end the wait for UpdateStartable at once instead of running out
     * START_UPDATE_TIMEOUT.
     */
    private static final List<UpdateState> NOT_ALLOWED_AFTER_TRANSFER = Arrays.asList(
            UpdateState.FileTransferTimeout,
            UpdateState.FileInvalid,
            UpdateState.FileSignatureInvalid,
            UpdateState.FileWouldDowngrade
    );

    /**
     * The transfer counter starts at 1 and the loop runs while it is below this value, so at most
     * 9 write attempts are made.
     */
    private static final int RETRY_COUNT_FOR_FILE_TRANSFER = 10;

    public OpcUpgradeService(IDevice device) {
        super(device);
    }

    /**
     * Updates last fetched update state from OPC server.
     * Form a task name from the state and  update task.
     *
     * @param updateState last and fresh states from OPC server
     */
    public void setLastKnownUpdateState(UpdateState updateState) {
        // Updates that arrive after a run has ended are ignored, so a late state cannot leak into
        // the next run.
        if (!m_IsUpgradeDone.get()) {
            m_lastKnownUpdateState = updateState;
            String updateStateFormatted = UpdateStateFormatter.format(updateState);
            // This covers updates that arrive before upgrade() has created its task.
            initTask();
            updateTaskName(getDeviceName(), updateStateFormatted);
        }
    }

    private void initTask() {
        if (m_Task == null) {
            m_Task = new Task(Bundle.Start_Upgrade(), null, getDevice(), ETaskType.UPGRADE_FIRMWARE);
        }
    }

    @Override
    public void upgrade(FirmwareUpgradeFile firmwareUpgradeFile) throws IOException {
        IOpcService opcService = getDevice().getService(IOpcService.class);
        IOpcConnectionService connectionService = getDevice().getService(IOpcConnectionService.class);
        // give it a new task every upgrade
        m_Task = null;
        initTask();
        // Four steps call progress(): the start state check, a successful transfer, the start of
        // the upgrade and the Ready check after reboot.
        m_Task.setWorkload(UPGRADE_WORKLOAD);
        // This reopens state updates that the previous run's reset closed.
        m_IsUpgradeDone.set(false);
        try {
            UaClient uaClient = connectionService.connectedClient();
            // The supplier form means the secure channel is queried only when FINE logging is
            // enabled.
            LOGGER.fine(() -> {
                try {
                    return "Upgrade Client secChannelID:" + uaClient.getSecureChannel().getSecureChannelId();
                } catch (ServerConnectionException ex) {
                    LOGGER.log(Level.WARNING, "UPGRADE failed!!!", ex);
                    return "Upgrade Client";
                }
            });
            // The message is formatted here with the state known at this moment, not the state at
            // timeout.
            checkAllowedStates(BEFORE_TRANSFER, UPDATE_STATE_REQUEST_TIMEOUT, Bundle.Upgrade_Error_Device_Not_Valid_Start_State(m_lastKnownUpdateState));
            transferImage(firmwareUpgradeFile, opcService, connectionService);
            startUpgradeIfDeviceAllowsIt(opcService);
            checkDeviceStatusAfterUpgrade();
        } catch (IllegalStateException ise) {
            LOGGER.log(Level.WARNING, "UPGRADE failed: illegal state", ise);
            throw new IOException(ise.getMessage());
        } catch (IOException ioe) {
            LOGGER.log(Level.WARNING, "UPGRADE failed: connection refused", ioe);
            throw new IOException(Bundle.Device_Upgrade_Failed_Connection_Refused());
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "UPGRADE failed!!!", e);
            throw new IOException(Bundle.Device_Upgrade_Failed());
        } finally {
            // This runs on success and on failure. It stops state updates, finishes the task and
            // clears the state, so the next run cannot see a stale Ready or UpdateStartable.
            resetUpdateServiceState();
            opcService.closeService();
            connectionService.closeService();
        }
    }

    /**
     * If the device is in states that allow to upgrade,
     * start the upgrade process otherwise stop it.
     *
     * @throws IOException if upgrade is not finished successfully
     */
    private void startUpgradeIfDeviceAllowsIt(IOpcService opcService) throws IOException {
        LOGGER.fine("Check if device [" + getDeviceName() + "] allows upgrade and do upgrade in positive case");
        long timeStart = System.currentTimeMillis();
        // This polls every 2 s for up to 120 s. A null or unlisted state keeps the loop waiting.
        while (!isTimeElapsed(timeStart, START_UPDATE_TIMEOUT)) {
            if (UpdateState.UpdateStartable.equals(m_lastKnownUpdateState)) {
                startUpgrade(opcService);
                m_Task.progress();
                return;
            } else if (NOT_ALLOWED_AFTER_TRANSFER.contains(m_lastKnownUpdateState)) {
                throw new IllegalStateException(Bundle.Upgrade_Error_State_After_File_Transfer_Not_Valid(m_lastKnownUpdateState));
            } else {
                sleep();
            }
        }
        throw new IllegalStateException(Bundle.Upgrade_Error_Update_Not_Startable(m_lastKnownUpdateState));
    }

    /**
     * If the device is not in a state that allows a retry of the transfer,
     * stop the process of retry.
     *
     */
    private void retryTransferIfDeviceAllowsIt() {
        long timeStart = System.currentTimeMillis();
        while (!isTimeElapsed(timeStart, START_UPDATE_TIMEOUT)) {
            // Another attempt is allowed only once one of these file errors is reported. Any other
            // state for 120 s throws, and transferImage does not catch that exception, so it ends
            // the whole transfer.
            if (
                Arrays.asList(
                    UpdateState.FileInvalid,
                    UpdateState.FileSignatureInvalid,
                    UpdateState.FileWouldDowngrade
                )
                .contains(m_lastKnownUpdateState)
            ) {
                return;
            } else {
                sleep();
            }
        }
        throw new IllegalStateException(Bundle.Upgrade_Error_Transfer_Retry_Failed(m_lastKnownUpdateState));
    }

    private void sleep() {
        try {
            // The poll interval is fixed, so a wait can overrun its timeout by up to 2 s. An
            // interrupt is logged, the flag is restored and polling ends.
            Thread.sleep(2000);
        } catch (InterruptedException ex) {
            LOGGER.log(Level.WARNING, "Unexpected interrupt.", ex);
            Thread.currentThread().interrupt();
            throw new IllegalStateException(Bundle.Device_Upgrade_Failed(), ex);
        }
    }

    private void updateTaskName(String devName, String updateStateformattedName) {
        String msg = Bundle.Device_Upgrade(devName) + ": " + updateStateformattedName + "...";
        m_Task.setName(msg);
        LOGGER.log(Level.FINE, msg);
    }

    /**
     * Monitors the device status after the upgrade to see,
     * whether it performed well and finished properly.
     * If it not times out and throws IllegalStateException otherwise.
     *
     */
    private void checkDeviceStatusAfterUpgrade() {
        LOGGER.log(Level.FINE, "Checking update status after reboot for device [{0}]", getDeviceName());
        long timeStart = System.currentTimeMillis();
        // Only Ready ends this wait early. Failure states keep it waiting until the 300 s timeout.
        while (!isTimeElapsed(timeStart, AFTER_REBOOT_TIMEOUT)) {
            if (UpdateState.Ready.equals(m_lastKnownUpdateState)) {
                LOGGER.log(Level.FINE, "Checking update status after reboot for device [{0}] finished", this.getDeviceName());
                m_Task.progress();
                return;
            } else {
                sleep();
            }
        }
        throw new IllegalStateException(Bundle.Upgrade_Error_No_Valid_State_After_Upgrade(m_lastKnownUpdateState));
    }

    /**
     * Calculates the passed time between argument startTime and current time.
     *
     * @param startTime begin of upgrade process in milliseconds
     * @param timeout maximum delay time in milliseconds
     * @return true if the passed time greater than timeout argument otherwise false
     */
    private boolean isTimeElapsed(long startTime, int timeout) {
        long timeElapsed = System.currentTimeMillis() - startTime;
        // This is based on the wall clock and the comparison is strict, so exactly timeout
        // milliseconds is not yet elapsed.
        return timeElapsed > timeout;
    }

    /**
     * Close the upgrade process.
     * Update and upgrade device can be from now on proceed.
     */
    private void resetUpdateServiceState() {
        m_IsUpgradeDone.set(true);
        m_Task.finish();
        m_lastKnownUpdateState = null;
    }

    /**
     * Executes the OPC method to start upgrade.
     *
     * @param opcService to receive the UA node
     * @throws IOException in case of an invalid node or an error transmitting
     * the method call
     */
    private void startUpgrade(IOpcService opcService) throws IOException {
        LOGGER.log(Level.FINE, "Starting upgrade for device [{0}]", this.getDeviceName());
        NodeId updateNode = opcService.translateBrowsePathToNodeID(Paths.update());
        NodeId startNode = opcService.translateBrowsePathToNodeID(Paths.updateStart());
        // REBOOT_DELAY is a short, so the method receives a 16-bit integer argument; changing its
        // type changes that argument type.
        Variant[] methodArgs = new Variant[]{new Variant(REBOOT_DELAY)};
        opcService.callMethod(updateNode, startNode, methodArgs);
        LOGGER.log(Level.FINE, "Starting upgrade for device [{0}] finished", this.getDeviceName());
    }

    /**
     * Transfers the binary for upgrade into the device.
     *
     * @param firmwareUpgradeFile includes the binary data for upgrade device
     * @param opcService access to device upgrade nodes
     * @param connectionService access to device upgrade nodes
     * @throws IOException if transferred is not possible
     */
    private void transferImage(FirmwareUpgradeFile firmwareUpgradeFile, IOpcService opcService, IOpcConnectionService connectionService)
            throws IOException, StatusException, AddressSpaceException {
        LOGGER.log(Level.FINE, "Image transferring for device [{0}]", this.getDeviceName());
        NodeId fileNode = opcService.translateBrowsePathToNodeID(Paths.updateFile());
        UaClient uaClient = connectionService.connectedClient();
        // This is saved so the scaled retry timeouts can be restored in the finally block.
        long defStatusCheckTimeout = uaClient.getStatusCheckTimeout();
        FileTransfer file = new FileTransfer(uaClient);
        // This is checked once before any attempt, so a missing file node fails without retries.
        if (!file.exists(fileNode)) {
            throw new IllegalStateException(Bundle.Upgrade_Error_Upgrade_File_Not_Found());
        }
        long count = 1;
        boolean transferSuccess = false;
        try {
            while (!transferSuccess && count < RETRY_COUNT_FOR_FILE_TRANSFER) {
                Instant beforeTransfer = Instant.now();
                // The state is cleared so the checks after this attempt only see states reported
                // since it started.
                m_lastKnownUpdateState = null;
                // Each attempt opens a fresh stream, so firmware() must be callable repeatedly.
                // Try-with-resources closes each stream.
                try (InputStream firmwareIS = firmwareUpgradeFile.firmware()) {
                    file.write(fileNode, firmwareIS, opcService);
                    transferSuccess = true;
                    m_Task.progress();
                } catch (Exception exception) {
                    LOGGER.log(Level.WARNING, "Transfer try[%d] failed:".formatted(count), exception);
                    try {
                        // This releases the handle of the failed write before the next attempt. A
                        // failure here is only logged.
                        file.closeLastWriteHandle(fileNode, opcService);
                    } catch (ServiceException | StatusException | IOException e) {
                        // should it be exception here?
                        LOGGER.log(Level.WARNING, "It's ok. Close write handle while retry transfer failed", e);
                    }
                    try {
                        // statuscheck timeout in milliseconds
                        uaClient.setStatusCheckTimeout(defStatusCheckTimeout * count);
                        Thread.sleep(1000 * count);
                        // If the sleep is interrupted, both this increment and the state wait are
                        // skipped, so the same attempt number is tried again.
                        count++;
                        if (count < RETRY_COUNT_FOR_FILE_TRANSFER) {
                            retryTransferIfDeviceAllowsIt();
                        }
                    } catch (InterruptedException e) {
                        // Transfer retry interrupted wird fehlerberichterstattet aus Perun?
                        LOGGER.log(Level.WARNING, "Transfer retry interrupted", e);
                    }
                }
                Instant transferDone = Instant.now();
                // This is logged for failed attempts as well.
                LOGGER.fine(getDeviceName() + ": TransferDuration:" + Duration.between(beforeTransfer, transferDone).toMillis());
            }
        } finally {
            // This always restores the saved timeout, including when retryTransferIfDeviceAllowsIt
            // throws.
            uaClient.setStatusCheckTimeout(defStatusCheckTimeout);
        }
        if (!transferSuccess) {
            throw new IllegalStateException(Bundle.Upgrade_Error_File_Transfer_Failed(m_lastKnownUpdateState));
        }
    }

    /**
     * Checks the state of en device to see it let upgrade.
     *
     * @param allowedStates to upgrade allowed states.
     * @param timeout
     * @param errorMessageI18n
     */
    private void checkAllowedStates(
            final List<UpdateState> allowedStates,
            int timeout,
            String errorMessageI18n
    ) {
        // This polls every 2 s. Here it is used only before the transfer, with the 30 s request
        // timeout.
        long timeStart = System.currentTimeMillis();
        while (!isTimeElapsed(timeStart, timeout)) {
            if (allowedStates.contains(m_lastKnownUpdateState)) {
                m_Task.progress();
                return;
            } else {
                sleep();
            }
        }
        throw new IllegalStateException(errorMessageI18n);
    }
}
