/*
 * Writes BACnet COV settings by handing the given items to a new BacnetCovRecord. The record
 * writes into the header and body builders that the caller supplies at construction, and the
 * caller keeps those same builders.
 */
package de.telranix.pasw.device.jasic.configuration.bacnet.configsaver;

import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.jasic.configuration.bacnet.configitems.BacnetCovRecord;

import java.util.List;

/**
 * Ein Modul, das BACNet-Gerateeinstellungen schreibt.
 */
public class BacnetCovSaver {
    private final StringBuilder m_ConfigTextHeader ;
    private final StringBuilder m_ConfigText;

    public BacnetCovSaver(StringBuilder configTextHeader,
                         StringBuilder configText) {
       m_ConfigTextHeader = configTextHeader;
       m_ConfigText = configText;
    }

    /**
     * A new record is made on each call, so no record state carries over from one call to the
     * next.
     */
    public void saveValueSettings(List<IBacnetItem> bnItems) {
        BacnetCovRecord covRecord = new BacnetCovRecord();
        covRecord.saveConfigText(m_ConfigTextHeader, m_ConfigText, bnItems);
    }
}
