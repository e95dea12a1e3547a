package de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.filesaver;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordIndependentValuesConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.recordindependentvalues.IRecordValue;

import java.util.List;
import java.util.Optional;

/**
 * Tool zum Speichern der Records in der Konfiguration.
 *
 *
 */
public class RecordItemListFileSaver {

    /**
     * Konfiguration
     */
    private final IRecordIndependentValuesConfig m_RecConfig;
    /**
     * FileWriter
     */
    private final IConfigWriter m_Writer;

    /**
     * Tool zum Speichern
     *
     * @param recConfig Konfiguration
     * @param writer Writer
     */
    public RecordItemListFileSaver(IRecordIndependentValuesConfig recConfig, IConfigWriter writer) {
        m_RecConfig = recConfig;
        m_Writer = writer;
    }

    /**
     * Speichere alle Records
     *
     * @param saveID Speicher-Id
     */
    public void saveValueList(String saveID) {
        // A null element or a null list value is treated as an empty list, and the count is saved
        // as 0.
        Element<List<Element<IRecordValue>>> recordValues = m_RecConfig.getRecordValueList();
        Optional<List<Element<IRecordValue>>> recValList = Optional.ofNullable(recordValues)
                .map(Element::getValue);
        m_Writer.saveInteger(saveID, PersistenceTool.getFIDValuecount(), recValList.map(List::size).orElse(0));
        recValList.ifPresent((List<Element<IRecordValue>> list) -> {
            // The index advances only for saved records, so the stored indices stay contiguous
            // from 0 even when null entries are skipped.
            int index = 0;
            for (Element<IRecordValue> valueEle : list) {
                IRecordValue recordValue = valueEle.getValue();
                if (recordValue != null) {
                    saveRecordValue(saveID, recordValue, index);
                    index++;
                }
            }
        });
    }

    /**
     * Speichere einen Record
     *
     * @param baseSaveID Speicher-Id
     * @param recordItem Recorditem
     * @param itemIndex Index des Records
     */
    private void saveRecordValue(String baseSaveID, IRecordValue recordItem, int itemIndex) {
        // The type key is written before looking up a saver, so it exists even when no saver is
        // registered. Loading that type then finds no reader and drops the record.
        m_Writer.saveString(baseSaveID, PersistenceTool.getFIDRecordtype(itemIndex), recordItem.getTypeID());
        Optional.ofNullable(recordItem.getTypeID())
                .flatMap(RecordItemSaverFactory::findRecordItemSaverByID)
                .ifPresent(saver -> saver.saveItem(m_Writer, baseSaveID, recordItem, itemIndex));
    }

}
