/*
 * Carries out one firmware upgrade of the base image group over a Modbus service taken from the
 * device. It submits a progress task, sizes the task's workload from the images, writes them with
 * FirmwareWriter and then waits through FirmwareWait for the device to reconnect. The Modbus
 * service is closed afterwards, and the task is marked complete even when a step throws.
 */
package de.telranix.pasw.device.umg103plus.modbus.services.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.device.umg103plus.modbus.services.upgrade.device.FirmwareWait;
import de.telranix.pasw.device.umg103plus.modbus.services.upgrade.device.FirmwareWriter;
import de.telranix.pasw.device.umg103plus.upgrade.files.FiletypeUMG103Plus;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.ImageTools;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.Collection;

/**
 * Upgrade the complete UMG
 *
 */
class UpgradeProcess {

  private final IDevice m_Device;
  private final String m_DeviceName;
  private final int m_Retries;

  /**
   * Constructor
   *
   * @param device The device
   * @param deviceName The device name
   */
  UpgradeProcess(IDevice device, String deviceName) {
    m_Device = device;
    m_DeviceName = deviceName;
    // The device's connection type must be a Modbus one, otherwise this cast throws; its maximum
    // retry count is captured once here.
    IConnectionTypeBaseModbus modBusCT = (IConnectionTypeBaseModbus) device.getConnectionType();
    m_Retries = modBusCT.getMaxRetryCount();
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
      // An empty name leaves the task source unset. Without a task service the task is not
      // submitted but is still updated by the caller.
      if (!devName.isEmpty()) {
        task.setSource(devName);
      }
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

  /**
   * Performs the upgrade
   *
   * @param imageMap The image information
   * @throws IOException In case of an error
   */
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
    // Any format placeholder in the title is filled with an empty string.
    Task task = new Task(String.format(taskTitle, ""), null);

    submitTask(task);
    try {
      task.setAction(Bundle.Device_CheckConnection());
      int workload = findImageSizeForTaskBar(imageMap, EAggregationType.BASE);
      task.setWorkload(workload);
      FirmwareWriter partUpgrader = this.createUpgrader(imageMap, EAggregationType.BASE,modbusService);
      // With no base images there is no writer, so writing is skipped but the reconnect wait still
      // runs.
      if (partUpgrader != null) {
        partUpgrader.doUpdate(task);
      }
      FirmwareWait waiter = new FirmwareWait(m_DeviceName, modbusService);
      waiter.checkForReconnect();
    } finally {
      // Filling the workload completes the task's progress whatever happened above.
      task.setWorkDone(task.getWorkload());
    }
  }

  private int findImageSizeForTaskBar(ImageMapUMG imageMap, EAggregationType aggregationType) {
    Collection<IUpdateImage> images = ImageTools.findImages(FiletypeUMG103Plus.getInstance(), imageMap, aggregationType);
    // Each image adds its data size plus 300, e.g. images of 1000 and 2000 bytes give a workload
    // of 3600.
    return images.stream().mapToInt(t -> t.getDataSize() + 300).sum();
  }

  private FirmwareWriter createUpgrader(ImageMapUMG imageMap, EAggregationType aggrType, IModbusService modbusService) {
    Collection<IUpdateImage> images = ImageTools.findImages(FiletypeUMG103Plus.getInstance(), imageMap, aggrType);
    return !images.isEmpty() ? createUpgrader(images, aggrType, modbusService) : null;
  }

  private FirmwareWriter createUpgrader(Collection<IUpdateImage> upgradeImages, EAggregationType aggrType, IModbusService modbusService) {
    // Only the base aggregation type gets a writer; any other type returns null.
    return EAggregationType.BASE.equals(aggrType) ? new FirmwareWriter(getDeviceName(), upgradeImages, modbusService, getMaxRetries()) : null;
  }

}
