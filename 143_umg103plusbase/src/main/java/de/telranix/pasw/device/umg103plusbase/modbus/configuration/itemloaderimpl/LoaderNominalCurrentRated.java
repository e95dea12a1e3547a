/*
 * Reads the rated nominal current from the device and sets it as the initial value of the
 * INominalCurrentRated configuration item. The read goes through NominalValuesLoader with the
 * shared buffer. The number is turned into a current single value for the fixed input from
 * NominalCurrentHelper, and that value is stored in the element for the same input. The factory
 * ignores its arguments and creates a new loader with no state each time.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentRated;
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
 * <li>{@link INominalCurrentRated}</li>
 * </ul>
 */
public class LoaderNominalCurrentRated implements IConfigDeviceLoaderModbus
{
  /**
   * Computed once per class. It is used both when creating the single value and when selecting the
   * element, which keeps them consistent.
   */
  private static final Input INPUT = NominalCurrentHelper.getInput();


  private LoaderNominalCurrentRated()
  {
  }


  public static IItemLoaderFactory<INominalCurrentRated> getFactory()
  {
    return new LoaderFactory();
  }


  @Override
  public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService,
                               final ByteBuffer inBuffer,
                               final List<String> errMessages) throws IOException
  {
    if(config.hasConfigurationItem(INominalCurrentRated.class))
    {
      final INominalCurrentRated nomCurrentConfig = config.getConfigurationItem(INominalCurrentRated.class);
      // Uses the rated-current read of NominalValuesLoader; apart from the target item, this is
      // the only difference from LoaderNominalCurrent.
      final double nomCurrent = NominalValuesLoader.loadNominalCurrentRated(modbusService, inBuffer);
      final ISingleValue singleValue = SingleValueFactory.createCurrentSV(nomCurrent, INPUT);
      // Only the element for INPUT is initialised.
      nomCurrentConfig.getNominalCurrent(INPUT).setInitialValue(singleValue);
    }
  }

  private static class LoaderFactory implements IItemLoaderFactory<INominalCurrentRated>
  {
    public LoaderFactory()
    {
    }


    @Override
    public Class<INominalCurrentRated> getItemClass()
    {
      return INominalCurrentRated.class;
    }


    @Override
    public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters)
    {
      return new LoaderNominalCurrentRated();
    }
  }
}
