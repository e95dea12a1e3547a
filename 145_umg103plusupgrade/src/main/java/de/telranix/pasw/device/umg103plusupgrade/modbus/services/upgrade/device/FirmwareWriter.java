/*
 * Runs the firmware upgrade for one aggregation type. It asks the supplier for an ordered list of
 * stages and looks up each stage's image by target partition. Each visible image goes to a new
 * ImageTransfer, one after another in list order. After the transfers, the process description
 * decides whether the device is restarted and awaited in an expected state through IResetDevice.
 * The images are indexed by partition once, in the constructor. One UpgradeLog is shared with
 * every ImageTransfer, so all stages log to the same device log. Interrupts and reset failures are
 * logged and rethrown as IOException with a localized restart-error message.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IResetDevice;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.ITransferListSupplier;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeParamsCollection;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeProcessDescription;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.RestartParameter;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.IStageDefinitions;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.UpgradeImageMapBuilder;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.UpgradeTargetPartitionSpecifier;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetException;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Logger;

public class FirmwareWriter {

    private static final Logger LOG = Logger.getLogger(FirmwareWriter.class.getName());
    private final String m_DeviceName;
    private final IModbusService m_ModbusService;
    /**
     * This value is unboxed when it is passed to ImageTransfer's int parameter, so it must not be
     * null once an image is transferred.
     */
    private final Integer m_MaxRetries;
    private final UpgradeLog m_UpgradeLog;
    /**
     * Maps each target partition to its image; stages are matched against this map by their target
     * partition.
     */
    private final Map<UpgradeTargetPartitionSpecifier, IUpdateImage> m_UpgradeImages;
    private final ITransferListSupplier m_TransferListSupplier;
    private final IUpgradeProcessDescription m_UpgradeProcessDescription;
    private final IUpgradeParamsCollection m_UpgradeParamsCollection;
    private final IResetDevice m_ResetDevice;

    public FirmwareWriter(String deviceName,
                          ITransferListSupplier transferListSupplier,
                          Collection<IUpdateImage> upgradeImages,
                          IUpgradeProcessDescription upgradeProcessDescription,
                          IResetDevice resetDevice,
                          IModbusService modbusService,
                          Integer maxRetries) {
        m_ModbusService = modbusService;
        m_MaxRetries = maxRetries;
        this.m_UpgradeLog = new UpgradeLog(deviceName);
        m_TransferListSupplier = transferListSupplier;
        m_UpgradeImages = UpgradeImageMapBuilder.buildImageMap(upgradeImages);
        this.m_DeviceName = deviceName;
        this.m_UpgradeProcessDescription = upgradeProcessDescription;
        // The parameter collection is fetched once here and later asked for the parameters of each
        // stage.
        this.m_UpgradeParamsCollection = upgradeProcessDescription.getUpgradeParamsCollection();
        this.m_ResetDevice = resetDevice;
    }

    public void doUpdate(Task task) throws IOException {

        // An empty Optional is treated like an empty list, so nothing is transferred and no
        // restart happens.
        List<IStageDefinitions> transferList = m_TransferListSupplier.buildTransferList().orElse(Collections.emptyList());

        // Stages whose partition has no image are not counted, but hidden images are. A list whose
        // only matches are hidden therefore still reaches the restart step below, even though
        // nothing is sent.
        long imagesToTransfer = transferList.stream().map(t -> m_UpgradeImages.get(t.getTargetPartition())).filter(Objects::nonNull).count();
        if (imagesToTransfer != 0) {
            String logPrefix = "upgrade firmware for " + m_TransferListSupplier.getAggregationType().name();
            logInfo(logPrefix);
            try {
                for (IStageDefinitions stageDefinition : transferList) {
                    UpgradeTargetPartitionSpecifier partitionType = stageDefinition.getTargetPartition();
                    final IUpdateImage updateImage = m_UpgradeImages.get(partitionType);
                    // Skips a stage when its partition has no image or the image type is hidden
                    // from upgrade.
                    if (Optional.ofNullable(updateImage).filter(i -> !i.getType().isHiddenFromUpgrade()).isPresent()) {
                        // An IOException from a transfer is not caught here, so it ends the loop
                        // and skips the restart step.
                        new ImageTransfer(m_DeviceName, m_ModbusService, m_MaxRetries, m_UpgradeLog, partitionType, updateImage, m_UpgradeParamsCollection.getUpgradeParams(stageDefinition)).doTransfer(task);
                    }
                }
                if (m_UpgradeProcessDescription.needRestartAfterUpdate(m_TransferListSupplier.getAggregationType())) {
                    RestartParameter restartParameter = m_UpgradeProcessDescription.getRestartParameter(m_TransferListSupplier.getAggregationType());
                    // A non-null target means the device is actively switched to the expected
                    // mode; otherwise the code only waits for it to come up in that mode.
                    String formatString = restartParameter.getTarget() != null ?
                                                       "finalize upgrade process for aggregationtype '%s' by switching device to mode '%s'" :
                                                       "finalize upgrade process for aggregationtype '%s' by waiting device to come up in mode '%s'";
                    String logPrefixFinalization = String.format(formatString, m_TransferListSupplier.getAggregationType().name(), restartParameter.getExpectedState());
                    logInfo(logPrefixFinalization);
                    m_ResetDevice.restartDeviceAndWait(logPrefixFinalization, restartParameter);
                }
            } catch (InterruptedException ex) {
                handleException(ex);
                // Converting to IOException would otherwise lose the interruption, so the thread's
                // interrupt flag is set again for callers.
                Thread.currentThread().interrupt();
                // The same restart message is used even when the interruption came from inside an
                // image transfer, because doTransfer can also throw these exceptions.
                throw new IOException(Bundle.Device_UMG103Plus_ErrorRestartingDevice(), ex);
            } catch (ResetException ex) {
                handleException(ex);
                throw new IOException(Bundle.Device_UMG103Plus_ErrorRestartingDevice(), ex);
            }
        }
    }

    /**
     * Writes the exception to the shared device log before the caller rethrows it.
     */
    private void handleException(Exception ex) {
        m_UpgradeLog.logError(LOG, "error while waiting for device startup", ex);
    }

    private void logInfo(String infoMessage) {
        m_UpgradeLog.logInfo(LOG, infoMessage);
    }

}
