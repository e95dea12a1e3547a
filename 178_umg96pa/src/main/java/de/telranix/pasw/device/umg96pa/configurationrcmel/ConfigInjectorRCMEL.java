/*
 * Configures a device that carries the RCM-EL extension module by reusing the RCM injector and
 * passing the RCM-EL module constant, both to the superclass constructor and through
 * getDeviceModule.
 */
package de.telranix.pasw.device.umg96pa.configurationrcmel;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg96pa.configurationrcm.ConfigInjectorRCM;
import de.telranix.pasw.device.umg96pa.moduletypes.DeviceModuleUMG96PA;

import java.util.Optional;

/**
 * Config injector for devices with the RCM-EL module.
 *
 */
public class ConfigInjectorRCMEL extends ConfigInjectorRCM
{
  public ConfigInjectorRCMEL(final IDevice device)
  {
    // No firmware and hardware info is supplied here, so the superclass receives null for it.
    super(device, null, DeviceModuleUMG96PA.MODULE_RCM_EL);
  }

  public ConfigInjectorRCMEL(final IDevice device, final IDeviceFWAndHWInfo deviceInfo)
  {
    super(device, deviceInfo, DeviceModuleUMG96PA.MODULE_RCM_EL);
  }

  @Override
  @SuppressWarnings("squid:S1452")
  protected Optional<IDeviceModule> getDeviceModule()
  {
    return Optional.of(DeviceModuleUMG96PA.MODULE_RCM_EL);
  }
}
