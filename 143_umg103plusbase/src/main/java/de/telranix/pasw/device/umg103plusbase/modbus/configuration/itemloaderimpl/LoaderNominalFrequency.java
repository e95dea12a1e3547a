/*
 * Sets the nominal frequency range of the INominalFrequency configuration item. For a device whose
 * lookup contains an IIsMIDDevice trait, nothing is read and the item is initialised with its
 * defaults. Otherwise one 16-bit register is read, and its second byte is converted to a range by
 * NominalFrequencyLoaderHelper. The factory passes the device to each new loader so that the trait
 * check can be made at load time.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.traits.IIsMIDDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.confighelper.NominalFrequencyHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.nominalfrequency.NominalFrequencyLoaderHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Loads the following {@link IConfigurationItem} elements
 * <ul>
 * <li>{@link INominalFrequency}</li>
 * </ul>
 */
public class LoaderNominalFrequency implements IConfigDeviceLoaderModbus
{
  /**
   * Device the loader was created for; only its lookup is used, to detect the MID trait.
   */
  private final IDevice m_Device;


  private LoaderNominalFrequency(final IDevice device)
  {
    m_Device = device;
  }


  public static IItemLoaderFactory<INominalFrequency> getFactory()
  {
    return new LoaderFactory();
  }


  @Override
  public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService,
                               final ByteBuffer inBuffer,
                               final List<String> errMessages) throws IOException
  {
    if(config.hasConfigurationItem(INominalFrequency.class))
    {
      INominalFrequency nomFreqConfig = config.getConfigurationItem(INominalFrequency.class);
      if(m_Device.getLookup().lookup(IIsMIDDevice.class) != null)
      {
        // MID device: use defaults
        nomFreqConfig.initWithDefaults();
      }
      else
      {
        // address 0x003f
        inBuffer.clear();
        // Two bytes are exactly one register.
        inBuffer.limit(2);
        modbusService.readData((short)0x003f, inBuffer, null);
        // The absolute get reads index 1 whatever position the read leaves behind, so only the
        // second byte of the register is evaluated and the first is ignored.
        byte frequency = inBuffer.get(1);

        // A byte the helper cannot convert gives a null range as the initial value.
        INominalFrequency.Range range = NominalFrequencyLoaderHelper.convertFromDeviceToConfig(frequency).orElse(null);
        // TODO: perhaps a check if null and display a warning that a value could not be loaded. Except if it's a MID version

        nomFreqConfig.getNominalFrequency(NominalFrequencyHelper.getInput()).setInitialValue(range);
      }
    }
  }

  private static class LoaderFactory implements IItemLoaderFactory<INominalFrequency>
  {

    @Override
    public Class<INominalFrequency> getItemClass()
    {
      return INominalFrequency.class;
    }


    @Override
    public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters)
    {
      // Keeps the device so the MID check can run inside loadDeviceConfig.
      return new LoaderNominalFrequency(device);
    }

  }
}
