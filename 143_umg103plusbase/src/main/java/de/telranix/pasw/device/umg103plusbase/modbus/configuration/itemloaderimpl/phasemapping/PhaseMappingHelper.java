package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.phasemapping;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.Optional;

/**
 * Converts the phase mapping between the device codes and the inputs of the configuration.
 */
public final class PhaseMappingHelper {

    /**
     * The device encodes L1, L2 and L3 as 1, 3 and 5; a current input without voltage reference
     * ("no assignment") as 0.
     */
    private static final BiMap<IType, Integer> MAPPING_TO_DEVICE = ImmutableBiMap.<IType, Integer>builder()
            .put(InputHelper.getTypeL1(), 1)
            .put(InputHelper.getTypeL2(), 3)
            .put(InputHelper.getTypeL3(), 5)
            .put(InputHelper.getTypeForNoAssignment(), 0)
            .build();

    private PhaseMappingHelper() {
    }

    /**
     * @param intVal the device code; its sign (the invert flag of a current input) is ignored
     * @return the input, empty if the code is unknown
     */
    public static Optional<IType> convertFromDeviceToConfig(int intVal) {
        return Optional.ofNullable(MAPPING_TO_DEVICE.inverse().get(Math.abs(intVal)));
    }

    /**
     * @param mapping the input of the configuration
     * @return the device code, empty if the input is null or unknown
     */
    public static Optional<Integer> convertFromConfigToDevice(IType mapping) {
        return Optional.ofNullable(mapping).map(MAPPING_TO_DEVICE::get);
    }
}
