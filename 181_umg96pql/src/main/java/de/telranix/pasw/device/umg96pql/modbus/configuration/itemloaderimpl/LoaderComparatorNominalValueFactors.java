/*
 * Reads six comparator nominal-value factors as consecutive floats starting at one Modbus register
 * and stores each, rounded to two decimals, as the initial value of the matching factor; nothing
 * is read when the configuration lacks the item.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IComparatorsNomValueFactorsConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * This loader loads the comparator's nominal properties factors
 * <p>
 */
public class LoaderComparatorNominalValueFactors implements IConfigDeviceLoaderModbus {

    /**
     * Start register, cast to short for readData; 31905 is below 32767, so the cast keeps its
     * value.
     */
    static final int MODBUS_REG_CONFIG_COMPARATOR_NOMINAL_VALUES_FACTOR = 31905;    

    private LoaderComparatorNominalValueFactors() {
    }

    public static IItemLoaderFactory<IComparatorsNomValueFactorsConfiguration> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {

        if (config.hasConfigurationItem(IComparatorsNomValueFactorsConfiguration.class)) {
            
            IComparatorsNomValueFactorsConfiguration paramConfig = config.getConfigurationItem(IComparatorsNomValueFactorsConfiguration.class);

            inBuffer.clear();
            // Clearing resets the position to zero, and the limit of 6 × 4 = 24 bytes bounds the
            // buffer to exactly six floats for the read and the loop below.
            inBuffer.limit(6*Float.BYTES);

            modbusService.readData((short) MODBUS_REG_CONFIG_COMPARATOR_NOMINAL_VALUES_FACTOR, inBuffer, null);

            for (int i = 0; i < 6; i++) {
                var floatValueTemp = (double)inBuffer.getFloat();
                // Rounds to two decimals: 1.23456 becomes 123.456, rounds to 123, then 1.23; a
                // device value with magnitude below 0.005 ends up as 0.0 and is therefore replaced
                // by 1.0 below.
                var floatValue = Math.round(floatValueTemp*100.0)/100.0;
                
                //a factor of 0.0 is replaced by 1.0
                paramConfig.getFactor(i).setInitialValue(floatValue==0.0d? 1.0d : floatValue);
            }
            
        }
    }

    /**
     * Each createLoader call returns a new stateless loader; device and load parameters are
     * ignored.
     */
    private static class LoaderFactory implements IItemLoaderFactory<IComparatorsNomValueFactorsConfiguration> {

        @Override
        public Class<IComparatorsNomValueFactorsConfiguration> getItemClass() {
            return IComparatorsNomValueFactorsConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            return new LoaderComparatorNominalValueFactors();
        }
    }
}
