/*
 * Reads the nominal voltage from the device and sets it as the initial value of the
 * INominalVoltage configuration item. NominalValuesLoader does the register access with the shared
 * buffer. The result is wrapped into a voltage single value for the fixed input Input.Overall,
 * which is not taken from a helper as in the current loaders. Loaders are created only through the
 * factory, which ignores its arguments.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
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
 * <li>{@link INominalVoltage}</li>
 * </ul>
 */
public class LoaderNominalVoltage implements IConfigDeviceLoaderModbus
{
  /**
   * The same input creates the voltage single value and selects the element that receives it.
   */
  private static final Input INPUT = Input.Overall;


  private LoaderNominalVoltage()
  {
  }


  public static IItemLoaderFactory<INominalVoltage> getFactory()
  {
    return new LoaderFactory();
  }


  @Override
  public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService,
                               final ByteBuffer inBuffer,
                               final List<String> errMessages) throws IOException
  {
    if(config.hasConfigurationItem(INominalVoltage.class))
    {
      final INominalVoltage nomVoltageConfig = config.getConfigurationItem(INominalVoltage.class);
      // The shared buffer is passed on so the helper can use it for its read.
      final double nomVoltage = NominalValuesLoader.loadNominalVoltage(modbusService, inBuffer);
      final ISingleValue singleValue = SingleValueFactory.createVoltageSV(nomVoltage, INPUT);
      // Only the element for Input.Overall gets an initial value.
      nomVoltageConfig.getNominalVoltage(INPUT).setInitialValue(singleValue);
    }
  }

  private static class LoaderFactory implements IItemLoaderFactory<INominalVoltage>
  {
    public LoaderFactory()
    {
    }


    @Override
    public Class<INominalVoltage> getItemClass()
    {
      return INominalVoltage.class;
    }


    @Override
    public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters)
    {
      return new LoaderNominalVoltage();
    }
  }
}
