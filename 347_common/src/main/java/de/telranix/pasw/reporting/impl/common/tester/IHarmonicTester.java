package de.telranix.pasw.reporting.impl.common.tester;

import de.telranix.pasw.database.values.IValueList;

/**
 * <code>IHarmonicTester</code>
 *
 */
public interface IHarmonicTester {

    /**
     * Liefert die Prozentzahl der Differenz zwischen Gesamtanzahl und der Anzahl der Werte.
     *
     * @return prozentualer Differenz.
     */
    double getMissingValues();

    /**
     * Liefert wie viel Werte verworfen wurden.
     *
     * @return Anzahl der Verworfenen Werte.
     */
    long getNumberOfOut();

    /**
     * Liefert wie viel Werte verworfen wurden in Prozent
     *
     * @return Prozentzahl / Anzahl der Verworfenen Werte.
     */
    double getOutPercent();

    /**
     * Es erforderlich, diese Methode zu implementieren um die Checks der Werte vorzunehmen
     *
     * @param values zu prüfenden Werte
     * @param limit gleitender Grenzwert
     */
    void checkValues(IValueList values, double limit);

    /**
     * Methode, die das Verhalten der Implementierenden Klassen zurücksetzt.
     */
    void reset();

    /**
     * Liefert die Werte, welche noch nicht verworfen wurden.
     *
     * @return Werteliste
     */
    IValueList getValues();

}
