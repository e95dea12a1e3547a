/*
 * Reads the device's phase-mapping registers over Modbus and stores them as initial values in the
 * IPhaseMappingConfiguration. The factory hands out stateless loaders, and loadDeviceConfig reads
 * the whole register block in one call, then decodes one 16-bit word per input. Current words
 * carry an invert flag in bit 7, which byte sign extension exposes, while voltage words are mapped
 * as they are. The fourth current word is only requested and decoded when L4 is among the
 * configured current inputs.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.phasemapping.PhaseMappingHelper;
import de.telranix.pasw.value.core.api.tag.IType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Load the {@link IPhaseMappingConfiguration}
 */
public class LoaderPhaseMapping implements IConfigDeviceLoaderModbus {

    private LoaderPhaseMapping() {
    }

    /**
     * @return the factory for this {@link IItemLoaderFactory}
     */
    public static IItemLoaderFactory<IPhaseMappingConfiguration> getFactory() {
        return new LoaderFactory();
    }

    /** {@inheritDoc} */
    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {
        if (!config.hasConfigurationItem(IPhaseMappingConfiguration.class)) {
            // No settings of interest of this
            return;
        }
        IPhaseMappingConfiguration phaseMappingConfig = config.getConfigurationItem(IPhaseMappingConfiguration.class);

        // The read length depends on L4: 14 bytes (seven registers) with it, 12 bytes (six
        // registers) without.
        boolean hasInBaseDeviceIL4 = phaseMappingConfig.getCurrentInputs().contains(ITYPE_L4);
        // clear resets the limit to capacity, so the limit set next is what bounds the read; the
        // later getShort calls use absolute offsets and ignore position.
        inBuffer.clear();
        inBuffer.limit(hasInBaseDeviceIL4 ? 14 : 12);
        // Read all mapping registers in one step
        modbusService.readData((short) 606, inBuffer, null);
        // Register n of the block sits at byte offset 2n: currents L1 to L3, then voltages L1 to
        // L3, then current L4.
        loadMappingI(phaseMappingConfig, ITYPE_L1, inBuffer.getShort(0));
        loadMappingI(phaseMappingConfig, ITYPE_L2, inBuffer.getShort(2));
        loadMappingI(phaseMappingConfig, ITYPE_L3, inBuffer.getShort(4));
        loadMappingU(phaseMappingConfig, ITYPE_L1, inBuffer.getShort(6));
        loadMappingU(phaseMappingConfig, ITYPE_L2, inBuffer.getShort(8));
        loadMappingU(phaseMappingConfig, ITYPE_L3, inBuffer.getShort(10));
        if (hasInBaseDeviceIL4) {
            loadMappingI(phaseMappingConfig, ITYPE_L4, inBuffer.getShort(12));
        }
    }

    /**
     * These static fields are initialized when the class loads, before any loader instance exists,
     * although they are declared below the method that uses them.
     */
    private static final IType ITYPE_L1 = InputHelper.getTypeL1();
    private static final IType ITYPE_L2 = InputHelper.getTypeL2();
    private static final IType ITYPE_L3 = InputHelper.getTypeL3();
    private static final IType ITYPE_L4 = InputHelper.getTypeL4();

    private void loadMappingI(IPhaseMappingConfiguration phaseMappingConfig, IType input, int intVal) {
        // Cast to byte to get the sign for isInvert
        int intValueToDecode = (byte) intVal;
        phaseMappingConfig.getMappingI(input).setInitialValue(convertToInput(intValueToDecode));
        phaseMappingConfig.getInvertI(input) //
                .setInitialValue(intValueToDecode < 0); // if it is less than zero, then the most significant bit is set => invert bit is set
    }

    private void loadMappingU(IPhaseMappingConfiguration phaseMappingConfig, IType input, int intVal) {
        phaseMappingConfig.getMappingU(input).setInitialValue(convertToInput(intVal));
    }

    private static IType convertToInput(int intVal) {
        // A device code the helper cannot map leaves the initial value null instead of throwing.
        return PhaseMappingHelper.convertFromDeviceToConfig(intVal).orElse(null);
    }

    /**
     * Factory to create {@link LoaderPhaseMapping}
     */
    private static class LoaderFactory implements IItemLoaderFactory<IPhaseMappingConfiguration> {

        /** {@inheritDoc} */
        @Override
        public Class<IPhaseMappingConfiguration> getItemClass() {
            return IPhaseMappingConfiguration.class;
        }

        /** {@inheritDoc} */
        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            // Each call returns a new loader; it keeps no fields, so sharing is not needed.
            return new LoaderPhaseMapping();
        }
    }

}
