package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;

/**
 * Interface für Geräte mit "Synchronen Mittelungszeiten".
 *
 */
public interface IAlignedIntervalAveragingTimesConfig extends IConfigurationItem {

    /**
     * Liefert die Liste der erlaubten Mitteilungszeiten.
     *
     * @return Die Liste der erlaubten Mitteilungszeiten.
     */
    Set<ITimeBaseValues> getAveragingTimes();

    /**
     * Liefert die "Synchrone Mittelungszeit".
     *
     * @return Die "Synchrone Mittelungszeit".
     */
    @ElementSelectionSource(method = "getAveragingTimes")
    Element<ITimeBaseValues> getAveragingTime();

    /**
     * Liefert einen Name der InfoText-Ressource, in welcher noch zusätzliche Info-Texte zu diesen Werten stehen, oder
     * <code>null</code>, wenn nichts vorhanden ist.
     *
     * @return Ein Name der InfoText-Ressource, in welcher noch zusätzliche Info-Texte zu diesen Werten stehen, oder
     * <code>null</code>, wenn nichts vorhanden ist.
     */
    String getKeyForInfoText();
}
