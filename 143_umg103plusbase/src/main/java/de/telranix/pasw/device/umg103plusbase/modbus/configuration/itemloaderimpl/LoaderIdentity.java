/*
 * Loads the device name and, where supported, the device description into the IIdentity
 * configuration item. The name is always read from the device. The description is read only if the
 * load parameters carry an IDeviceFeatureSupport whose features include HAS_FEATURES_OF_SWT. If
 * the description is not read, or comes back null or empty, the description element is set to its
 * default instead. The factory hands the load parameters to each new loader, which keeps them only
 * for this feature check.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.devicedecl.DeviceFeatureCommon;
import de.telranix.pasw.device.umg103plusbase.devicedecl.IDeviceFeatureSupport;
import de.telranix.pasw.device.umg103plusbase.modbus.devicename.DeviceNameLoader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

public class LoaderIdentity implements IConfigDeviceLoaderModbus
{
  /**
   * Load parameters from the factory, consulted only for the feature lookup.
   */
  private final Lookup m_LoadParams;


  private LoaderIdentity(final Lookup loadParameters)
  {
    m_LoadParams = loadParameters;
  }


  public static IItemLoaderFactory<IIdentity> getFactory()
  {
    return new LoaderFactory();
  }


  @Override
  public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService,
                               final ByteBuffer inBuffer,
                               final List<String> errMessages) throws IOException
  {
    if(config.hasConfigurationItem(IIdentity.class))
    {
      final IIdentity identCfg = config.getConfigurationItem(IIdentity.class);

      // name
      final String deviceName = DeviceNameLoader.loadDeviceName(modbusService);
      // The name is read from the device even if the item has no name element; a null element is
      // simply skipped.
      Optional.ofNullable(identCfg.getName()).ifPresent(ele -> ele.setInitialValue(deviceName));

      // - description, if we have support for the description
      boolean hasDescriptionFromDevice = false;
      if(hasDeviceSupportForDescriptionStorage())
      {
        // description
        final String deviceDescription = DeviceNameLoader.loadDeviceDescription(modbusService);
        hasDescriptionFromDevice = !Strings.isNullOrEmpty(deviceDescription);
        if(hasDescriptionFromDevice)
          Optional.ofNullable(identCfg.getDescription()).ifPresent(ele -> ele.setInitialValue(deviceDescription));
      }
      // Covers both the unsupported case and an empty or null description from the device, so in
      // either case the description element receives a value.
      if(!hasDescriptionFromDevice)
        Optional.ofNullable(identCfg.getDescription()).ifPresent(Element::initWithDefault);
    }
  }

  private boolean hasDeviceSupportForDescriptionStorage()
  {
    // Yields false if the lookup holds no IDeviceFeatureSupport or it returns no feature set. Only
    // a present set that contains the flag gives true.
    return Optional.ofNullable(m_LoadParams.lookup(IDeviceFeatureSupport.class))
                   .map(IDeviceFeatureSupport::getDeviceFeatures)
                   .map(feature -> feature.contains(DeviceFeatureCommon.HAS_FEATURES_OF_SWT))
                   .orElse(false);
  }

  private static class LoaderFactory implements IItemLoaderFactory<IIdentity>
  {

    @Override
    public Class<IIdentity> getItemClass()
    {
      return IIdentity.class;
    }


    @Override
    public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters)
    {
      // Passes the load parameters on, because the feature check needs them when loadDeviceConfig
      // runs.
      return new LoaderIdentity(loadParameters);
    }

  }
}
