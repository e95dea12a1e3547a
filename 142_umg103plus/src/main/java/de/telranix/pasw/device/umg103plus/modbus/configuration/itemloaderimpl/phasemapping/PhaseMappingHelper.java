package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.phasemapping;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Optional;

/**
 * Helferklasse zur Umrechnung des Phasen-Mappings zwischen Geraetedaten und Konfiguration.
 */
public final class PhaseMappingHelper {

    
    
    /**
     * The device encodes L1, L2 and L3 as 1, 3 and 5.
     */
    private static final BiMap<Input, Integer> MAPPING_TO_DEVICE;
    
    private PhaseMappingHelper() {
        // do nothing
    }
    
    // static Initialisierungsblock
    static {
        // Init Map
        final BiMap<Input, Integer> mappingToDevice = EnumHashBiMap.create(Input.class);
        
        // Mapping Device <-> Config
        mappingToDevice.put(Input.L1, 1);
        mappingToDevice.put(Input.L2, 3);
        mappingToDevice.put(Input.L3, 5);
        MAPPING_TO_DEVICE = mappingToDevice;
    }
    
    /**
     * Umrechnung vom Geraetewert in die Phase der Konfiguration; das Vorzeichen wird ignoriert.
     * @param intVal Geraetewert
     * @return Phase, leer falls der Wert unbekannt ist
     */
    public static Optional<Input> convertFromDeviceToConfig(int intVal) {
        // The sign is dropped before the lookup, so -3 and 3 both give L2.
        // Math.abs(Integer.MIN_VALUE) stays negative and so gives empty.
        return Optional.ofNullable(MAPPING_TO_DEVICE.inverse().get(Math.abs(intVal)));
    }
    
    /**
     * Umrechnung von der Phase der Konfiguration in den Geraetewert.
     * @param mapping Phase
     * @return Geraetewert, leer falls die Phase null oder unbekannt ist
     */
    public static Optional<Integer> convertFromConfigToDevice(Input mapping) {
        // Always yields the positive code, so a negative device value does not survive a load/save
        // round trip. Null gives empty.
        return Optional.ofNullable(mapping).map(MAPPING_TO_DEVICE::get);
    }
    
    
}
