package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.Set;

/**
 * Konfiguration der prozentualen Aufteilung des gesamten Speichers
 * im Geraet.
 */
public interface IMemoryPartitionConfiguration extends IConfigurationItem {

    /**
     * getMemoryTypes returns the subset a device lets you configure, and each type's share is a
     * percentage from getPercentMemory.
     */
    public enum DeviceMemoryType {
        RECORDING,
        TRANSIENTS,
        VOLLWELLEN,
        EVENTS,
        FLAGS;
    }
    /**
     * PROPERTY_MEMORYSIZE.
     */
    public static final String PROPERTY_MEMORYSIZE = "MEMORYSIZE";

    /**
     * Liefert alle konfigurierbaren Speichertypen zurück.
     * @return Set mit den konfigurierbaren Speichertypen.
     */
    public Set<DeviceMemoryType> getMemoryTypes ();

    /**
     * Liefert den in Prozent angegebenen Speicherbedarf des angegebnen Typs.
     * @param memoryType Art des Speichers.
     * @return Anteil am Speicher in Prozent.
     */
    public Element<Double> getPercentMemory (DeviceMemoryType memoryType);

}
