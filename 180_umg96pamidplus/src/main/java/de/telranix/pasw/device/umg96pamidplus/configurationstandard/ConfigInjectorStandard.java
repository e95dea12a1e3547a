/*
 * Injector for a device with no extension module. It binds BaseConfigItemInjector to
 * DeviceModuleCommon.MODULE_NONE, with or without firmware/hardware info, and injects nothing
 * module-specific.
 */
package de.telranix.pasw.device.umg96pamidplus.configurationstandard;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg96pamid.configurationinjector.BaseConfigItemInjector;

public class ConfigInjectorStandard extends BaseConfigItemInjector {

  public ConfigInjectorStandard(IDevice parentDevice) {
    super(parentDevice, null, DeviceModuleCommon.MODULE_NONE);
  }

  public ConfigInjectorStandard(IDevice parentDevice, IDeviceFWAndHWInfo deviceInfo) {
    super(parentDevice, deviceInfo, DeviceModuleCommon.MODULE_NONE);
  }

  /**
   * Without an extension module there are no extra items, so this hook stays empty.
   */
  @Override
  protected void injectItemsDependingOnExtensionModule(IConfiguration configuration) {
    // nothing to do
  }

}
