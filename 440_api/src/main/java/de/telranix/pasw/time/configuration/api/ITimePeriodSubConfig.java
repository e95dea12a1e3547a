package de.telranix.pasw.time.configuration.api;

import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.time.core.api.ITimeCalculator;

import java.time.ZonedDateTime;

/**
 * Stellt die konkreten Konfigurationselemente eines Zeitbereichs dar, welche über
 * {@link ITimePeriodConfigItem#getSelectedSubConfig()} geliefert werden.
 *
 * @see ITimePeriodConfigItem
 */
public interface ITimePeriodSubConfig {

    /**
     * Gibt einen {@link ITimeCalculator} zurück, welcher mit dieser Konfiguration bezogen auf den Kontext rechnet.
     *
     * @param contextTime Kontext als {@link ZonedDateTime}.
     * @return Berechner von Zeiten als {@link ITimeCalculator}.
     */
    ITimeCalculator timeCalculator(ZonedDateTime contextTime);

    /**
     * Speichert {@code this} nach {@code saver}.
     *
     * @param saver {@link IConfigSaver} zum Speichern von {@code this}.
     */
    void save(IConfigSaver saver);

    /**
     * Lädt {@code this} mit dem {@code loader}.
     *
     * @param loader {@link IConfigLoader} zum Laden von {@code this}.
     */
    void load(IConfigLoader loader);

    /**
     * Gibt den {@link StartTimeConfigurationMode} dieser Konfiguration zurück.<br>
     * Die Default-Implementierung gibt {@link StartTimeConfigurationMode#Disabled} zurück.
     *
     * @return {@link StartTimeConfigurationMode} dieser Konfiguration.
     */
    default StartTimeConfigurationMode getStartTimeConfigurationMode() {
        // Implementations that let the user set a start time must override this. Without an
        // override the configuration reports Disabled, so isStartTimeConfigurationAllowed()
        // returns false for it. The default never returns null, so callers may use the result
        // directly.
        return StartTimeConfigurationMode.Disabled;
    }
}
