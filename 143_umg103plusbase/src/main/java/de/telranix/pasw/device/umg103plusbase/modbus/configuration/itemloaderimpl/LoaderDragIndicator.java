/*
 * Reads the drag indicator settings from the device over Modbus and stores them as initial values
 * of the IDragIndicatorConfig item, if the configuration has one. Loaders are created only through
 * the factory returned by getFactory. Its createLoader ignores the device and the load parameters
 * and returns a new loader that holds no state. loadDeviceConfig makes one read of three
 * consecutive 16-bit values into the shared buffer and consumes them in order: period length, sync
 * mode index and boundary time.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.dragindicator.DragIndicatorLoaderHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Loads the following {@link IConfigurationItem} elements
 * <ul>
 * <li>{@link IDragIndicatorConfig}</li>
 * <li>{@link IDragIndicatorConfig#getPeriodLengthForPredefinedOptions()}</li>
 * <li>{@link IDragIndicatorConfig#getSyncMode()}</li>
 * <li>{@link IDragIndicatorConfig#getBoundaryTime()}</li>
 * </ul>
 */
public class LoaderDragIndicator implements IConfigDeviceLoaderModbus
{
  /**
   * Private, so instances come only from LoaderFactory.createLoader.
   */
  private LoaderDragIndicator()
  {
  }


  public static IItemLoaderFactory<IDragIndicatorConfig> getFactory()
  {
    return new LoaderFactory();
  }


  @Override
  public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService,
                               final ByteBuffer inBuffer,
                               final List<String> errMessages) throws IOException
  {
    if(config.hasConfigurationItem(IDragIndicatorConfig.class))
    {
      IDragIndicatorConfig dragIndCfg = config.getConfigurationItem(IDragIndicatorConfig.class);

      // address 0x0335
      inBuffer.clear();
      // Six bytes cover three 16-bit registers from the start address. The clear beforehand resets
      // the position and limit left by earlier loaders that share this buffer.
      inBuffer.limit(6);
      modbusService.readData((short)0x0335, inBuffer, null);
      // Masking with 0xffff treats the register as unsigned, so a raw 0xFFFF is passed on as 65535
      // rather than -1.
      dragIndCfg.getPeriodLengthForPredefinedOptions().setInitialValue(TimeBaseValues.convertTimeBase2TimeBaseValue(inBuffer.getShort() & 0xffff));
      final short syncModeIndex = inBuffer.getShort();
      // An index the helper cannot map leaves the sync mode with a null initial value.
      final IInOutChannelIndex syncMode = DragIndicatorLoaderHelper.getSyncModeByIndex(syncModeIndex).orElse(null);
      dragIndCfg.getSyncMode().setInitialValue(syncMode);
      // The third relative getShort takes the last of the six bytes, with the same unsigned
      // masking as the period length.
      dragIndCfg.getBoundaryTime().setInitialValue(inBuffer.getShort() & 0xffff);
    }
  }

  private static class LoaderFactory implements IItemLoaderFactory<IDragIndicatorConfig>
  {
    public LoaderFactory()
    {
    }


    @Override
    public Class<IDragIndicatorConfig> getItemClass()
    {
      return IDragIndicatorConfig.class;
    }


    @Override
    public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters)
    {
      return new LoaderDragIndicator();
    }
  }
}
