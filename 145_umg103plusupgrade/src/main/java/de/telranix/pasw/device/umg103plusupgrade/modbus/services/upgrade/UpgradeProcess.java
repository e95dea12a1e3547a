/*
 * Runs the Modbus firmware transfer for one device. performUpgrade holds the device's Modbus
 * service for the whole run and closes it afterwards. performUpgradeIntern submits a progress task
 * and sizes its workload from the images. It then writes the EXTENSION part and after that the
 * BASE part, each through a FirmwareWriter built from the description's transfer list supplier,
 * and waits for the device to reconnect after each written part. A part with no images or no
 * supplier is skipped.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade;

import com.google.common.collect.Lists;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device.FirmwareWait;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device.FirmwareWriter;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device.ResetDevice;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IResetDevice;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.ITransferListSupplier;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeProcessDescription;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.files.IFiletype;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.ImageTools;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.ImageVersions;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.Collection;
import java.util.Objects;

class UpgradeProcess {

    private final IDevice m_Device;
    private final String m_DeviceName;
    private final int m_Retries;
    private final IFiletype m_FileType;
    private final IUpgradeProcessDescription m_UpgradeProccssDescription;

    UpgradeProcess(IDevice device, String deviceName, IUpgradeProcessDescription upgradeProcessDescription) {
        m_Device = device;
        m_DeviceName = deviceName;
        // The device's connection type must be Modbus-based; any other type makes this cast throw
        // ClassCastException. The retry count read here is passed to each FirmwareWriter.
        IConnectionTypeBaseModbus modBusCT = (IConnectionTypeBaseModbus) device.getConnectionType();
        m_Retries = modBusCT.getMaxRetryCount();
        m_FileType = upgradeProcessDescription.getFileType();
        m_UpgradeProccssDescription = upgradeProcessDescription;
    }

    private IDevice getDevice() {
        return m_Device;
    }

    private String getDeviceName() {
        return m_DeviceName;
    }

    private void submitTask(Task task) {
        IDevice dev = getDevice();
        ITaskService taskService = dev.getService(ITaskService.class);
        String devName = getDeviceName();
        // The source is set only for a non-empty name. If the device offers no task service, the
        // task still tracks progress but is never submitted; the service is closed even if
        // submission throws.
        if (!devName.isEmpty())
            task.setSource(devName);
        if (taskService != null) {
            try {
                taskService.submitTask(task);
            } finally {
                taskService.closeService();
            }
        }
    }

    private int getMaxRetries() {
        return m_Retries;
    }

    void performUpgrade(ImageMapUMG imageMap) throws IOException {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            performUpgradeIntern(imageMap, modbusService);
        } finally {
            modbusService.closeService();
        }

    }

    private void performUpgradeIntern(ImageMapUMG imageMap, IModbusService modbusService) throws IOException {
        String taskTitle = Bundle.Device_Upgrade();
        Task task = new Task(String.format(taskTitle, ""), null, getDevice(), ETaskType.UPGRADE_FIRMWARE);
        submitTask(task);
        try {
            task.setAction(Bundle.Device_CheckConnection());
            int workload = findImageSizeForTaskBar(imageMap);
            task.setWorkload(workload);
            // The order matters: the extension part is written and waited for before the base part
            // starts.
            for (EAggregationType aggregationType : Lists.newArrayList(EAggregationType.EXTENSION, EAggregationType.BASE)) {
                FirmwareWriter partUpgrader = createUpgrader(imageMap, aggregationType, modbusService);
                if (partUpgrader != null) {
                    partUpgrader.doUpdate(task);
                    // Waits for the device to come back after each written part, so the next part
                    // is not sent to a device that is still restarting.
                    FirmwareWait waiter = new FirmwareWait(m_DeviceName, modbusService);
                    waiter.checkForReconnect();
                }
            }
        } finally {
            // Whatever happens, the task ends at full progress. A workload of zero, as when no
            // images were found, is first raised to 1 so that work done equals the workload.
            if (task.getWorkload() <= 0)
                task.setWorkload(1);
            task.setWorkDone(task.getWorkload());
        }
    }

    /**
     * Sums the sizes of the non-null, non-hidden images of every aggregation type, not only the
     * two parts that get written. For example, images of 1000 and 2000 bytes give 1300 + 2300 =
     * 3600.
     */
    private int findImageSizeForTaskBar(ImageMapUMG imageMap) {
        int size = 0;
        for (EAggregationType aggregationType : EAggregationType.values()) {
            Collection<IUpdateImage> images = ImageTools.findImages(m_FileType, imageMap, aggregationType);
            if (images != null)
                size += images.stream()
                    .filter((IUpdateImage t) -> Objects.nonNull(t))
                    .filter((IUpdateImage t) -> !t.getType().isHiddenFromUpgrade())
                    // each image counts with a fixed extra amount on top of its data size
                    .mapToInt((IUpdateImage t) -> t.getDataSize() + 300)
                    .sum();
        }
        return size;
    }

    private FirmwareWriter createUpgrader(ImageMapUMG imageMap, EAggregationType aggrType, IModbusService modbusService) throws IOException {
        Collection<IUpdateImage> images = ImageTools.findImages(m_FileType, imageMap, aggrType);
        return images.isEmpty() ? null : createUpgrader(images, aggrType, modbusService);
    }

    private FirmwareWriter createUpgrader(Collection<IUpdateImage> upgradeImages, EAggregationType aggrType,
            IModbusService modbusService) throws IOException {
        // The same reset helper goes into both the supplier and the writer, and each part gets its
        // own named log and its own version view of its images.
        IResetDevice resetDevice = new ResetDevice(modbusService, getDeviceName());
        UpgradeLog upgradeLog = new UpgradeLog(getDeviceName());
        ImageVersions imageVersions = new ImageVersions(upgradeImages);
        ITransferListSupplier transferListSupplier = m_UpgradeProccssDescription.getTransferListSupplier(
                aggrType, resetDevice, imageVersions, upgradeLog, getDeviceName());
        // A null supplier means the description defines no transfer for this part, and the caller
        // then skips it.
        if (transferListSupplier == null)
            return null;
        return new FirmwareWriter(getDeviceName(), transferListSupplier, upgradeImages, m_UpgradeProccssDescription,
                resetDevice, modbusService, getMaxRetries());
    }

}
