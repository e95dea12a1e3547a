/*
 * Drives a complete firmware upgrade over Modbus. The constructor sorts the supplied images by
 * partition, keeping only base images whose type maps to a partition. doUpdate reads the device's
 * current mode through ResetDevice and uses it to choose the partition order. Each partition that
 * has an image goes to a fresh ImageTransfer, and the device is finally reset into application
 * mode. A single UpgradeLog, built from the device name, is shared with every transfer.
 */
package de.telranix.pasw.device.umg103plus.modbus.services.upgrade.device;

import com.google.common.collect.Lists;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.PartitionType;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.State;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.Target;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetException;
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

public class FirmwareWriter {

    /*----------+
    | constants |
    +----------*/

 /*
    * Logging instance for this class
    */
    private static final Logger LOG = Logger.getLogger(FirmwareWriter.class.getName());
    /**
     * This fixes the partition order for each current device mode. In APP mode the bootloader goes
     * first, then the application; in BOOTLOADER mode the order is reversed. A state with no entry
     * yields null from the lookup.
     */
    private static final Map<State, List<PartitionType>> TRANSFERLIST;
    
    /*--------------+
    | member fields |
    +--------------*/
    private final String m_DeviceName;
    private final IModbusService m_ModbusService;
    private final Integer m_MaxRetries;
    private final UpgradeLog m_UpgradeLog;
    private final Map<PartitionType, IUpdateImage> m_UpgradeImages;


 /*
    * Static initialization
    */
    static {
        List<PartitionType> transferListApp = new ArrayList<>(2);
        transferListApp.add(PartitionType.BOOTLOADER);
        transferListApp.add(PartitionType.APPLICATION);
        
        Map<State, List<PartitionType>> transferList = new EnumMap<>(State.class);
        transferList.put(State.APP, transferListApp);
        // Lists.reverse gives a reversed view backed by transferListApp, so both entries share one
        // list that is not changed after this block.
        transferList.put(State.BOOTLOADER, Lists.reverse(transferListApp));
        TRANSFERLIST = transferList;
   } 
    
    public FirmwareWriter(final String deviceName, final Collection<IUpdateImage> upgradeImages, final IModbusService modbusService, final Integer maxRetries) {
        m_ModbusService = modbusService;
        m_MaxRetries = maxRetries;
        m_UpgradeLog = new UpgradeLog(deviceName);
        m_UpgradeImages = new HashMap<>(upgradeImages.size());
        upgradeImages.stream()
                .forEach(updImg -> 
                        findPartitionType(updImg).ifPresent(partType -> {
                            // If two base images map to the same partition, the later one in the
                            // collection's iteration order replaces the earlier one.
                            IUpdateImage image = m_UpgradeImages.put(partType, updImg);
                        })
                );
        m_DeviceName = deviceName;
    }
    
    /**
     * The result is empty for a null image, a null type, a non-BASE aggregation type or a null
     * findPartition result, because Optional.map turns a null result into empty.
     */
    private Optional<PartitionType> findPartitionType(IUpdateImage updImg) {
        return Optional.ofNullable(updImg)
                .map(IUpdateImage::getType)
                .filter(imgFType -> EAggregationType.BASE.equals(imgFType.getAggregationType()))
                .map(IImagefileType::getImageType)
                .map(PartitionType::findPartition);
    }
    
    public void doUpdate(Task task) throws IOException {
        ResetDevice reset = new ResetDevice(m_ModbusService, m_DeviceName);
        String logPrefix = "upgrade firmware";
        logInfo(logPrefix);
        
        // A state without a list gives an empty list, so no partition is written and only the
        // final reset to APP runs.
        List<PartitionType> transferList = buildTransferList(reset, logPrefix).orElse(Collections.emptyList());
        
        try {
            for (PartitionType partitionType : transferList) {
                // Partitions without a base image in the package are left untouched.
                if (m_UpgradeImages.get(partitionType) == null) {
                    continue;
                }
                // Each transfer ends with its own restart into the finalization mode of its
                // partition, so the device mode can change between partitions.
                new ImageTransfer(m_DeviceName, m_ModbusService, m_MaxRetries, 
                                m_UpgradeLog, partitionType,
                                m_UpgradeImages.get(partitionType)).doTransfer(task);
            }
            
            String logPrefixFinalization = String.format("finalize upgrade process by switching device to mode '%s'", Target.APP.getState());
            logInfo(logPrefixFinalization);   
            reset.resetDeviceAndWaitUp(logPrefixFinalization, Target.APP);
        } catch (InterruptedException ex) {
            m_UpgradeLog.logError(LOG, "error while waiting for device startup", ex);
            // The interrupt flag is restored before wrapping, so callers can still see that the
            // thread was interrupted.
            Thread.currentThread().interrupt();
            throw new IOException(Bundle.Device_UMG103Plus_ErrorRestartingDevice(), ex);
        } catch (ResetException ex) {
            m_UpgradeLog.logError(LOG, "error while waiting for device startup", ex);
            throw new IOException(Bundle.Device_UMG103Plus_ErrorRestartingDevice(), ex);
        }

    }
    
    /**
     * A ResetException from reading the state becomes an IOException carrying the generic
     * upgrade-failed text.
     */
    private Optional<List<PartitionType>> buildTransferList(ResetDevice reset, String logPrefix) throws IOException {
        State state;
        try {
            state = reset.getDeviceState(logPrefix);
        } catch (ResetException ex) {
            logError("Getting reset state of device failed!", ex);
            String resMsg = Bundle.UMG103Plus_UpgradeFailed();
            throw new IOException(resMsg, ex);            
        }
        return Optional.ofNullable(state)
                .map(t -> TRANSFERLIST.get(t));
    }
    
    private void logError(String errMessage, Exception exc) {
        m_UpgradeLog.logError(LOG, errMessage, exc);
    }

    private void logInfo(String infoMessage) {
        m_UpgradeLog.logInfo(LOG, infoMessage);
    }

}
