/*
 * Fills the nominal-frequency range from a two-byte device read at 63 when the configuration holds
 * that item. Only the second byte carries the code, which NominalFrequencyLoaderHelper maps to a
 * range. The range is set on the element for the input from NominalFrequencyHelper. A static
 * factory creates new, stateless instances.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plus.confighelper.NominalFrequencyHelper;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.nominalfrequency.NominalFrequencyLoaderHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Loader for all configuration items for config item "INominalFrequency"
 *
 *
 */
public class LoaderNominalFrequency implements IConfigDeviceLoaderModbus {

    private LoaderNominalFrequency() {}

    public static IItemLoaderFactory<INominalFrequency> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService,
            final ByteBuffer inBuffer, final List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(INominalFrequency.class)) {
            INominalFrequency nomFreqConfig = config.getConfigurationItem(INominalFrequency.class);

            // Nominal Frequency
            inBuffer.clear();
            inBuffer.limit(2);
            modbusService.readData((short) 63, inBuffer, null);
            // Absolute get(1) ignores the position readData leaves; the byte is signed, so a raw
            // 0x80 arrives as -128.
            byte frequency = inBuffer.get(1);
            // An unrecognised code yields a null range rather than an exception.
            INominalFrequency.Range range = NominalFrequencyLoaderHelper.convertFromDeviceToConfig(frequency)
                    .orElse(null);
            // The input is fetched from the helper on every load, and an absent element here
            // throws NullPointerException.
            nomFreqConfig.getNominalFrequency(NominalFrequencyHelper.getInput()).setInitialValue(range);
        }
    }

    private static class LoaderFactory implements IItemLoaderFactory<INominalFrequency> {

        @Override
        public Class<INominalFrequency> getItemClass() {
            return INominalFrequency.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader() {
            return new LoaderNominalFrequency();
        }
    }
}
