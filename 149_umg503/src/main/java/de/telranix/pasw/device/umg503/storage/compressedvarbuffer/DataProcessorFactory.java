package de.telranix.pasw.device.umg503.storage.compressedvarbuffer;

import de.telranix.pasw.device.shared_503_505.storage.BufferData;
import de.telranix.pasw.device.umg503.storage.TimeConvertUMG503;

/**
 * Factory zum Erzeugen einer dem Datenformat angepassten {@link AbstractDataProcessor}-Instanz
 * (Formate 0x22, 0x8c und 0x90).
 */
public final class DataProcessorFactory {
    /**
     * Privater Konstruktor, da nur statische Methoden.
     */
    private DataProcessorFactory() {
    }

    /**
     * Gibt eine kompatible {@link AbstractDataProcessor}-Instanz zurück.
     *
     * @param header Datenpuffer-Headerdaten passend zum Format der Daten
     * @param baseHeader zum Headerspeichervergleich
     * @param bufferdata {@link BufferData}-Objekt in das die "gelesenen" Datenwerte eingespeichert werden
     * @param timeconvert Zeitumrechnungsklasse für Datum und Uhrzeit
     * @return {@link AbstractDataProcessor}-Instanz passend zum Datenbereichsformat, null falls kein Prozessor existiert
     */
    public static AbstractDataProcessor getDataProcessor(final CompressedVarBufferHeader header,
                                                         final CompressedVarBufferHeader baseHeader,
                                                         final BufferData bufferdata,
                                                         final TimeConvertUMG503 timeconvert) {
        AbstractDataProcessor dataprocessor;

        // Without a value type no processor is built, whatever the format. Callers must handle
        // null.
        if (header.getValueType() == null) {
            dataprocessor = null;
        } else {
            // Format codes match the decimal numbers in the class names: 0x22 = 34, 0x8c = 140,
            // 0x90 = 144.
            switch (header.getDataformat()) {
            case 0x22:
                dataprocessor = new DataFormat34Processor(header, baseHeader, bufferdata, timeconvert);
                break;
            case 0x8c:
                dataprocessor = new DataFormat140Processor(header, baseHeader, bufferdata, timeconvert);
                break;
            case 0x90:
                dataprocessor = new DataFormat144Processor(header, baseHeader, bufferdata, timeconvert);
                break;
            default:
                dataprocessor = null;
                break;
            }
        }
        return dataprocessor;
    }
}
