/*
 * Runs a firmware upgrade for one device from a map of images. performUpgrade picks the first
 * image whose file type exists in the map, in the order FileTypesProData2.getAll yields the types.
 * It registers a progress Task and hands the transfer to a FirmwareWriter that uses the Modbus
 * retry count read at construction. Upgrade-library exceptions are rethrown as IOException. If no
 * image matches, nothing happens.
 */
package de.telranix.pasw.device.prodata2.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IImagefileType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateIOException;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetDeviceStateException;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetIOException;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

public class FirmwareUpgrader {

    private final IDevice m_Device;
    private final String m_DeviceName;
    private final int m_Retries;

    private final ImageMapUMG m_ImageMap;

    public FirmwareUpgrader(IDevice device, String deviceName, ImageMapUMG imageMap) {
        m_Device = device;
        m_DeviceName = deviceName;
        // The cast requires a Modbus connection type; any other type fails here with
        // ClassCastException, before an upgrade can start.
        IConnectionTypeBaseModbus modBusCT = (IConnectionTypeBaseModbus) device.getConnectionType();
        m_Retries = modBusCT.getMaxRetryCount();
        m_ImageMap = imageMap;
    }

    public void performUpgrade() throws IOException {
        IUpdateImage image = findImage();
        if (image != null) {
            String taskTitle = Bundle.Device_Upgrade();
            Task task = new Task(String.format(taskTitle, ""), null);
            // The workload is one unit per image byte plus 300 for the steps around the transfer.
            // For example, a 1000-byte image gives a workload of 1300.
            int workload = image.getDataSize() + 300;
            task.setWorkload(workload);
            submitTask(task);

            try {
                task.setAction(Bundle.Device_CheckConnection());
                FirmwareWriter fwWriter = new FirmwareWriter(m_Device, m_DeviceName, m_Retries);
                fwWriter.doUpdate(task, image);
            } catch (UpdateIOException | ResetIOException | ResetDeviceStateException exc) {
                throw new IOException(exc.getLocalizedMessage(), exc);
            } finally {
                // Progress is set to the full workload whether the upgrade succeeded or threw, so
                // the task never stays partly done.
                task.setWorkDone(task.getWorkload());
            }
        }
    }

    private IUpdateImage findImage() {
        IUpdateImage result = null;
        for (IImagefileType type : FileTypesProData2.getAll()) {
            if (m_ImageMap.hasImage(type)) {
                result = m_ImageMap.getImage(type);
                // we can only use one image for the upgrade, so we use the first one we
                // find
                break;
            }
        }
        return result;
    }

    private void submitTask(Task task) {
        IDevice dev = m_Device;
        @SuppressWarnings("unchecked")
        ITaskService taskService = dev.getService(ITaskService.class);

        if (!m_DeviceName.isEmpty()) {
            task.setSource(m_DeviceName);
        }
        // Without a task service the task is not submitted, but the upgrade still runs. The
        // service is closed right after submission, even if submitting throws.
        if (taskService != null) {
            try {
                taskService.submitTask(task);
            } finally {
                taskService.closeService();
            }
        }
    }
}
