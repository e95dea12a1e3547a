package de.telranix.pasw.device.umg96s.storage;

import org.openide.util.NbBundle;

/**
 * Message lookups for keys in this package's bundle. NbBundle.getMessage throws
 * MissingResourceException for an absent key. The BufferReader constructor catches this for
 * RecordNr; the other callers do not.
 */
class Bundle {

    /**
     * Meldung fuer Schritte beim Initialisieren
     *
     * @return Text fuer Datenspeicher lesen wird vorbereitet
     */
    static String StorageService_UMG96S_InitReadOut() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG96S.InitReadOut");
    }

    /**
     * Meldung fuer Schritte beim Einlesen
     *
     * @return Text fuer Datenspeicher lesen
     */
    static String StorageService_UMG96S_ReadData() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG96S.ReadData");
    }

    /**
     * Meldung fuer Schritte beim Verarbeiten
     *
     * @return Text fuer Datenspeicher lesen.. In Bearbeitung
     */
    static String StorageService_UMG96S_ReadDataInProcess() {
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG96S.ReadDataInProcess");
    }

    /**
     * Formatvorlage fuer die Anzeige des gelesenen Datensatzes
     *
     * @return Text fuer gelesenen Datensatz
     */
    static String StorageService_UMG96S_RecordNr() {
        // Format string with two %d placeholders for the current record and the total.
        // BufferReader validates it and falls back to an English default.
        return NbBundle.getMessage(Bundle.class, "StorageService.UMG96S.RecordNr");
    }

    private Bundle() {
    }

    /**
     * Return the title for the Task
     *
     * @return the Title for the Task
     */
    static String StorageService_TaskTitle() {
        return NbBundle.getMessage(Bundle.class, "StorageService.TaskTitle");

    }
}
