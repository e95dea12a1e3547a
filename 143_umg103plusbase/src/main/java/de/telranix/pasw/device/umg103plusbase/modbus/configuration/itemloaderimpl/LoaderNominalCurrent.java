/*
 * Reads the nominal current from the device and stores it as the initial value of the
 * INominalCurrent configuration item. The register access is handed to NominalValuesLoader
 * together with the shared buffer. The returned number is wrapped into a current single value for
 * one fixed input taken from NominalCurrentHelper. Instances come only from the factory, which
 * ignores its arguments and returns a new loader that holds no state.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.umg103plusbase.confighelper.NominalCurrentHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.nominalvalues.NominalValuesLoader;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Loads the following {@link IConfigurationItem} elements
 * <ul>
 * <li>{@link INominalCurrent}</li>
 * </ul>
 */
public class LoaderNominalCurrent implements IConfigDeviceLoaderModbus
{
  /**
   * Resolved once when the class loads. The same input both builds the single value and selects
   * the element, so the two always match.
   */
  private static final Input INPUT = NominalCurrentHelper.getInput();


  private LoaderNominalCurrent()
  {
  }


  public static IItemLoaderFactory<INominalCurrent> getFactory()
  {
    return new LoaderFactory();
  }


  @Override
  public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService,
                               final ByteBuffer inBuffer,
                               final List<String> errMessages) throws IOException
  {
    if(config.hasConfigurationItem(INominalCurrent.class))
    {
      INominalCurrent nomCurrentConfig = config.getConfigurationItem(INominalCurrent.class);
      // The shared buffer goes to the helper, which may use it for its own read.
      double nomCurrent = NominalValuesLoader.loadNominalCurrent(modbusService, inBuffer);
      final ISingleValue singleValue = SingleValueFactory.createCurrentSV(nomCurrent, INPUT);
      // The element for INPUT receives the value as its initial value; no other input is touched.
      nomCurrentConfig.getNominalCurrent(INPUT).setInitialValue(singleValue);
    }
  }

  private static class LoaderFactory implements IItemLoaderFactory<INominalCurrent>
  {
    public LoaderFactory()
    {
    }


    @Override
    public Class<INominalCurrent> getItemClass()
    {
      return INominalCurrent.class;
    }


    @Override
    public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters)
    {
      return new LoaderNominalCurrent();
    }
  }
}
