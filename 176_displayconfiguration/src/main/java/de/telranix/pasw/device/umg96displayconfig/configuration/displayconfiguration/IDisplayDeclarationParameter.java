package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.DisplayPosition;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;

import java.util.Map;

import org.immutables.value.Value;

/**
 * Interface für die Config-Parameter von DisplayDeclaration.
 *
 */
@Value.Immutable
public interface IDisplayDeclarationParameter {

    /**
     * The highest row among these keys, plus one, becomes the row count of DisplayDeclaration.
     */
    @SuppressWarnings("PMD.AvoidUsingShortType")
    Map<DisplayPosition, IDisplayCaptions> getDisplayList();

    /**
     * Gibt an, welche Zeile in der Display Auflistung eine bestimmte Zeile in der Geräte-Config Konfiguation darstellt.
     * Damit können Geräte-Config Zeilen ausgelassen werden.
     *
     * Für manche Displays (z.B. THD) müssen mehr Zeilen in den Geräte-Parameter verwendet werden als bei
     * (z.B. normale Zeilen in der Auflistung)
     *
     * @return Zuordnung von DisplayZeile zu Geräte-Config Zeile.
     */
    Map<Integer, Integer> getDisplayRowToConfigPatternRow();
}
