package de.telranix.pasw.time.configuration.api;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

import java.time.ZonedDateTime;
import java.util.Set;

/**
 * Erlaubt die Konfiguration eines Zeitbereichs.<br>
 * Über {@link ITimePeriodConfigItem#calculateStartTime(ZonedDateTime)} ist es möglich einen Startzeitpunkt einer
 * Konfiguration in Millisekunden seit Beginn der UNIX-Epoche zu erfragen.<br>
 *
 * @see ITimePeriodSubConfig
 */
public interface ITimePeriodConfigItem extends IConfigurationItem {

    /**
     * Berechnet den Startzeitpunkt in Millisekunden seit Beginn der UNIX-Epoche bezogen auf das angegebene Kontext-Datum.
     *
     * @param contextTime Kontext als {@link ZonedDateTime}.
     * @return Startzeitpunkt in Millisekunden seit Epoche.
     */
    long calculateStartTime(ZonedDateTime contextTime);

    /**
     * Berechnet den Startzeitpunkt in Millisekunden seit Beginn der UNIX-Epoche.
     *
     * @return Startzeitpunkt in Millisekunden seit Epoche.
     */
    long calculateStartTime();

    /**
     * Berechnet den Endzeitpunkt in Millisekunden seit Beginn der UNIX-Epoche bezogen auf das angegebene Kontext-Datum.
     *
     * @param contextTime Kontext als {@link ZonedDateTime}.
     * @return Endzeitpunkt in Millisekunden seit Epoche.
     */
    long calculateEndTime(ZonedDateTime contextTime);

    /**
     * Berechnet den Endzeitpunkt in Millisekunden seit Beginn der UNIX-Epoche.
     *
     * @return Endzeitpunkt in Millisekunden seit Epoche.
     */
    long calculateEndTime();

    /**
     * Gibt die der Konfiguration {@code this} zugrunde liegende, selektierte {@link ITimePeriodSubConfig} zurück.
     *
     * @return Zugrundeliegende {@link ITimePeriodSubConfig}.
     * @see #getSelectedTimeRange()
     */
    ITimePeriodSubConfig getSelectedSubConfig();

    /**
     * Gibt alle wählbaren {@link TimeRange}-Elemente als {@link Set} zurück. Abhängig von der implementierenden Klasse
     * können diese Elemente unterschiedlich sein.
     *
     * @return Wählbare Elemente der {@link TimeRange} als {@link Set}.
     */
    Set<TimeRange> getSelectableTimeRanges();

    /**
     * Gibt die selektierte {@link TimeRange} als {@link Element}-Wrapper zurück.
     *
     * @return Selektierte {@link TimeRange} als {@link Element}.
     */
    Element<TimeRange> getSelectedTimeRange();

}
