/*
 * Fills the current and voltage phase mappings, plus the current inversion flags, from one
 * twelve-byte device read at 606. The block holds six two-byte words: three current mappings for
 * L1 to L3, then three voltage mappings for L1 to L3. Each word is decoded through
 * PhaseMappingHelper. A static factory creates new, stateless instances, and nothing happens
 * without the item in the configuration.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.phasemapping.PhaseMappingHelper;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Loader for all configuration items for config item "IPhaseMappingConfiguration"
 *
 *
 */
public class LoaderPhaseMapping implements IConfigDeviceLoaderModbus {

    private LoaderPhaseMapping() {}

    public static IItemLoaderFactory<IPhaseMappingConfiguration> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService,
            final ByteBuffer inBuffer, final List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IPhaseMappingConfiguration.class)) {
            IPhaseMappingConfiguration phaseMappingConfig = config
                    .getConfigurationItem(IPhaseMappingConfiguration.class);

            inBuffer.clear();
            inBuffer.limit(12);
            modbusService.readData((short) 606, inBuffer, null);

            // Absolute getShort by offset keeps each word tied to its phase, whatever position
            // readData leaves.
            loadMappingI(phaseMappingConfig, Input.L1, inBuffer.getShort(0));
            loadMappingI(phaseMappingConfig, Input.L2, inBuffer.getShort(2));
            loadMappingI(phaseMappingConfig, Input.L3, inBuffer.getShort(4));

            loadMappingU(phaseMappingConfig, Input.L1, inBuffer.getShort(6));
            loadMappingU(phaseMappingConfig, Input.L2, inBuffer.getShort(8));
            loadMappingU(phaseMappingConfig, Input.L3, inBuffer.getShort(10));
        }
    }

    /**
     * Keeps only the low byte as a signed value, so 0x0081 becomes -127, is mapped from -127 and
     * is flagged inverted because it is negative; 0x0002 stays 2 and is not inverted.
     */
    private void loadMappingI(final IPhaseMappingConfiguration phaseMappingConfig, final Input input,
            final int intVal) {
        // reg to PasW conversion (index is mapped)
        int intValueToDecode = (byte) intVal;
        // The converter receives the signed value, including the negative codes that mark inverted
        // phases.
        phaseMappingConfig.getMappingI(input).setInitialValue(convertToInput(intValueToDecode));

        // get manual inversion settings
        phaseMappingConfig.getInvertI(input).setInitialValue(intValueToDecode < 0);
    }

    /**
     * Voltage words pass through whole, with no byte truncation, and carry no inversion flag.
     */
    private void loadMappingU(final IPhaseMappingConfiguration phaseMappingConfig, final Input input,
            final int intVal) {
        phaseMappingConfig.getMappingU(input).setInitialValue(convertToInput(intVal));
    }

    /**
     * An unknown code becomes a null mapping instead of an error.
     */
    private static Input convertToInput(final int intVal) {
        return PhaseMappingHelper.convertFromDeviceToConfig(intVal).orElse(null);
    }

    private static class LoaderFactory implements IItemLoaderFactory<IPhaseMappingConfiguration> {

        @Override
        public Class<IPhaseMappingConfiguration> getItemClass() {
            return IPhaseMappingConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader() {
            return new LoaderPhaseMapping();
        }
    }
}
