package de.telranix.pasw.device.core.config.ext.api.configuration;

/**
 * Interface für Gruppierte Mittelungszeiten. Neben der "Mittelungszeit" muss je nach Geräte für jede Gruppe noch ein
 * "Algorithmus", z.B. der arithmetische Mittelwert oder RMS, angegeben werden. Die Liste der in den jeweiligen Gruppen
 * zur Auswahl stehenden "Mittelungszeiten" kann sich dabei zwischen den Gruppen unterscheiden.
 *
 */
@Deprecated
public interface IAverageTimesConfiguration2 extends IAverageTimesConfigurationForValueType {

}
