/*
 * Loads this device's peripherals settings through the shared AbstractLoaderPeripheralsConfig,
 * supplying the ConnUsageHelper from the umg96pamid configuration package.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripherals.IConnUsageHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.AbstractLoaderPeripheralsConfig;
import de.telranix.pasw.device.umg96pamid.configuration.peripherals.ConnUsageHelper;

import org.openide.util.Lookup;

public class LoaderPeripheralsConfig extends AbstractLoaderPeripheralsConfig
{

  /**
   * Private, so loaders are only made by the nested factory, which passes its load parameters
   * straight to the base class.
   */
  private LoaderPeripheralsConfig(Lookup loadParameters)
  {
    super(loadParameters);
  }

  /**
   * Fabrikmethode. Die Fabrik übergibt die Loadparameter an den erzeugten Loader.
   *
   * @return Fabrik
   */
  public static IItemLoaderFactory<IPeripheralsConfig> getFactory()
  {
    return new LoaderFactory();
  }

  @Override
  protected IConnUsageHelper getConnUsageHelper()
  {
    // The same getInstance call is made each time the base class asks; this loader keeps no
    // reference to the helper.
    return ConnUsageHelper.getInstance();
  }

  private static class LoaderFactory implements IItemLoaderFactory<IPeripheralsConfig>
  {

    @Override
    public Class<IPeripheralsConfig> getItemClass()
    {
      return IPeripheralsConfig.class;
    }

    /**
     * The device argument is not used; each call yields a fresh loader bound to the given load
     * parameters.
     */
    @Override
    public IConfigDeviceLoaderModbus createLoader(IDevice device,
                                                  Lookup loadParameters)
    {
      return new LoaderPeripheralsConfig(loadParameters);
    }
  }
}
