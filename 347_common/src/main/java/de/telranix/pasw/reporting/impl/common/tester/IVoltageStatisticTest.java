package de.telranix.pasw.reporting.impl.common.tester;

import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;

/**
 * <code>IVoltageStatisticTest</code> Interface für Anzeige von Statistikdaten
 * aufgetretener Spannungsereignisse.
 *
 */
public interface IVoltageStatisticTest {

    /**
     * Es wird gefordert, Event Typen zu bestimmen, die im summiert werden sollen.
     */
    Set<EventType> getEventTypes();


    /**
     * Wenn diese Funktion Implementierung wird wird an jeden Evt übergeben
     * um die Zugehörige Dauerklasse zurückgegeben.
     *
     * @param evt Spannungsereignis mit seine Attribute
     * @return  Der Index auf die Dauerklasse / -1 wenn keine Klasse treffend ist.
     */
    public int getDurationClass(Event evt);


    /**
     *  Wenn diese Funktion Implementierung wird wird an jeden Evt übergeben
     * um die Zugehörige Restspannungsklasse zurückgegeben.
     *
     * @param evt Spannungsereignis mit seine Attribute
     * @param nominalVoltage nominal Spannung des Netzes
     * @return Der Index auf die Restspannungsklasse / -1 wenn keine Klasse treffend ist.
     */
    public int getResidualVoltageClass(Event evt, double nominalVoltage);


    /**
     * Es wird gefordert, eine Matrix in Zeilen x Spalten mit Initialwerten (0) zu liefern.
     * Die Anzahl der Zeilen und Spalten muss hierbei der Anzahl der Rückgabewerte
     * der „getDurationClass“ und „getResidualVoltageClass“ übereinstimmen.
     *
     * @return Die Matrix zwischenspeicher
     */
    public int[][] getEventCountTableMatrix();


    /**
     * Es werden die zu speichernden Daten zurueckgegeben
     * Da je nach Statistiktyp (Unter/Ueberspannung)
     * unterschiedliche Beschreibungstexte benötigt werden,
     * sollen die Klassen die Implementierung diese Texte
     * uebernehmen. Dafuer gibt es das nachfolgende Mapping :
     *
     * Durration1Text
     * Durration2Text
     * Durration3Text
     * Durration4Text
     * Depth1Text
     * Depth2Text
     *
     * Die Anzahl der Spaltenpositionen und der dazu gehoerenden Texte
     * muss sich mit denen der „getEventCountTableMatrix“-Methode decken.
     *
     * @param result  - Key:Value Reportdaten
     */
    public void saveEventCountTableCaptions(final Map<String, Object> result);


    /**
     * Liefert einen Comparator, der sich um die sortieren der Events kuemmert.
     *
     * @return  Comparator.
     */
    public Comparator getEventListSortOrder();

    /**
     * Liefert den Klarnamen des StatistikTypes.
     *
     * @return Klarname
     */
    public String getVoltageStatisticTypeCaption();
}
