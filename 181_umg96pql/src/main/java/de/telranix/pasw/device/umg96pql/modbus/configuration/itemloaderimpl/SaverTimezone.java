/*
 * Writes the time-zone configuration item to the device over Modbus. The factory returned by
 * getFactory reports TimeZoneConfigProxy as its item class and creates a saver that holds no
 * state. saveDeviceConfig hands the actual write to TimeZoneSaveTools.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.TimeZoneConfigProxy;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.timezone.TimeZoneSaveTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * class to save {@link TimeZoneConfigProxy} to device,
 * implemented using {@link TimeZoneSaveTools}
 */
public class SaverTimezone implements IConfigDeviceSaverModbus {

    /**
     * Private, so instances come only from the nested factory; with no fields, every saver it
     * creates behaves the same.
     */
    private SaverTimezone() {
    }

    /**
     * Returns an {@link IItemSaverFactory} for {@link TimeZoneConfigProxy}.
     * 
     * @return saver, not null
     */
    public static IItemSaverFactory<TimeZoneConfigProxy> getFactory() {
        // A new factory is returned on each call; it holds no state, so separate factories are
        // interchangeable.
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> list) throws IOException {
        // When the configuration has no time-zone item, nothing is written and outBuffer is left
        // untouched. The list argument is unused on both paths.
        if (config.hasConfigurationItem(TimeZoneConfigProxy.class)) {
            final TimeZoneConfigProxy timeZone = config.getConfigurationItem(TimeZoneConfigProxy.class);
            TimeZoneSaveTools.saveDeviceConfig(timeZone, modbusService, outBuffer);
        }
    }

    private static class SaverFactory implements IItemSaverFactory<TimeZoneConfigProxy> {

        @Override
        public Class<TimeZoneConfigProxy> getItemClass() {
            return TimeZoneConfigProxy.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup lkp) {
            // Both device and lkp are ignored; the saver needs nothing from them.
            return new SaverTimezone();
        }

    }
}
