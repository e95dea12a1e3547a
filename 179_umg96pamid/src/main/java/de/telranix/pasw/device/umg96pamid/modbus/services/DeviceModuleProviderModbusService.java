/*
 * Reads the device module description for the device and caches it, so that repeated callers do
 * not each cause a new Modbus version-info read. retrieveDeviceModule checks a weakly held cached
 * module under a private lock. On a miss it calls getDeviceModuleIntern, which reads the full
 * firmware and hardware info and takes the module from it.
 */
package de.telranix.pasw.device.umg96pamid.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.servicedeclaration.IDeviceModuleProviderService;
import de.telranix.pasw.device.umg96pamid.modbus.deviceversioninfo.DeviceVersionInfoReaderUMG96PAMID;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Optional;

/**
 * Provides an information about the device module (if supported and one is attached) of the device.
 */
public class DeviceModuleProviderModbusService extends BaseService implements IDeviceModuleProviderService {
  /**
   * Held weakly so that the cached module can be garbage-collected; a cleared or never-filled
   * reference only causes a fresh read.
   */
  private WeakReference<IDeviceModule> m_DeviceModule = new WeakReference<IDeviceModule>(null);
  private final Object m_DeviceModuleLock = new Object();

  /**
   * Standard constructor.
   *
   * @param device The device to which this service belongs.
   */
  public DeviceModuleProviderModbusService(IDevice device) {
    super(device);
  }

  @Override
  public Optional<IDeviceModule> retrieveDeviceModule() throws IOException {
    synchronized (m_DeviceModuleLock) {
      IDeviceModule deviceModule = m_DeviceModule.get();
      // Null here also covers a device without a module, because null is what gets stored in that
      // case, so such devices are read again on every call.
      if (deviceModule == null) {
        deviceModule = getDeviceModuleIntern().orElse(null);
        m_DeviceModule = new WeakReference<IDeviceModule>(deviceModule);
      }
      return Optional.ofNullable(deviceModule);
    }
  }

  private Optional<IDeviceModule> getDeviceModuleIntern() throws IOException {
    IDeviceFWAndHWInfo infoExt = new DeviceVersionInfoReaderUMG96PAMID(getDevice()).readDeviceVersionInfo();
    return infoExt.getDeviceModule();
  }

}
