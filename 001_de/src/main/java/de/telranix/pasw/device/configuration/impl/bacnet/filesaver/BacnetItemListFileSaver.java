/*
 * Serializes the configuration's BACnet item list into one string stored under a save ID. For each
 * element that holds an item, the saver chosen by the item's value class writes its saver ID
 * followed by the item's own tokens into a flat list. The list is then joined with the writer's
 * list separator. The loader reads the tokens back in this same order.
 */
package de.telranix.pasw.device.configuration.impl.bacnet.filesaver;

import com.google.common.base.Joiner;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IBacnetExtConfig;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.bacnet.IBacnetItem;

import java.util.ArrayList;
import java.util.List;

public class BacnetItemListFileSaver {
    private final IBacnetExtConfig m_BNConfig;
    private final IConfigWriter m_Writer;

    public BacnetItemListFileSaver(IBacnetExtConfig bnConfig, IConfigWriter writer) {
        this.m_BNConfig = bnConfig;
        this.m_Writer=writer;
    }

    public void saveValueList(final String saveID) {
        List<String> valueListString = new ArrayList<>();
        Element<List<Element<IBacnetItem>>> bacnetValues = m_BNConfig.getBacnetValues();
        // Elements whose value is null are skipped and write no tokens.
        if ((bacnetValues != null) && (bacnetValues.getValue() != null)) {
            List<Element<IBacnetItem>> valueList = bacnetValues.getValue();
            for (Element<IBacnetItem> valueEle : valueList) {
                IBacnetItem bacnetValue = valueEle.getValue();
                if (bacnetValue != null) {
                    saveBacnetValue(bacnetValue, valueListString);
                }
            }
        }

        // With no items the joined string is empty, and it is still written, which replaces any
        // earlier saved list.
        String saveString = Joiner.on(m_Writer.getStringListSeparator()).join(valueListString);
        m_Writer.saveString(saveID, "BacnetValueTypes", saveString);
    }

    private void saveBacnetValue(IBacnetItem bacnetItem, List<String> valueListString) {
        IBacnetItemFileSaver bnItemSaver = BacnetItemSaverFactory.findBacnetItemSaverByClass(bacnetItem.getValueClass());
        // The saver ID goes first so that the loader can pick the matching parser before it reads
        // the item's fields.
        valueListString.add(bnItemSaver.getSaveID());
        bnItemSaver.saveToList(bacnetItem, valueListString);
    }
}
