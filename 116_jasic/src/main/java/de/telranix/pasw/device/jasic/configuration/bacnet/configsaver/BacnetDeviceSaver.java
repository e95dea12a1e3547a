/*
 * Copies the BACnet device properties (name, description, location, instance) from the injected
 * configuration into a new BacnetDeviceRecord. That record then writes its config text, along with
 * the given value names, into the header and body builders that the caller shares.
 */
package de.telranix.pasw.device.jasic.configuration.bacnet.configsaver;

import de.telranix.pasw.device.core.config.ext.api.configuration.IBacnetExtConfig;
import de.telranix.pasw.device.jasic.configuration.bacnet.configitems.BacnetDeviceRecord;

import java.util.List;

/**
 * Ein Modul, das BACNet-Gerateeinstellungen schreibt.
 */
public class BacnetDeviceSaver {

    private final StringBuilder m_ConfigTextHeader ;
    private final StringBuilder m_ConfigText;
    private final IBacnetExtConfig m_BNConfig; // Interface fuer alle BACnet-Geraeteeigenschaften.

    public BacnetDeviceSaver(IBacnetExtConfig bnConfig,
                         StringBuilder configTextHeader,
                         StringBuilder configText) {
        m_BNConfig = bnConfig;
       m_ConfigTextHeader = configTextHeader;
       m_ConfigText = configText;
    }

    public void saveValueSettings(List<String> valueNameStrings) {
        BacnetDeviceRecord devRecord = new BacnetDeviceRecord();
        // Each property is read through getValue(). If a getter returned null, this step would
        // throw a NullPointerException before anything is written.
        String bacnetName = m_BNConfig.getBacnetName().getValue();
        String bacnetDescr = m_BNConfig.getBacnetDescr().getValue();
        String bacnetLocation = m_BNConfig.getBacnetLocation().getValue();
        Integer bacnetInstance = m_BNConfig.getBacnetInstance().getValue();
        // The MAC field always gets 0 and is never taken from the configuration.
        int bacnetMac = 0; // nicht verwendet !!!

        devRecord.getBacnetNameField().setValue(bacnetName);
        devRecord.getBacnetDescriptionField().setValue(bacnetDescr);
        devRecord.getBacnetLocationField().setValue(bacnetLocation);
        devRecord.getBacnetInstanceField().setValue(bacnetInstance);
        devRecord.getBacnetMacField().setValue(bacnetMac);
        // This runs last, so the record already holds all five field values when it writes its
        // text.
        devRecord.saveConfigText(m_ConfigTextHeader, m_ConfigText, valueNameStrings);
    }
}
