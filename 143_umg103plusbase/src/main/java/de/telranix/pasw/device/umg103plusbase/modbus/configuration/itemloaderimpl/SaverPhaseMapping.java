/*
 * Writes the phase mapping of the measurement inputs to the device in one Modbus transfer, but
 * only when the IPhaseMappingConfiguration item reports a change. saveDeviceConfig packs one
 * 16-bit word per input into the caller's outBuffer: current mappings for L1 to L3, voltage
 * mappings for L1 to L3, then the L4 current mapping when the configured current inputs include
 * L4. saveMappingI and saveMappingU read the configuration elements, convertToShort maps each one
 * through PhaseMappingHelper, and a current word is negated when its invert flag is set.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.phasemapping.PhaseMappingHelper;
import de.telranix.pasw.value.core.api.tag.IType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class SaverPhaseMapping implements IConfigDeviceSaverModbus {

    /**
     * Get the factory used to create the saver.
     *
     * @return an appropriate factory for this saver/item combination
     */
    public static IItemSaverFactory<IPhaseMappingConfiguration> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IPhaseMappingConfiguration.class)) {
            IPhaseMappingConfiguration pmConfig = config.getConfigurationItem(IPhaseMappingConfiguration.class);
            if (pmConfig.hasChanged()) {
                // L4 is decided from the current inputs only; with it the block grows from six to
                // seven words, that is from 12 to 14 bytes.
                boolean hasInBaseDeviceIL4 = pmConfig.getCurrentInputs().contains(ITYPE_L4);
                outBuffer.clear();
                // The order of these puts is the layout that is sent, so reordering them changes
                // what each word position carries.
                outBuffer.putShort(saveMappingI(pmConfig, ITYPE_L1));
                outBuffer.putShort(saveMappingI(pmConfig, ITYPE_L2));
                outBuffer.putShort(saveMappingI(pmConfig, ITYPE_L3));
                outBuffer.putShort(saveMappingU(pmConfig, ITYPE_L1));
                outBuffer.putShort(saveMappingU(pmConfig, ITYPE_L2));
                outBuffer.putShort(saveMappingU(pmConfig, ITYPE_L3));
                if (hasInBaseDeviceIL4) {
                    outBuffer.putShort(saveMappingI(pmConfig, ITYPE_L4));
                }
                // flip limits the send to the bytes just written.
                outBuffer.flip();

                modbusService.sendData((short) 0x025E, outBuffer, null);
            }
        }
    }

    /**
     * These are resolved once at class initialisation, before any instance method runs, even
     * though they are declared after saveDeviceConfig.
     */
    private static final IType ITYPE_L1 = InputHelper.getTypeL1();
    private static final IType ITYPE_L2 = InputHelper.getTypeL2();
    private static final IType ITYPE_L3 = InputHelper.getTypeL3();
    private static final IType ITYPE_L4 = InputHelper.getTypeL4();

    /**
     * Example: a mapping converted to 2 with invertI TRUE is sent as -2; a FALSE or null invert
     * flag leaves it at 2.
     */
    private short saveMappingI(IPhaseMappingConfiguration pmConfig, IType input) {
        short iValue = convertToShort(pmConfig.getMappingI(input).getValue());
        // if the value for ConfigElement invertI is 'true' as boolean, return '-iValue' otherwise value from MappingI
        return Boolean.TRUE.equals(pmConfig.getInvertI(input).getValue()) ? (short)-iValue : iValue;
    }

    private short saveMappingU(IPhaseMappingConfiguration pmConfig, IType input) {
        return convertToShort(pmConfig.getMappingU(input).getValue());
    }
    
    /**
     * An input the helper cannot convert yields 1 instead of failing, so such an entry is written
     * as 1.
     */
    private static short convertToShort(IType input) {
        return (short) ((int) PhaseMappingHelper.convertFromConfigToDevice(input).orElse(1));
    }

    /**
     * createSaver ignores both arguments, since the saver holds no state.
     */
    private static class SaverFactory implements IItemSaverFactory<IPhaseMappingConfiguration> {

        @Override
        public Class<IPhaseMappingConfiguration> getItemClass() {
            return IPhaseMappingConfiguration.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverPhaseMapping();
        }
    }

}
