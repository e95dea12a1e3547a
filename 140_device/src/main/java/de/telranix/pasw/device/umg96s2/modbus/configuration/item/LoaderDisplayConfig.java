/*
 * Reads the display settings of the device over Modbus and stores them as initial values of the
 * display configuration item, doing nothing when the configuration has no such item. Two reads
 * share the caller's buffer: one register for contrast, then three consecutive registers for
 * static profile, cyclic profile and change-over time. Profile codes are mapped to profile types
 * through ProfileTypeMapping, while the numeric values are widened to unsigned ints.
 */
package de.telranix.pasw.device.umg96s2.modbus.configuration.item;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96s2.modbus.configuration.item.displayConfiguration.ProfileTypeMapping;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * loader for display-configuration
 *
 */
public class LoaderDisplayConfig implements IConfigDeviceLoaderModbus {

    /**
     * Widens a 16-bit register read as a signed short to the range 0..65535, e.g. a raw 0xFFFF
     * gives 65535 instead of -1.
     */
    private static final int MASK_SHORT_TO_UINT = 0xFFFF;

    /**
     * private constructor
     */
    private LoaderDisplayConfig() {
    }

    /**
     * factory-method to get an appropriate factory-instance
     *
     * @return an appropriate factory-instance
     */
    public static IItemLoaderFactory<IDisplayConfiguration> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService, final ByteBuffer byteBuffer, List<String> errMessages) throws IOException {
        // Without a display item nothing is read from the device.
        if (config.hasConfigurationItem(IDisplayConfiguration.class)) {
            IDisplayConfiguration displayConfig = config.getConfigurationItem(IDisplayConfiguration.class);

            // load display-contrast
            byteBuffer.clear();
            // Clearing and limiting to 2 bytes sizes the buffer for the single contrast register
            // at 35.
            byteBuffer.limit(2);
            modbusService.readData((short) 35, byteBuffer, null);
            displayConfig.getDisplayContrast().setInitialValue(byteBuffer.getShort() & MASK_SHORT_TO_UINT);

            // load display-profiles and change-over time
            byteBuffer.clear();
            // Six bytes cover registers 37 to 39; the three getShort calls below must stay in this
            // order because each consumes the next two bytes.
            byteBuffer.limit(6);
            modbusService.readData((short) 37, byteBuffer, null);
            displayConfig.getStaticDisplayProfile().setInitialValue(convertStaticProfile(byteBuffer.getShort()));
            displayConfig.getCyclicDisplayProfile().setInitialValue(convertCyclicProfile(byteBuffer.getShort()));
            displayConfig.getChangeOverTime().setInitialValue(byteBuffer.getShort() & MASK_SHORT_TO_UINT);

        }
    }

    /**
     *
     * @param code code read from device
     * @return static profile type
     */
    private static IDisplayConfiguration.ProfileType convertStaticProfile(final short code) {
        IDisplayConfiguration.ProfileType result = ProfileTypeMapping.getStaticProfileForCode(code);
        // Checked only when assertions are enabled; otherwise the mapping result is returned as it
        // is.
        assert result != null : "no static profile found for code " + code;
        return result;
    }

    /**
     *
     * @param code code read from device
     * @return cyclic profile type
     */
    private static IDisplayConfiguration.ProfileType convertCyclicProfile(final short code) {
        IDisplayConfiguration.ProfileType result = ProfileTypeMapping.getCyclicProfileForCode(code);
        assert result != null : "no cyclic profile found for code " + code;
        return result;
    }

    /**
     * {@link IItemLoaderFactory} for {@link LoaderDisplayConfig}
     */
    private static class LoaderFactory implements IItemLoaderFactory<IDisplayConfiguration> {

        @Override
        public Class<IDisplayConfiguration> getItemClass() {
            return IDisplayConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup parameters) {
            // Creates a new loader per call; device and parameters are not used because the loader
            // keeps no state.
            return new LoaderDisplayConfig();
        }
    }

}
