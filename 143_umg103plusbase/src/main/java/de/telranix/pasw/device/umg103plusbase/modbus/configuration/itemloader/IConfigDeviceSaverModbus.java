package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader;

/**
 * Schnittstelle zur Übermittlung einer Geräte-Konfiguration an die Empfangs-Implementation.
 * Die Klasse, die dieses Interface implementiert, übernimmt den gesamten Übertragungsvorgang
 * dieser Daten sowie ggf. nötige Werte-Umrechnungen.
 */
@Deprecated
@FunctionalInterface
public interface IConfigDeviceSaverModbus extends de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus {

}
