/*
 * Runs one firmware upgrade as a progress-tracked task. It picks the first available image from
 * the map, submits a task to the device's task service and delegates the transfer to
 * FirmwareWriter. Upgrade-specific exceptions are rewrapped as IOException, and the task is marked
 * complete whether or not the transfer succeeds.
 */
package de.telranix.pasw.device.umg96rmel.modbus.services.upgrade;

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
    // The cast throws ClassCastException if the connection type does not implement
    // IConnectionTypeBaseModbus. The retry count is read once here.
    IConnectionTypeBaseModbus modBusCT = (IConnectionTypeBaseModbus) device.getConnectionType();
    m_Retries = modBusCT.getMaxRetryCount();
    m_ImageMap = imageMap;
  }
  
  public void performUpgrade() throws IOException {
    IUpdateImage image = findImage();
    // With no matching image, the method returns without creating a task.
    if (image != null) {
      String taskTitle = Bundle.Device_Upgrade();
      Task task = new Task(String.format(taskTitle, ""), null);
      //fixed overhead for the device steps plus the image data size for the data transfer
      int workload = 100 + 100 + 100 + image.getDataSize();
      task.setWorkload(workload);
      submitTask(task);
      try {
        task.setAction(Bundle.Device_CheckConnection());
        FirmwareWriter fwWriter = new FirmwareWriter(m_Device, m_DeviceName, m_Retries);
        fwWriter.doUpdate(task, image);
      } catch (UpdateIOException | ResetIOException | ResetDeviceStateException exc) {
        throw new IOException(exc.getLocalizedMessage(), exc);
      } finally {
        // Filling the workload in finally leaves the task complete even when the update throws.
        task.setWorkDone(task.getWorkload());
      }
    }
  }
  
  
  private IUpdateImage findImage() {
    IUpdateImage result = null;
    // Types are tried in the order getAll returns them, and the first present image wins.
    for (IImagefileType type : FileTypesUMG96RMEL.getAll()) {
      if (m_ImageMap.hasImage(type)) {
        result = m_ImageMap.getImage(type);
        break;
      }
    }
    
    return result;
  }
  
  private void submitTask(Task task) {
    IDevice dev = m_Device;
    ITaskService taskService = dev.getService(ITaskService.class);
    
    if (!m_DeviceName.isEmpty()) {
      task.setSource(m_DeviceName);
    }
    
    // Without a task service the task is not submitted, yet the upgrade still proceeds.
    if (taskService != null) {
      try {
        taskService.submitTask(task);
      } finally {
        taskService.closeService();
      }
    }
  }
}
