package de.telranix.pasw.device.umg103plus.configuration.declaration;

/**
 * Diese Schnittstelle ist für Konfigurations-Elemente gedacht,
 * die Default-Werte besitzen.
 */
@FunctionalInterface
public interface IConfigItemDefaultSetter {
    /**
     * Setzt Default-Werte an einer Konfiguration einer Instanz dieses Typs.
     */
    void setDefaults();
}
