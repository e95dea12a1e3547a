package de.telranix.pasw.device.umgupgrade.upgrade.declaration;

import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Schnittstellendeklaration für den Parser, um Resourcen Files auszulesen bzw. zu verifizieren
 * 
 */
public interface IImageParser {

    /**
     * Liest den Header und den Rest der Datei aus 
     * 
     * @param update    Referenz auf ZipFile, das das Ressourcefile enthält
     * @param entry     Referenz auf den Zipped File Entry, der das Ressource File repräsentiert
     * @param imgType   Typ-Objekt, das das Image beschreibt
     * @return  Objekt für die Aufnahme der Daten
     * @throws de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateDataException Wenn das Ressourcefile nicht korrekt ist
     * @throws IOException                                  Wenn das Ressourcefile nicht bearbeitet werden kann
     */
    IUpdateImage parseImage(ZipFile update, ZipEntry entry, IImagefileType imgType) throws UpdateDataException, IOException;

    /**
     * Liest nur Header des Ressource Files aus und prüft den Header
     * 
     * @param update    Referenz auf ZipFile, das das Ressourcefile enthält
     * @param entry     Referenz auf den Zipped File Entry, der das Ressource File repräsentiert
     * @return Objekt mit Daten aus dem Header
     * @throws IOException                                  Wenn das Ressourcefile nicht bearbeitet werden kann
     */
    IImageHeader parseHeaderOnly(ZipFile update, ZipEntry entry) throws IOException;

}
