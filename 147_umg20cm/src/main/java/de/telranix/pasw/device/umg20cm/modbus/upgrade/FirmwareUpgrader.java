/*
 * Upgrades a device's firmware by choosing an image from an image map, reporting progress through
 * a task and handing the transfer to FirmwareWriter. The device's connection must be a Modbus
 * connection type, because the constructor reads its retry count and passes it on to the writer.
 */
package de.telranix.pasw.device.umg20cm.modbus.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.device.umg20cm.device.IDeviceInformationUMG20CM;
import de.telranix.pasw.device.umg20cm.modbus.upgradeparams.IUpgradeParams20CM;
import de.telranix.pasw.device.umg20cm.upgrade.FileTypesUMG20CM;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateIOException;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

public class FirmwareUpgrader {

    private final IDevice m_Device;
    private final String m_DeviceName;
    private final int m_Retries;
    private final ImageMapUMG m_ImageMap;
    private final IUpgradeParams20CM m_UpgradeParams;

    /**
     * The cast fails with ClassCastException when the connection type is not
     * IConnectionTypeBaseModbus.
     */
    public FirmwareUpgrader(IDevice device, String deviceName, ImageMapUMG imageMap, IUpgradeParams20CM upgradeParams) {
        m_Device = device;
        m_DeviceName = deviceName;
        IConnectionTypeBaseModbus modBusCT = (IConnectionTypeBaseModbus) device.getConnectionType();
        m_Retries = modBusCT.getMaxRetryCount();
        m_ImageMap = imageMap;
        m_UpgradeParams = upgradeParams;
    }

    /**
     * Returns without any action when no matching image exists. Otherwise the workload is the
     * image data size plus 300 units, so 1,000,000 bytes gives 1,000,300. The task is submitted
     * before writing, and an UpdateIOException is rewrapped as an IOException with its localized
     * message.
     */
    public void performUpgrade() throws IOException {
        IUpdateImage image = findImage();
        if (image != null) {
            String taskTitle = Bundle.Device_Upgrade();
            Task task = new Task(String.format(taskTitle , ""), null, m_Device, ETaskType.UPGRADE_FIRMWARE);
            int workload = image.getDataSize();
            workload += 300;
            task.setWorkload(workload);
            submitTask(task);
            try {
                FirmwareWriter fwWriter = new FirmwareWriter(m_Device, m_DeviceName, m_Retries, m_UpgradeParams);
                fwWriter.doUpdate(task, image);
            } catch (UpdateIOException exc) {
                throw new IOException(exc.getLocalizedMessage(), exc);
            } finally {
                // Marks the task fully done whether the write succeeded or failed, so its progress
                // never stays partly complete.
                task.setWorkDone(task.getWorkload());
            }
        }
    }

    /**
     * Returns the image of the first file type, in the order listed for the device's upgrade info,
     * that the image map holds, or null if it holds none.
     */
    private IUpdateImage findImage() {
        IDeviceInformationUMG20CM devInfo = (IDeviceInformationUMG20CM) m_Device.getDeviceInformation();
        IUpdateImage result = null;
        for (IImagefileType type : FileTypesUMG20CM.getInstance().getAll(devInfo.getUpgradeInfo())) {
            if (m_ImageMap.hasImage(type)) {
                result = m_ImageMap.getImage(type);
                break;
            }
        }
        return result;
    }

    /**
     * Labels the task with the device name when one is set. Without a task service the task is not
     * submitted, and the upgrade still runs.
     */
    private void submitTask(Task task) {
        IDevice dev = m_Device;
        ITaskService taskService = dev.getService(ITaskService.class);
        if (!m_DeviceName.isEmpty())
            task.setSource(m_DeviceName);
        if (taskService != null)
            try {
                taskService.submitTask(task);
            } finally {
                taskService.closeService();
            }
    }

}
