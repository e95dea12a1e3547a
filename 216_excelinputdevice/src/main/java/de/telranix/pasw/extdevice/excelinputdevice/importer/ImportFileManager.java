/*
 * Stores the modification time of the configured import file into the sheet's shared import
 * configuration. getImportFile turns the config's path into a File, getLastChangedOf yields its
 * lastModified only when the file exists, and updateLastFileImportState writes that value through
 * the IImportConfigPartialWritable found in the sheet's lookup. Nothing is written when there is
 * no config or no file.
 */
package de.telranix.pasw.extdevice.excelinputdevice.importer;

import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfig;
import de.telranix.pasw.extdevice.excelinputdevice.api.IImportConfigPartialWritable;
import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetInfo;

import java.io.File;
import java.util.Optional;

public class ImportFileManager {

    private final ISheetInfo m_Sheet;

    public ImportFileManager(ISheetInfo sheet) {
        m_Sheet = sheet;
    }

    public void updateLastFileImportState() {
        getImportFile().ifPresent((File importFile) -> {
            // wir brauchen den letzten Zeitpunkt der Aenderung
            getLastChangedOf(importFile).ifPresent((Long lastChg) -> {
                // nun brauchen wir das Shared Config-Objekt
                IImportConfigPartialWritable icWritable = m_Sheet.getLookup().lookup(IImportConfigPartialWritable.class);
                icWritable.setLastImportFileChange(Optional.of(lastChg));
            });
        });
    }

    public Optional<File> getImportFile() {
        File file = m_Sheet.getImportConfig().map((IImportConfig ic) -> {
            return ic.getImportPath();
        }).map((String p) -> {
            return new File(p);
        }).orElse(null);
        return Optional.ofNullable(file);
    }

    public Optional<Long> getLastChangedOf(File file) {
        // lastModified counts milliseconds since the epoch. A missing file gives an empty Optional
        // rather than 0.
        Long lastChg = file.exists() ? file.lastModified() : null;
        return Optional.ofNullable(lastChg);
    }
}
