package de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.declaration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.recordindependentvalues.IRecordValue;

import java.util.Optional;

/**
 * Interface für weitere Laden-Module aus der Konfigurationsdatei
 *
 */
public interface IRecordItemFileReader {

    /**
     * Hole das Item aus der Konfigurationsdatei.
     *
     * @param reader Konfigurationsdatei
     * @param baseSaveID Save-ID
     * @param itemIndex Index des Items
     * @return Neue Instanz des Records
     */
    Optional<IRecordValue> loadItemSettings(IConfigReader reader, String baseSaveID, int itemIndex);

}
