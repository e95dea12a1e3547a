package de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.filesaver;

/**
 * Tool für Persistenzen.
 *
 *
 */
public final class PersistenceTool {

    /**
     * Tool für Persistenzen
     */
    private PersistenceTool() {
    }

    /**
     * Nummer der Records
     *
     * @return Speicher-ID für die Menge der Records
     */
    static String getFIDValuecount() {
        // Key for the number of records written. The loader reads this count to know how many
        // indexed entries to visit.
        return "NRRECORDVALUES";
    }

    /**
     * Art des Records
     *
     * @param itemIndex Index des Records
     * @return Speichertyp des Records
     */
    static String getFIDRecordtype(int itemIndex) {
        // The index is appended directly, e.g. index 3 gives "RECORDTYPE3".
        return String.format("%s%d", "RECORDTYPE", itemIndex);
    }

}
