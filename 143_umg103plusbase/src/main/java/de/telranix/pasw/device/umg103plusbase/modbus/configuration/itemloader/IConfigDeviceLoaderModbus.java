package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader;

/**
 * Schnittstelle zum Lesen einer übermittelten Geräte-Konfiguration von der Sende-Implementation.
 * Die Klasse, die dieses Interface implementiert, übernimmt den gesamten Verarbeitungsprozess dieser Daten sowie
 * ggf. nötige Werte-Umrechnungen.
 */
@Deprecated
@FunctionalInterface
public interface IConfigDeviceLoaderModbus extends de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus {

}
