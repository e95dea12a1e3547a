/*
 * Writes BACnet object names by passing the items and their value names to a new
 * BacnetNamesRecord. The record writes into the header and body builders given at construction,
 * which the caller shares.
 */
package de.telranix.pasw.device.jasic.configuration.bacnet.configsaver;

import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.jasic.configuration.bacnet.configitems.BacnetNamesRecord;

import java.util.List;

/**
 * Ein Modul, das BACNet-Gerateeinstellungen schreibt.
 */
public class BacnetNamesSaver {

    private final StringBuilder m_ConfigTextHeader;
    private final StringBuilder m_ConfigText;

    public BacnetNamesSaver(StringBuilder configTextHeader,
                         StringBuilder configText) {
       m_ConfigTextHeader = configTextHeader;
       m_ConfigText = configText;
    }

    /**
     * Both lists go to the record unchanged and unchecked.
     */
    public void saveValueSettings(List<IBacnetItem> bnItems, List<String> valueNames) {
        BacnetNamesRecord namesRecord = new BacnetNamesRecord();
        namesRecord.saveConfigText(m_ConfigTextHeader, m_ConfigText, bnItems, valueNames);
    }
}
