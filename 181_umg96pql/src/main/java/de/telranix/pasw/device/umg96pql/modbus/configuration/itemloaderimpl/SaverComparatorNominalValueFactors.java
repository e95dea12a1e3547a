/*
 * Writes the six comparator nominal-value factors to the device in one Modbus write. The factors
 * are taken by index from the configuration item. Each one is narrowed to a 32-bit float and
 * packed back to back into the caller's buffer before the send. The nested factory creates a new,
 * stateless saver for each request.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IComparatorsNomValueFactorsConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/*
 * Device saver for Nominal Value Factors for Comparators.
 */
public class SaverComparatorNominalValueFactors implements IConfigDeviceSaverModbus {

    /**
     * Start register of the factor block; the six floats occupy consecutive registers from here.
     */
    static final int MODBUS_REG_CONFIG_COMPARATOR_NOMINAL_VALUES_FACTOR = 31905;

    private SaverComparatorNominalValueFactors() {
    }

    public static IItemSaverFactory<IComparatorsNomValueFactorsConfiguration> getFactory() {

        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {

        if (config.hasConfigurationItem(IComparatorsNomValueFactorsConfiguration.class)) {

            // Saver for the Modbus-access
            IComparatorsNomValueFactorsConfiguration paramConfig
                    = config.getConfigurationItem(IComparatorsNomValueFactorsConfiguration.class);
            // Resets any position and limit left in the shared buffer so that the factors start at
            // byte zero.
            outBuffer.clear();

            // The loop covers indices 0 to 5 only, whatever else the item may hold. Six factors of
            // four bytes each give 24 bytes, which is twelve 16-bit registers.
            for (int i = 0; i < 6; i += 1) {
                // Auto-unboxing in floatValue means a factor whose value is null throws
                // NullPointerException, and the write does not happen.
                Double floatValue = paramConfig.getFactor(i).getValue();
                // Narrowing from double to float can drop precision; for example 0.1 is stored as
                // the nearest float, not as the exact double.
                outBuffer.putFloat(floatValue.floatValue());
            }
            // Flip sets the limit to the 24 bytes written and the position to zero, so the send
            // covers exactly those bytes.
            outBuffer.flip();
            modbusService.sendData((short) MODBUS_REG_CONFIG_COMPARATOR_NOMINAL_VALUES_FACTOR, outBuffer, null);
        }
    }

    private static class SaverFactory implements IItemSaverFactory<IComparatorsNomValueFactorsConfiguration> {

        public Class<IComparatorsNomValueFactorsConfiguration> getItemClass() {
            return IComparatorsNomValueFactorsConfiguration.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverComparatorNominalValueFactors();
        }
    }
}
