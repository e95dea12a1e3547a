package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower;

/**
 * Marker interface for current transformer measurement modes.
 */
public interface ICurrentTransformerMeasMode {

}
