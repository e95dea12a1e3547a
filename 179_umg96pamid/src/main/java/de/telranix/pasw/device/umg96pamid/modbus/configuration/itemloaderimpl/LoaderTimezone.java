/*
 * Reads the time-zone settings from the device into the TimeZoneConfigProxy item of a
 * configuration, delegating the Modbus read to TimeZoneLoadTools. A nested factory registers it
 * for TimeZoneConfigProxy and creates a new, stateless loader per request.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.TimeZoneConfigProxy;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.timezone.TimeZoneLoadTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Timezone Loader. Lädt die Zeitzoneneinstellungen aus dem Gerät.
 */
public class LoaderTimezone implements IConfigDeviceLoaderModbus
{

  /**
   * Private, so instances only come from the nested factory.
   */
  private LoaderTimezone()
  {
  }

  /**
   * Fabrikmethode. Erzeugt einen Loader für die Zeitzoneneinstellungen.
   *
   * @return Fabrik
   */
  public static IItemLoaderFactory<TimeZoneConfigProxy> getFactory()
  {
    return new LoaderFactory();
  }

  @Override
  public void loadDeviceConfig(IConfiguration config,
                               IModbusService modbusService,
                               ByteBuffer inBuffer,
                               List<String> errMessages) throws IOException
  {
    // When the configuration has no TimeZoneConfigProxy item, the method returns without reading
    // from the device; an IOException from the read reaches the caller unchanged.
    if (config.hasConfigurationItem(TimeZoneConfigProxy.class))
    {
      TimeZoneConfigProxy timeZone = config.getConfigurationItem(TimeZoneConfigProxy.class);

      // The caller's Modbus service and input buffer are passed through as they are.
      TimeZoneLoadTools.loadDeviceConfig(timeZone, modbusService, inBuffer);
    }
  }

  private static class LoaderFactory implements IItemLoaderFactory<TimeZoneConfigProxy>
  {

    @Override
    public Class<TimeZoneConfigProxy> getItemClass()
    {
      return TimeZoneConfigProxy.class;
    }

    /**
     * Device and load parameters are not used, since the loader holds no state.
     */
    @Override
    public IConfigDeviceLoaderModbus createLoader(IDevice device,
                                                  Lookup loadParameters)
    {
      return new LoaderTimezone();
    }
  }
}
