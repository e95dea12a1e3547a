package de.telranix.pasw.device.umg96s.storage;

/**
 * Hilfsklasse um die Auslesezustaende in der Klasse Bufferreader leichter
 * zu unterscheiden
 */
public final class StorageReadState {

    /**
     * READOUT_OK equals BufferReader.READOUT_INIT_OK, so the result of readData is always one of
     * these four values.
     */
    private static final int READOUT_OK = 0;
    private static final int READOUT_INIT_NOBUFFER = 1;
    private static final int READOUT_INIT_NOPROFILES = 2;
    private static final int READOUT_NODATA = 3;

    private StorageReadState() {
        // hide constructor
    }

    /**
     * ausgelesener Status bzw. uebergebener Status
     * 
     * @return der Fehlercode, 0 = ok
     */
    public static int getReadOutOKState() {
        return READOUT_OK;
    }

    /**
     * kein Ringspeicher vorhanden
     *
     * @return 1
     */
    public static int getReadOutNoBufferState() {
        return READOUT_INIT_NOBUFFER;
    }

    /**
     * Keine Profile aktiviert
     *
     * @return 2
     */
    public static int getReadOutNoProfilesState() {
        return READOUT_INIT_NOPROFILES;
    }

    /**
     * Speicher hat keine neuen Daten
     *
     * @return 3
     */
    public static int getReadOutNoDataState() {
        return READOUT_NODATA;
    }
}
