/*
 * Loads the active averaging times for current, power and voltage from device registers into the
 * averaging time configuration item, if present. Instances are made only through the factory. Each
 * register holds an index in its second byte, which AveragingTimesHelper turns into a time base
 * value.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.averagingtimes.AveragingTimesHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class LoaderAveragingTimes
    implements IConfigDeviceLoaderModbus
{
  /**
   * Only the nested factory creates loaders.
   */
  private LoaderAveragingTimes()
  {
  }


  public static IItemLoaderFactory<IAverageTimesConfiguration> getFactory()
  {
    return new LoaderFactory();
  }


  /**
   * Two reads are needed, because current and power sit in two consecutive registers at 57 and
   * voltage sits in a separate register at 73.
   */
  @Override
  public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages)
      throws IOException
  {
    if (config.hasConfigurationItem(IAverageTimesConfiguration.class)) {
      IAverageTimesConfiguration avgTimesConfig = config.getConfigurationItem(IAverageTimesConfiguration.class);

      //-------- load the active averaging times for current and power---------
      inBuffer.clear();
      // Two registers, four bytes; the index reads below use absolute positions, so the buffer
      // position does not matter.
      inBuffer.limit(4);
      modbusService.readData((short) 57, inBuffer, null);
      //second byte = index of averaging time current
      loadAveragingTime(avgTimesConfig, IAverageTimesConfiguration.ValueGroup.CURRENT, inBuffer.get(1));
      //4th byte = index of averaging time power
      loadAveragingTime(avgTimesConfig, IAverageTimesConfiguration.ValueGroup.POWER, inBuffer.get(3));

      //-------- load the active averaging time for voltage ---------
      inBuffer.clear();
      // One register, two bytes.
      inBuffer.limit(2);
      modbusService.readData((short) 73, inBuffer, null);
      //second byte
      loadAveragingTime(avgTimesConfig, IAverageTimesConfiguration.ValueGroup.VOLTAGE, inBuffer.get(1));
    }
  }


  /**
   * Sets the initial value, so the loaded time is the baseline for the element rather than a user
   * change.
   */
  private void loadAveragingTime(IAverageTimesConfiguration avgTimesConfig, IAverageTimesConfiguration.ValueGroup valGroup, int intVal)
  {
    Element<TimeBaseValues> timeBaseEle = avgTimesConfig.getAverageTime(valGroup);
    timeBaseEle.setInitialValue(avgTimeIndex2AvgTime(intVal));
  }

  /**
   * Returns null if the device index has no matching time base, so the element is left without a
   * value.
   */
  private static TimeBaseValues avgTimeIndex2AvgTime(int intVal)
  {
    return AveragingTimesHelper.convertFromDeviceToConfig(intVal).orElse(null);
  }

  //======================================================================
  //= private
  private static class LoaderFactory
      implements IItemLoaderFactory<IAverageTimesConfiguration>
  {

    @Override
    public Class<IAverageTimesConfiguration> getItemClass()
    {
      return IAverageTimesConfiguration.class;
    }

    /**
     * Load parameters are ignored; this loader needs no firmware information.
     */
    @Override
    public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters)
    {
      return new LoaderAveragingTimes();
    }

  }
}
