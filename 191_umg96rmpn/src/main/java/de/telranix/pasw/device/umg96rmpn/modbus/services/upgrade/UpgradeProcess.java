/*
 * Runs one firmware upgrade over Modbus: it registers a progress task, reads how the tool is
 * connected, then runs module upgraders for the base and extension images and finally waits for
 * the device to answer again. The connection type decides both the order of base and extension and
 * which waiter runs afterwards. One Modbus service is opened in performUpgrade, shared by the
 * upgraders and the waiter, and closed when the upgrade ends or fails. The task's workload is the
 * summed image sizes plus a fixed amount per image, and the task is marked fully done even on
 * failure.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade;

import com.google.common.collect.Lists;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.basemodule.FirmwareWaitBase;
import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.basemodule.FirmwareWriterBase;
import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.connection.ConnectType;
import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.connection.ConnectTypeReader;
import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.extensionmodule.FirmwareWaitExtension;
import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.extensionmodule.FirmwareWriterExtension;
import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.image.ImageTools;
import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.moduleupgrade.IModuleReconnectWait;
import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.moduleupgrade.IModuleUpgrader;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.image.ImageMapUMG;
import de.telranix.pasw.tasks.ETaskType;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

/**
 * This Class doesnt handle any kind of interruption. If the upgrade process breaks during
 * the upgrade, your device can be bricked.
 */
class UpgradeProcess  {

  private final IDevice m_Device;
  private final String m_DeviceName;
  private final int m_Retries;

  UpgradeProcess(final IDevice device, final String deviceName) {
    m_Device = device;
    m_DeviceName = deviceName;
    final IConnectionTypeBaseModbus modBusCT = (IConnectionTypeBaseModbus) device.getConnectionType();
    // The cast is unchecked, so a connection type that isn't Modbus-based makes the constructor
    // throw ClassCastException; the retry count is read once here and passed to each writer.
    m_Retries = modBusCT.getMaxRetryCount();
  }

  private IDevice getDevice() {
    return m_Device;
  }

  private String getDeviceName() {
    return m_DeviceName;
  }

  /**
   * Tags the task with the device name unless it is empty and submits it through the device's task
   * service; without a task service the task is not submitted at all.
   */
  private void submitTask(final Task task) {
    final IDevice dev = getDevice();
    final ITaskService taskService = dev.getService(ITaskService.class);
    final String devName = getDeviceName();
    if (!devName.isEmpty()){
      task.setSource(devName);
    }
    if (taskService != null) {
      try {
        taskService.submitTask(task);
      } finally {
        // The task service is closed even when submission throws.
        taskService.closeService();
      }
    }
  }
  
  private int getMaxRetries() {
    return m_Retries;
  }
  
  void performUpgrade(final ImageMapUMG imageMap) throws IOException {
    final IModbusService modbusService = getDevice().getService(IModbusService.class);
    try {
      performUpgradeIntern(imageMap, modbusService);
    } finally {
      // The shared Modbus service is released whether the upgrade completes or throws.
      modbusService.closeService();
    }
  }

