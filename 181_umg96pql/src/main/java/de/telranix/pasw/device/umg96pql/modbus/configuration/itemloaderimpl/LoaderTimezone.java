/*
 * Loads the device's timezone into the configuration's TimeZoneConfigProxy item. The Modbus
 * reading and decoding are left entirely to TimeZoneLoadTools. The nested factory returns a new,
 * stateless loader for each request and ignores both the device and the load parameters.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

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
 * Factory and loader getting the timezone of UMG device.
 */
public class LoaderTimezone implements IConfigDeviceLoaderModbus {

    private LoaderTimezone() {
    }

    public static IItemLoaderFactory<TimeZoneConfigProxy> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {
        // Configurations that lack a timezone item are left untouched, and no Modbus traffic
        // occurs for them.
        if (config.hasConfigurationItem(TimeZoneConfigProxy.class)) {
            TimeZoneConfigProxy timeZone = config.getConfigurationItem(TimeZoneConfigProxy.class);
            // The proxy, service and shared buffer are passed through unchanged. The error message
            // list is not forwarded, so any failure can only surface as the declared IOException
            // or as an unchecked exception.
            TimeZoneLoadTools.loadDeviceConfig(timeZone, modbusService, inBuffer);
        }
    }

    /**
     * Registers the loader under TimeZoneConfigProxy, so it is chosen only for that item type.
     */
    private static class LoaderFactory implements IItemLoaderFactory<TimeZoneConfigProxy> {

        public Class<TimeZoneConfigProxy> getItemClass() {
            return TimeZoneConfigProxy.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            // A new loader is created on each call, even though the loader holds no fields.
            return new LoaderTimezone();
        }
    }
}
