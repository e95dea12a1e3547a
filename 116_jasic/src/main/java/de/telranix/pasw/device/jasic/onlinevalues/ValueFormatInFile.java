package de.telranix.pasw.device.jasic.onlinevalues;

/**
 * Welches Format hat der Datenwert in der Datei (d.h. welche Methode zum Extrahieren des Wertes aus dem ByteBuffer ist zu nutzen)?
 *
 */
public enum ValueFormatInFile
{
    /**
     * Each value is read little-endian with the widths LongLong 8, Float 4, Double 8, Short 2,
     * UnsignedInt 4.
     */
    LongLongValue,
    FloatValue,
    DoubleValue,
    ShortValue,
    UnsignedIntValue
}
