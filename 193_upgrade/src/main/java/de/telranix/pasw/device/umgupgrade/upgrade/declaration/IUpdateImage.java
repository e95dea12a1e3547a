package de.telranix.pasw.device.umgupgrade.upgrade.declaration;

import java.nio.ByteBuffer;

/**
 * A parsed image: header data plus file content, as returned by IImageParser.parseImage;
 * parseHeaderOnly yields only the header part.
 */
public interface IUpdateImage extends IImageHeader {

    /** 
     * Liefert den Namen des Ressource Files 
     * 
     * @return Name des Ressource Files 
     */
    String getFileName();

    /**  
     * Liefert den Typen des Ressource Files 
     * 
     * @return Typ des Ressource Files 
     */
    IImagefileType getType();

    /**
     * Liefert den Inhalt des Ressource Files als ByteBuffer
     * 
     * @return Inhalt des Ressource Files als ByteBuffer
     */
    ByteBuffer getData();

    /** Liefert die Anzahl der Daten in Bytes 
     * 
     * @return Anzahl der Daten in Bytes
     */
    int getDataSize();

}
