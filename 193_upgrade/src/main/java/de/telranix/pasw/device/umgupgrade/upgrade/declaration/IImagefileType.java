package de.telranix.pasw.device.umgupgrade.upgrade.declaration;

/**
 * Beschreibung einer Image-Datei (Ressource File).
 * In dieser Klasse werden alle Spezifikationen in Bezug auf ein Ressource File abgelegt, Um dann vom Loader 
 * verwendet und abgearbeitet zu werden.
 * 
 */
public interface IImagefileType {
    
    /**
     * Liefert die Aggregation des Ressource File
     * 
     * @return Aggregation
     */
    EAggregationType getAggregationType();

    /**
     * Liefert den relativen Pfad aus Sicht des Archives 
     * 
     * @return relativer Pfad aus Sicht des Archives
     */
    String getPathInZip();

    /**
     * Liefert den Namen des Ressource Files
     * 
     * @return Name des Ressource Files
     */
    String getNameInZip();

    /**
     * Liefert den Namen des Ressource Files in Kleinschreibung
     * um ein eindeutiges Erkennen des Namens im Zip File zu 
     * ermöglichen
     * 
     * @return Name des Ressource Files
     */
    String getNameInZipLowerCase();

    /**
     * Zugehöriger Image Typ des Ressource Files
     * 
     * @return Image Typ
     */
    EImageType getImageType();

    /**
     * Abfrage, ob das Ressource File für die Aktivierung des Upgrade zwingend erforderlich ist
     * 
     * @return  true, wenn Ressource File zwingend erforderlich ist
     */
    boolean isMandatory();

    /**
     * Abfrage, ob das Ressource File beim Upgrade nicht angezeigt und nicht übertragen wird
     *
     * @return true, wenn das Ressource File beim Upgrade verborgen ist
     */
    boolean isHiddenFromUpgrade();

    /**
     * Liefert den Parser, um Image File auszulesen und verifizieren
     * 
     * @return Parser zum Bearbeiten des Image Files
     */
    IImageParser getImageParser();
    
    /**
     * Liefert den Textuellen Beschriebn des Image Types
     * 
     * @return  Beschriebn des Image Types 
     */
    String getImageDescription();

    /**
     * Liefert die Position des Files bei der Ressourcen-Sortierung
     * 
     * @return Position des Files bei der Ressourcen-Sortierung
     */
    int getSortPosition();

    /**
     * Liefert den Image Typ für die im Image-Header gelesene Version
     *
     * @param version Version aus dem Image-Header
     * @return Image Typ zu dieser Version
     */
    IImagefileType cloneWithImageVersion(Integer version);

}
