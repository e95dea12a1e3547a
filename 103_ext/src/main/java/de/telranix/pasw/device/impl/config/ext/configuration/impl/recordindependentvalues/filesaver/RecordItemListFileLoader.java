/*
 * Rebuilds the record value list of a record-independent-values configuration from a config
 * reader. loadValueList reads the stored count. For each index it reads the record type ID, picks
 * the matching reader from RecordItemSaverFactory and lets that reader build the value. Entries
 * that fail at any step are dropped. The remaining values are turned into elements and set on the
 * configuration as an unmodifiable list.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.filesaver;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordIndependentValuesConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.recordindependentvalues.IRecordValue;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.tools.RecordConfigItemListTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Tool zum Laden von Recordeinträgen aus der Konfigurationsdatei
 *
 */
public class RecordItemListFileLoader {

    /**
     * Konfiguration
     */
    private final IRecordIndependentValuesConfig m_RecConfig;
    /**
     * reader
     */
    private final IConfigReader m_Reader;

    /**
     * Tool zum Laden von Einträgen aus der Konfigurationsdatei
     *
     * @param recConfig Konfiguration
     * @param reader Reader
     */
    public RecordItemListFileLoader(IRecordIndependentValuesConfig recConfig, IConfigReader reader) {
        m_RecConfig = recConfig;
        m_Reader = reader;
    }

    /**
     * Lade die aufgezeichneten Records
     *
     * @param saveID SaveId
     */
    public void loadValueList(String saveID) {
        // A missing count reads as 0, which skips the loop and sets an empty list.
        int recCount = m_Reader.loadInteger(saveID, PersistenceTool.getFIDValuecount(), 0);
        List<IRecordValue> newValueList = new ArrayList<>(recCount);
        for (int itemIndex = 0; itemIndex < recCount; itemIndex++) {
            // Indices with no type, an unknown type or a failed load are skipped silently. For
            // example, a count of 3 with index 1 unreadable yields two values and no error.
            loadRecordValue(saveID, itemIndex).ifPresent(newValueList::add);
        }
        List<Element<IRecordValue>> recValueList = RecordConfigItemListTools.createEleListFromValueList(m_RecConfig.getRecordValueList(), newValueList);
        // The wrapped list replaces the previous value of the configuration's record list element,
        // so callers cannot modify it afterwards.
        m_RecConfig.getRecordValueList().setValue(Collections.unmodifiableList(recValueList));
    }

    /**
     * Einzelnen Record laden.
     *
     * @param baseSaveID Speicher-ID
     * @param itemIndex SpeicherIndex des Records
     * @return Record
     */
    private Optional<IRecordValue> loadRecordValue(String baseSaveID, int itemIndex) {
        // The key is RECORDTYPE followed by the index, e.g. RECORDTYPE2. A missing entry gives
        // null, which yields an empty result further down the chain.
        String saveID = m_Reader.loadString(baseSaveID, PersistenceTool.getFIDRecordtype(itemIndex), null);
        return Optional.ofNullable(saveID)
                .flatMap(RecordItemSaverFactory::findRecordItemReaderByID)
                .flatMap(itemReader -> itemReader.loadItemSettings(m_Reader, baseSaveID, itemIndex));
    }

}
