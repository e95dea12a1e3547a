package de.telranix.pasw.graph;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.Color;

/**
 * Instanzen dieser Klasse sind für die Farbgebung von Datenpunkten eines Messwertes im Graph verantwortlich.
 *
 */
public interface IGraphColorManager {

    /**
     * Gibt die Farbe zurück unter der ein Ereignispunkt im Graph entsprechend des {@code pIValue} gezeichnet werden soll.
     *
     * @param pIValue Ereignis-Messwerttoken unter der der Punkt gezeichnet wird.
     * @return Farbe
     */
    Color getEventColor(IValue pIValue);

    /**
     * Gibt die Farbe zurück unter der ein Eindruckwertpunkt im Graph entsprechend des {@code pIValue} gezeichnet werden soll.
     *
     * @param pIValue Eineruckwert-Messwerttoken unter der der Punkt gezeichnet wird.
     * @return Farbe
     */
    Color getTransientColor(IValue pIValue);

    /**
     * Gibt die Farbe zurück unter der einer Datenpunkt im Graph entsprechend des {@code pIValue} gezeichnet werden soll.
     *
     * @param pIValue Messwerttoken unter der der Punkt gezeichnet wird. Das Token muss nicht das Exakte Messwerttoken sein, auch ein ähnliches tut.
     * @return Farbe
     */
    Color getValueColor(IValue pIValue);

    /**
     * Gibt die Farbe zurück unter der ein Ereignispunkt im Graph entsprechend des {@code pValueType} gezeichnet werden soll.
     *
     * @param pValueType Messwerttoken unter der der Datenpunkt gezeichnet wird.
     * @return Farbe
     */
    @Deprecated
    Color getEventColor(ValueType pValueType);

    /**
     * Gibt die Farbe zurück unter der ein Eindruckwertpunkt im Graph entsprechend des {@code pValueType} gezeichnet werden soll.
     *
     * @param pValueType Messwerttoken unter der der Datenpunkt gezeichnet wird.
     * @return Farbe
     */
    @Deprecated
    Color getTransientColor(ValueType pValueType);

    /**
     * Gibt die Farbe zurück unter der ein Datenpunkt im Graph entsprechend des {@code pValueType} gezeichnet werden soll.
     *
     * @param pValueType Messwerttoken unter der der Datenpunkt gezeichnet wird.
     * @return Farbe
     */
    @Deprecated
    Color getValueColor(ValueType pValueType);
}