  private void performUpgradeIntern(final ImageMapUMG imageMap,
          IModbusService modbusService) throws IOException {
    //Report that the task is running
    final String taskTitle = Bundle.Device_Upgrade();
    // The localized title is formatted with an empty string, so a single %s placeholder in it is
    // filled with nothing.
    final Task task = new Task(String.format(taskTitle, ""), null, m_Device, ETaskType.UPGRADE_FIRMWARE);
    submitTask(task);
    try {
      task.setAction(Bundle.Device_CheckConnection());
      // Example: one base image of 1000 bytes and one extension image of 500 bytes give
      // (1000+300)+(500+300) = 2100 work units.
      int workload = EnumSet
              .of(EAggregationType.BASE, EAggregationType.EXTENSION)
              .stream().mapToInt((EAggregationType t) -> findImageSizeForTaskBar(imageMap, t)).sum();
      task.setWorkload(workload);

      // detect connection type
      final ConnectType connType = evalConnType(modbusService);

      final List<IModuleUpgrader> upgraderList = createUpgradeProcessList(imageMap, modbusService, connType);

      for (IModuleUpgrader partUpgrader : upgraderList) {
        // An entry is null for a module with no images, so an upgrade with only a base image skips
        // the extension step.
        if (partUpgrader != null) {
          partUpgrader.doUpdate(task);
        }
      }

      
      final IModuleReconnectWait waiter;
      // The waiter follows the connection: a base-device connection waits on the base module, any
      // other connection type on the extension module.
      if (ConnectType.CONNECT_TO_BASEDEVICE.equals(connType)) {
        waiter = new FirmwareWaitBase(m_DeviceName, modbusService);
      } else {
        waiter = new FirmwareWaitExtension(m_DeviceName, modbusService);
      }
      waiter.checkForReconnect();
      
    } finally {
        // Progress is completed even when a step throws, so the task bar doesn't stay partly
        // filled; the exception still propagates.
        task.setWorkDone(task.getWorkload());
    }
  }

  private int findImageSizeForTaskBar(ImageMapUMG imageMap, EAggregationType aggregationType) {
        // A type with no images contributes 0 to the workload, matching the case where no upgrader
        // is created for it.
        Collection<IUpdateImage> images = ImageTools.findImages(imageMap, aggregationType);
        // each image counts its data size plus a fixed extra amount of work
        return images.stream().mapToInt((IUpdateImage t) -> t.getDataSize() + 300).sum();
  }
  
  private List<IModuleUpgrader> createUpgradeProcessList(final ImageMapUMG imageMap,
          final IModbusService modbusService, final ConnectType connType)
          throws IOException {
    // The default order is base then extension; for a connection to the base device the list is
    // reversed, so the extension module is written first.
    final List<EAggregationType> aggrTypesTemp = new ArrayList<>(2);
    aggrTypesTemp.add(EAggregationType.BASE);
    aggrTypesTemp.add(EAggregationType.EXTENSION);
    final List<EAggregationType> aggrTypes;
    if (ConnectType.CONNECT_TO_BASEDEVICE.equals(connType)) {
      aggrTypes = Lists.reverse(aggrTypesTemp);
    } else {
      aggrTypes = aggrTypesTemp;
    }

    // Yields one entry per aggregation type in that order; a type without images maps to null,
    // which Collectors.toList keeps in the list.
    return aggrTypes.stream()
            .map(aggrType -> createUpgrader(imageMap, aggrType, modbusService, connType))
            .collect(Collectors.toList());
  }

  private ConnectType evalConnType(final IModbusService modbusService) throws IOException {
    return ConnectTypeReader.readConnectType(modbusService);
  }

  private IModuleUpgrader createUpgrader(final ImageMapUMG imageMap,
          final EAggregationType aggrType,
          final IModbusService modbusService,
          final ConnectType connType) {
    final Collection<IUpdateImage> images = ImageTools.findImages(imageMap, aggrType);
    // Returns null instead of an upgrader when the image map holds nothing for this type;
    // performUpgradeIntern skips null entries.
    return images.isEmpty() ? null : createUpgrader(images, aggrType, modbusService, connType);
  }

  private IModuleUpgrader createUpgrader(final Collection<IUpdateImage> upgradeImages,
          final EAggregationType aggrType,
          final IModbusService modbusService,
          final ConnectType connType) {
    final IModuleUpgrader upgrader;
    // Only the base writer also takes the connection type; both writers share the Modbus service
    // and the retry count.
    if (EAggregationType.BASE.equals(aggrType)) {
      upgrader = new FirmwareWriterBase(getDeviceName(), upgradeImages, modbusService, getMaxRetries(), connType);
    } else if (EAggregationType.EXTENSION.equals(aggrType)) {
      upgrader = new FirmwareWriterExtension(getDeviceName(), upgradeImages, modbusService, getMaxRetries());
    } else {
      // Any aggregation type other than BASE or EXTENSION yields no upgrader.
      upgrader = null;
    }
    return upgrader;
  }

}
