/*
 * Writes the base-aggregation firmware images to a device over Modbus and then waits for the
 * device to come back. A progress task is submitted to the device's task service, and its workload
 * is set from the total image size plus a fixed overhead per image. A FirmwareWriter, built with
 * the connection's retry count, writes the images. FirmwareWait then checks for the device to
 * reconnect. The Modbus service is closed, and the task is marked complete, whether or not the
 * upgrade succeeds.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.services.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.device.umg103plusbase.modbus.services.upgrade.device.FirmwareWait;
import de.telranix.pasw.device.umg103plusbase.modbus.services.upgrade.device.FirmwareWriter;
import de.telranix.pasw.device.umg103plusbase.modbus.services.upgrade.device.IUpgradeParamsCollection;
import de.telranix.pasw.device.umg103plusbase.upgrade.files.IFiletype;
import de.telranix.pasw.device.umg103plusbase.upgrade.image.ImageTools;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.Collection;

/**
 * Class represents and performs the whole Upgrade process
 */

class UpgradeProcess {
    private final IDevice m_Device;
    private final String m_DeviceName;
    private final int m_Retries;
    private final IFiletype m_FileType;
    private final IUpgradeParamsCollection m_UpgradeParamsCollection;
    
    UpgradeProcess(IDevice device, String deviceName, IFiletype filetype, IUpgradeParamsCollection upgradeParamsCollection) {
        m_Device = device;
        m_DeviceName = deviceName;
        // The cast assumes a Modbus connection type; its maximum retry count is read once here and
        // passed on to the writer.
        IConnectionTypeBaseModbus modBusCT = (IConnectionTypeBaseModbus)device.getConnectionType();
        m_Retries = modBusCT.getMaxRetryCount();
        m_FileType = filetype;
        m_UpgradeParamsCollection = upgradeParamsCollection;
    }

    private IDevice getDevice() {
        return m_Device;
    }

    private String getDeviceName() {
        return m_DeviceName;
    }
    
    private void submitTask(Task task) {
        IDevice dev = getDevice();
        ITaskService taskService = (ITaskService)dev.getService(ITaskService.class);
        String devName = getDeviceName();
        // An empty device name leaves the task source unset.
        if (!devName.isEmpty()){
            task.setSource(devName);
        }
        // Without a task service the task is not submitted, but the upgrade still runs; the
        // service is closed right after submitting, even if submitting throws.
        if(taskService != null) {
            try {
                taskService.submitTask(task);
            }
            finally {
                taskService.closeService();
            }
        }
    }

    private int getMaxRetries() {
        return m_Retries;
    }
    
    void performUpgrade(ImageMapUMG imageMap) throws IOException {
        IModbusService modbusService = (IModbusService)getDevice().getService(IModbusService.class);
            try {
                performUpgradeIntern(imageMap, modbusService);
            }
            finally {
                // Closed in finally so the service is released after both success and failure of
                // the upgrade.
                modbusService.closeService();
            }
    }
    
    private void performUpgradeIntern(ImageMapUMG imageMap, IModbusService modbusService) throws IOException {
        String taskTitle = Bundle.Device_Upgrade();
        // The title text is formatted with an empty argument, which fills its placeholder with
        // nothing.
        Task task = new Task(String.format(taskTitle, ""), null);

        // Submitted before any work starts, so progress is visible while the connection is checked
        // and the images are written.
        submitTask(task); 
        try {
            task.setAction(Bundle.Device_CheckConnection());
            
            // Must be computed before the writer runs, because the writer reports its progress
            // against this workload.
            int workload = findImageSizeForTaskBar(imageMap, EAggregationType.BASE);
            task.setWorkload(workload);
            
            FirmwareWriter partUpgrader = createUpgrader(imageMap, EAggregationType.BASE, modbusService); 
            if (partUpgrader != null){
                partUpgrader.doUpdate(task);
            }
            // Runs even when no writer was created, so the reconnect check happens after every
            // firmware step.
            FirmwareWait waiter = new FirmwareWait(m_DeviceName, modbusService);
            waiter.checkForReconnect();
            
        }
        finally {
            // Marks the task fully done on every exit path, including exceptions, so the progress
            // display always ends.
            task.setWorkDone(task.getWorkload());
        }
    }
    
    private int findImageSizeForTaskBar(ImageMapUMG imageMap, EAggregationType aggregationType) {
        Collection<IUpdateImage> images = ImageTools.findImages(m_FileType, imageMap, aggregationType);
        // Each image counts its data size plus 300. Example: two images of 1000 and 500 bytes give
        // 1300 + 800 = 2100.
        return images.stream().mapToInt(t -> t.getDataSize() + 300).sum();
    }
    
    private FirmwareWriter createUpgrader(ImageMapUMG imageMap, EAggregationType aggrType, IModbusService modbusService) {
        Collection<IUpdateImage> images = ImageTools.findImages(m_FileType, imageMap, aggrType);
        // Returns null when no image matches, and the caller then skips the write step.
        return (!images.isEmpty()) ? createUpgrader(images, aggrType, modbusService) : null;
    }
        
    private FirmwareWriter createUpgrader(Collection<IUpdateImage> upgradeImages, EAggregationType aggrType, IModbusService modbusService) {
        // Only the BASE aggregation type gets a writer; any other type returns null.
        return EAggregationType.BASE.equals(aggrType) ? new FirmwareWriter(getDeviceName(), upgradeImages, m_UpgradeParamsCollection, 
                                                                            modbusService,
                                                                            Integer.valueOf(getMaxRetries())) : null;
    }
}
