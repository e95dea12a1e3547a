package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.extensionmodule;

import com.google.common.collect.Lists;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.moduleupgrade.IModuleUpgrader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetDeviceStateException;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetIOException;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Logger;

/**
 * extension module to the umg96rmpn upgrade stuff.<br>
 * <br>
 * This is the overall entry point for the extension module upgrade in the upgrade
 * process.<br>
 */
public class FirmwareWriterExtension implements IModuleUpgrader {

    private static final Logger LOG = Logger.getLogger(FirmwareWriterExtension.class.getName());

    /**
     * Maps the state found before the upgrade to the order in which partitions are written. In APP
     * the bootloader goes first; in BOOTLOADER the application goes first. Either way the
     * partition currently running is written last.
     */
    private static final Map<State, List<PartitionType>> TRANSFERLIST;

    private final String m_DeviceName;

    private final Map<PartitionType, IUpdateImage> m_UpgradeImages;

    private final IModbusService m_ModbusService;
    private final Integer m_MaxRetries;
    private final UpgradeLog m_UpgradeLog;

    static {
        List<PartitionType> transferListApp = new ArrayList<>(2);
        transferListApp.add(PartitionType.BOOTLOADER);
        transferListApp.add(PartitionType.APPLICATION);

        Map<State, List<PartitionType>> transferList = new EnumMap<>(State.class);
        transferList.put(State.APP, transferListApp);
        // Lists.reverse returns a reversed view, not a copy. Any change to transferListApp would
        // change both entries.
        transferList.put(State.BOOTLOADER, Lists.reverse(transferListApp));
        TRANSFERLIST = transferList;
    }

    /**
     * @param deviceName name of device, for logging purposes
     * @param upgradeImages upgrade images to be written to the extension module
     * @param modbusService modbus service, needed to communicate with the
     * device
     * @param maxRetries maximum number of retries for upgrade steps
     */
    public FirmwareWriterExtension(String deviceName, Collection<IUpdateImage> upgradeImages,
            IModbusService modbusService, Integer maxRetries) {
        m_ModbusService = modbusService;
        m_MaxRetries = maxRetries;
        m_UpgradeLog = new UpgradeLog(deviceName);

        // Only images that have aggregation EXTENSION and a matching partition are kept; all
        // others are dropped without notice. If two images map to the same partition, the later
        // one in iteration order replaces the earlier.
        m_UpgradeImages = new HashMap<>(upgradeImages.size());
        upgradeImages.stream().forEach((updImg) -> {
            findPartitionType(updImg).ifPresent((partType) -> {
                m_UpgradeImages.put(partType, updImg);
            });
        });
        m_DeviceName = deviceName;
    }

    /**
     * Empty for a null image, for an image whose aggregation is not EXTENSION, and for an image
     * type with no partition. The null returned inside the chain is turned into empty by
     * Optional.map.
     */
    private Optional<PartitionType> findPartitionType(IUpdateImage updImg) {
        return Optional.ofNullable(updImg)
            .map((t) -> {
                return t.getType();
            })
            .map((imgFType) -> {
                IImagefileType result = null;
                if (EAggregationType.EXTENSION.equals(imgFType.getAggregationType())) {
                    result = imgFType;
                }
                return result;
            })
            .map((imgType) -> {
                return PartitionType.findPartition(imgType.getImageType());
            });
    }

    /**
     * lets the device perform an extension module upgrade.<br>
     * <ul>
     * <li>determines, in which state the extension module in the device is.</li>
     * <li>the goal for the extension module in the device is APP.
     * To reach this goal, the present state has to be taken into account: If the
     * device is in bootloader mode then the application partition is written
     * first and the bootloader partition afterwards, otherwise the bootloader
     * partition is written first. Finally the device is restarted in APP mode.</li>
     * </ul>
     *
     * @param task Task for state tracking (action text, number of steps, ...)
     * @throws IOException if correct state of extension module cannot be
     * determined or the device does not respond.
     */
    @Override
    public void doUpdate(Task task) throws IOException {
        ResetExtensionModule reset = new ResetExtensionModule(m_ModbusService, m_DeviceName);

        // getDeviceState throws rather than returning null, and both states have an entry. The
        // empty fallback therefore only applies to a state without a TRANSFERLIST entry; in that
        // case nothing is written and only the restart into APP runs.
        List<PartitionType> transferList = buildTransferList(reset).orElse(Collections.emptyList());

        try {
            for (PartitionType partitionType : transferList) {
                // The image is looked up per partition. A partition for which no image was
                // supplied is skipped.
                final IUpdateImage image = m_UpgradeImages.get(partitionType);
                if (image == null) {
                    continue;
                }
                new ImageTransferExtension(m_DeviceName, m_ModbusService, m_MaxRetries, m_UpgradeLog, partitionType,
                    image).doTransfer(task);
            }

            // restart device and wait for going up
            logInfo(String.format("restart device in mode '%s'", Target.APP));
            // Each transfer ends by restarting into its own finalization target. This last reset
            // brings the module into APP, and it sends nothing if the module is already there.
            reset.resetDeviceAndWaitUp(Target.APP);
        } catch (InterruptedException ex) {
            // An interrupt is logged, the interrupt flag is restored and the upgrade is reported
            // as failed.
            m_UpgradeLog.logError(LOG, "error while waiting for device startup", ex);
            Thread.currentThread().interrupt();
            throw new IOException(Bundle.UMG96RMPN_UpgradeFailed(), ex);
        } catch (ResetIOException | ResetDeviceStateException e) {
            // Reset failures are wrapped into IOException, the only checked exception doUpdate may
            // throw.
            m_UpgradeLog.logError(LOG, "error while waiting for device startup", e);

            throw new IOException(Bundle.Device_UMG96RMPN_ErrorRestartingDevice(), e);
        }
    }

    /**
     * Throws IOException if the state cannot be read or is unknown, so Optional.empty is returned
     * only for a null state.
     */
    private Optional<List<PartitionType>> buildTransferList(ResetExtensionModule reset) throws IOException {
        State state;
        try {
            state = reset.getDeviceState();
        } catch (ResetIOException | ResetDeviceStateException e) {
            logError("Getting reset state of device failed!", e);

            String resMsg = Bundle.UMG96RMPN_UpgradeFailed();
            throw new IOException(resMsg, e);
        }

        return Optional.ofNullable(state)
            .map((t) -> {
                return TRANSFERLIST.get(t);
            });
    }

    private void logError(String errMessage, Exception exc) {
        m_UpgradeLog.logError(LOG, errMessage, exc);
    }

    private void logInfo(String infoMessage) {
        m_UpgradeLog.logInfo(LOG, infoMessage);
    }
}
