package de.telranix.pasw.device.configuration;

/**
 * Einfache Logikverknuepfung zweier Logikeingänge.
 */
public interface ILogicOperation extends IConfigurationItem {

    /**
     * Liefert die Anzahl der konfigurierbaren Unterelemente.
     * @return Anzahl der konfigurierbaren Unterelemente.
     */
    public int getSubItemCount ();

    /**
     * Liefert die erste Logikquelle zurueck.
     * @return Die erste Logikquelle. 
     */
    public ILogicSource getLogicSource1 ();

    /**
     * Liefert die zweite Logikquelle zurueck.
     * @return Die zweite Logikquelle.
     */
    public ILogicSource getLogicSource2 ();

    /**
     * Liefert den Verknuepfungsoperator zurueck.
     * @return Den Verknuepfungsoperator.
     */
    public ILogicOperator getLogicOperator ();

    /**
     * Liefert das Ziel, wo der Logische Ausgang reingeschrieben wird.
     * @return Destination where the Operationvalue is put.
     */
    public ILogicDestination getDestination ();

}
