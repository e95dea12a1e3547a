package de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.declaration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.recordindependentvalues.IRecordValue;

/**
 * Interface für weitere Speicher-Module für die Konfigurationsdatei
 *
 */
public interface IRecordItemFileSaver {

    /**
     * Speichert das Item in die Konfigurationsdatei.
     *
     * @param writer Konfigurationsdatei
     * @param baseSaveID Save-ID
     * @param recItem zu speicherndes Item
     * @param itemIndex Index des Items
     */
    void saveItem(IConfigWriter writer, String baseSaveID, IRecordValue recItem, int itemIndex);

}
