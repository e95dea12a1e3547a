package de.telranix.pasw.device.umg503.storage.compressedvarbuffer;

import de.telranix.pasw.device.umg503.storage.TimeConvertUMG503;

/**
 * Factory zum Erzeugen einer dem Datenformat angepassten {@link AbstractDataReader}-Instanz
 * (Formate 0x22, 0x8c und 0x90).
 */
public final class DataReaderFactory {
    /**
     * Privater Konstruktor, da nur statische Methoden.
     */
    private DataReaderFactory() {
    }

    /**
     * Gibt eine kompatible {@link AbstractDataReader}-Instanz zurück.
     *
     * @param header Datenpuffer-Headerdaten passend zum Format der Daten
     * @param timeconvert Zeitumrechnungs-Klasse zum Prüfen des Basisbuffer-Hdr.
     * @return {@link AbstractDataReader}-Instanz passend zum Datenbereichsformat, null falls kein Reader existiert
     */
    public static AbstractDataReader getDataReader(final CompressedVarBufferHeader header,
                                                   final TimeConvertUMG503 timeconvert) {
        AbstractDataReader reader = null;

        // Unlike the processor factory, there is no value-type check here. An unknown format
        // returns null, which callers must handle.
        switch (header.getDataformat()) {
        case 0x22:
            reader = new DataFormat34Reader(header, timeconvert);
            break;
        case 0x8C:
            reader = new DataFormat140Reader(header, timeconvert);
            break;
        case 0x90:
            reader = new DataFormat144Reader(header, timeconvert);
            break;
        default:
            break;
        }

        return reader;
    }
}
