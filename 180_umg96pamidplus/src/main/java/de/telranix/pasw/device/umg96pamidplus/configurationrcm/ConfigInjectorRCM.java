/*
 * Configuration-item injector for the RCM extension module. It hands the device, the optional
 * firmware/hardware info and the module to BaseConfigItemInjector and adds no module-specific
 * items itself.
 */
package de.telranix.pasw.device.umg96pamidplus.configurationrcm;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg96pamid.configurationinjector.BaseConfigItemInjector;
import de.telranix.pasw.device.umg96pamidplus.moduletypes.DeviceModuleUMG96PAMidPlus;

public class ConfigInjectorRCM extends BaseConfigItemInjector {

  public ConfigInjectorRCM(IDevice parentDevice) {
    // Passes null for the firmware/hardware info when the caller has none.
    this(parentDevice, null, DeviceModuleUMG96PAMidPlus.MODULE_RCM);
  }

  public ConfigInjectorRCM(IDevice parentDevice, IDeviceFWAndHWInfo deviceInfo) {
    this(parentDevice, deviceInfo, DeviceModuleUMG96PAMidPlus.MODULE_RCM);
  }

  /**
   * Lets subclasses such as ConfigInjectorRCMEL reuse this injector with their own module
   * constant.
   */
  public ConfigInjectorRCM(IDevice parentDevice, IDeviceFWAndHWInfo deviceInfo, IDeviceModule deviceModule) {
    super(parentDevice, deviceInfo, deviceModule);
  }

  /**
   * Left empty so that subclasses can call super and add only their own items on top.
   */
  @Override
  protected void injectItemsDependingOnExtensionModule(IConfiguration configuration) {
    // nothing to do
  }

}
