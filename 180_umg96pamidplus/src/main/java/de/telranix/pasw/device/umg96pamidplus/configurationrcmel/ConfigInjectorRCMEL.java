/*
 * Injector for the RCM EL module. It reuses the RCM injector with MODULE_RCM_EL and also adds a
 * time-set-for-slave-devices item when the module firmware release is high enough. If the release
 * is unknown, the item is also added.
 */
package de.telranix.pasw.device.umg96pamidplus.configurationrcmel;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetForSlaveDevicesConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.TimeSetForSlaveDevicesConfiguration;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg96pamidplus.configurationrcm.ConfigInjectorRCM;
import de.telranix.pasw.device.umg96pamidplus.moduletypes.DeviceModuleUMG96PAMidPlus;

public class ConfigInjectorRCMEL extends ConfigInjectorRCM {

  public ConfigInjectorRCMEL(IDevice parentDevice) {
    super(parentDevice, null, DeviceModuleUMG96PAMidPlus.MODULE_RCM_EL);
  }

  public ConfigInjectorRCMEL(IDevice parentDevice, IDeviceFWAndHWInfo deviceInfo) {
    super(parentDevice, deviceInfo, DeviceModuleUMG96PAMidPlus.MODULE_RCM_EL);
  }

  /**
   * The release check gives: 2.1 passes, 2.09 fails because it is below 2.0949998, and an empty
   * release counts as passing. The hasConfigurationItem test stops a second item of the same type
   * being added when the configuration already holds one.
   */
  @Override
  protected void injectItemsDependingOnExtensionModule(IConfiguration configuration) {
    // call super class
    super.injectItemsDependingOnExtensionModule(configuration);

    // time set for slave devices
    if (getFirmwareReleaseModule()
      .map(release -> release >= 2.0949998f)
      .orElse(true) // default to true when the module release is unknown
      && !configuration.hasConfigurationItem(ITimeSetForSlaveDevicesConfiguration.class)) {
      // A new item instance is created for each configuration it is injected into.
      injectConfigItem(configuration, new TimeSetForSlaveDevicesConfiguration());
    }
  }

}
