package de.telranix.pasw.device.configuration;

/**
 * Konfiguration für Logikoperationen.<br>
 */
public interface ILogicOperationConfiguration extends IConfigurationItem {

    /**
     * Liefert die Anzahl der enthaltenen, konfigurierbaren Unterelemente.
     * @return Anzahl der konfigurierbaren Unterelemente.
     * @see #getLogicOperation(int)
     */
    public int getSubItemCount ();

    /**
     * Liefert den Konfigurator fuer die Logikverknuepfungen.
     * @param index index of the desired subitem.
     * @return Der Konfigurator.
     */
    ILogicOperation getLogicOperation (int index);

}
