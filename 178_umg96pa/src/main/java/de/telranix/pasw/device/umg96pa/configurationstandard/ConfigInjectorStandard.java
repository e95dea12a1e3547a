/*
 * Injects configuration items for a device without an extension module. The base injector drives
 * the process and calls back into injectItemsDependingOnExtensionModule, getDeviceModule and
 * createPeripheralConfig. Here those callbacks add a transformer item and a peripheral config
 * built for the no-module case.
 */
package de.telranix.pasw.device.umg96pa.configurationstandard;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.Transformer;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg96pa.configuration.PeripheralConfig;
import de.telranix.pasw.device.umg96pa.configurationinjector.BaseConfigItemInjector;

import java.util.Optional;

public class ConfigInjectorStandard extends BaseConfigItemInjector
{

  public ConfigInjectorStandard(final IDevice device)
  {
    super(device);
  }

  public ConfigInjectorStandard(IDevice device, final IDeviceFWAndHWInfo deviceInfo)
  {
    super(device, deviceInfo);
  }

  @Override
  protected void injectItemsDependingOnExtensionModule(final IConfiguration config)
  {
    // The transformer is added only when the configuration holds no ITransformer item, so an
    // existing one is kept and a repeated call adds no duplicate.
    if (!config.hasConfigurationItem(ITransformer.class))
    {
      injectConfigItem(config, (IConfigItemFactory) new Transformer(getDevice()));
    }

    injectPeripheralsConfigAndValueAdjust(config);
  }

  @Override
  @SuppressWarnings("squid:S1452")
  protected Optional<IDeviceModule> getDeviceModule()
  {
    return Optional.of(DeviceModuleCommon.MODULE_NONE);
  }

  @Override
  protected IPeripheralsConfig createPeripheralConfig()
  {
    // Builds the peripheral config from the device, the MODULE_NONE module reported above and the
    // firmware release held by the base class.
    return new PeripheralConfig(getDevice(), getDeviceModule(), getFirmwareRelease());
  }
}
