package de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.filesaver;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.declaration.IRecordItemFileReader;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.declaration.IRecordItemFileSaver;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.items.RecordValue;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Liste für die Speicherung der Record in der Konfigurationsdatei.
 *
 */
final class RecordItemSaverFactory {

    /**
     * Alle Instanzen, welche für die Speicherung benötigt werden, als HashMap nach der ID.
     */
    private static final Map<String, IRecordItemFileSaver> FILESAVERS;
    /**
     * Alle Instanzen, welche für das Laden benötigt werden, als HashMap nach der ID.
     */
    private static final Map<String, IRecordItemFileReader> FILEREADERS;

    static {
        // Both maps are filled once during class initialisation and only read afterwards.
        Map<String, IRecordItemFileSaver> fileSavers = new HashMap<>(1);
        fileSavers.put(RecordValue.getTypeIDStatic(), new RecordVTypeItemSaver());
        FILESAVERS = fileSavers;

        Map<String, IRecordItemFileReader> fileReaders = new HashMap<>(1);
        // The same class serves as reader and saver for this ID, as two separate instances. A new
        // record type needs entries in both maps under the same ID, or it saves but cannot be
        // loaded.
        fileReaders.put(RecordValue.getTypeIDStatic(), new RecordVTypeItemSaver());
        FILEREADERS = fileReaders;
    }

    private RecordItemSaverFactory() {
    }

    /**
     * Finde den Recordsaver nach der ID.
     *
     * @param typeID ID des Recordsaver
     * @return Recordsaver
     */
    static Optional<IRecordItemFileSaver> findRecordItemSaverByID(String typeID) {
        // An unknown ID yields an empty Optional instead of null.
        return Optional.ofNullable(FILESAVERS.get(typeID));
    }

    /**
     * Finde den Recordreader nach der ID.
     *
     * @param typeID ID des Recordreaders
     * @return Recordreader
     */
    static Optional<IRecordItemFileReader> findRecordItemReaderByID(String typeID) {
        return Optional.ofNullable(FILEREADERS.get(typeID));
    }

}
