package de.telranix.pasw.device.umgupgrade.upgrade.declaration;

/**
 * Schnittstelle zum Zugriff auf Daten in einem Ressource File
 * 
 */
public interface IImageHeader {

    /**
     * Liefert den in dem Header enthaltenen Gerätenamen
     * 
     * @return Gerätenamen
     */
    String getDeviceName();

    /**
     * Abfrage, ob die Versionsnummer bekannt ist
     * 
     * @return true, wenn die Versionsnummer bekannt ist, ansonsten false
     */
    boolean isVersionKnown();

    /**
     * Liefert die in dem Header enthaltene Versionsnummer des Ressource Files,
     * also der eigentlichen Daten 
     * 
     * @return Versionsnummer der Daten bzw. null, wenn die Versionsnumner nicht bekannt ist
     */
    Integer getVersion();

    /**
     * Liefert Versionsnummer als String
     * 
     * @return Versionsnummer als String bzw. null, wenn die Versionsnumner nicht bekannt ist
     */
    String getVersionString();

    /**
     * Liefert das in dem Header enthaltene Datum als String
     * 
     * @return Datum als String bzw. null, wenn das Datum nicht bekannt ist
     */
    String getDateString();

}
