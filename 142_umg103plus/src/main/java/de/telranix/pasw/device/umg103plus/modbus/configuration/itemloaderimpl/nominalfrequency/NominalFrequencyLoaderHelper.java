package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.nominalfrequency;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency.Range;
import de.telranix.pasw.device.umg103plus.confighelper.NominalFrequencyHelper;

import java.util.Optional;

/**
 * Helferklasse zur {@link NominalFrequencyLoader} fuer die UMG103Plus
 */
public final class NominalFrequencyLoaderHelper {

    
    
    // Map, welche eine Verbindung zwischen den Piped-Indexwerten (Geraetedaten), und dem Enum fuer die
    // NominalFrequency (Standardkonfiguration) darstellt.
    private static final BiMap<Integer, Range> CONVERTMAP;
    
    // Der Default-Index der Original-UMG103Plus-Konfiguration
    private static final int DEFAULT_INDEX;
    
    
    private NominalFrequencyLoaderHelper() {
        // do nothing
    }
    
    // Statischer Initialisierungsblock, der das Mapping sowie den Default-Index erzeugt.
    static {
        // Initialisiere die Map
        BiMap<Integer, Range> convertmap = HashBiMap.create();
        // Fuege zur Map hinzu
        convertmap.put(0, NominalFrequencyHelper.getRangeAuto());
        // Device index 0 is auto, 1 is 50 Hz and 2 is 60 Hz. The three ranges must differ, since
        // HashBiMap.put rejects a value that is already mapped.
        convertmap.put(1, NominalFrequencyHelper.getRange50Hz());
        convertmap.put(2, NominalFrequencyHelper.getRange60Hz());
        // Weise statischer Konstante zu
        CONVERTMAP = convertmap;
        
        // Default-Index ergibt sich aus der zentralen Default-Einstellung des NominalFrequencyHelper.
        DEFAULT_INDEX = CONVERTMAP.inverse().get(NominalFrequencyHelper.getDefaultSetting());
    }
    
    
    /**
     * Konvertierung vom Geraeteindex (gepiped) in das entsprechende Enum der Standardkonfiguration.<br>
     * 
     * Beispiel: 0 -> NominalFrequencyHelper#getRangeAuto()
     * 
     * @param intValue Index aus den Geraetedaten
     * @return Der zugehoerige Bereich der Standardkonfiguration, leer falls der Index unbekannt ist.
     */
    public static Optional<Range> convertFromDeviceToConfig(int intValue) {
        // Indices other than 0, 1 and 2 give an empty result.
        return Optional.ofNullable(CONVERTMAP.get(intValue));
    }
    
    /**
     * Umkehrung zur {@link #convertFromDeviceToConfig(int)} 
     * @param range Bereich der Standardkonfiguration
     * @return Index fuer die Geraetedaten, leer falls der Bereich unbekannt ist.
     */
    public static Optional<Integer> convertFromConfigToDevice(Range range) {
        // An unknown or null range gives an empty result rather than an exception.
        return Optional.ofNullable(CONVERTMAP.inverse().get(range));
    }
    
    /**
     * @return Default-Index fuer die Geraetedaten
     */
    public static int getDefaultIndex() {
        // Set in the static block from NominalFrequencyHelper's default setting. That setting must
        // be one of the three mapped ranges, otherwise unboxing the null lookup fails during class
        // initialisation.
        return DEFAULT_INDEX;
    }
}
