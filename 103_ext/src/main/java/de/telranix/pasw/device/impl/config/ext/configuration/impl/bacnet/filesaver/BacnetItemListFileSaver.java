/*
 * Writes the config's current BACnet items as one string under a save ID. Each item contributes
 * its saver ID followed by its fields, and all fields are joined with the writer's list separator.
 * BacnetItemListFileLoader reads this format back field by field.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.filesaver;

import com.google.common.base.Joiner;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBacnetExtConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.impl.bacnet.filesaver.IBacnetItemFileSaver;

import java.util.ArrayList;
import java.util.List;

public class BacnetItemListFileSaver {

	private final IBacnetExtConfig	m_BNConfig;
	private final IConfigWriter		m_Writer;

	public BacnetItemListFileSaver(IBacnetExtConfig bnConfig, IConfigWriter writer) {
		m_BNConfig = bnConfig;
		m_Writer = writer;
	}

	public void saveValueList(String saveID) {
		final List<String> valueListString = new ArrayList<String>();
		final Element<List<Element<IBacnetItem>>> bacnetValues = m_BNConfig.getBacnetValues();
		// Without a value list, an empty string is still saved under the key.
		if (bacnetValues != null && bacnetValues.getValue() != null) {
			final List<Element<IBacnetItem>> valueList = bacnetValues.getValue();
			for (Element<IBacnetItem> valueEle : valueList) {
				final IBacnetItem bacnetValue = valueEle.getValue();
				// Elements without an item are skipped entirely, so no partial record is written.
				if (bacnetValue != null) {
					saveBacnetValue(bacnetValue, valueListString);
				}
			}
		}
		// For example, one register item 5 with COV disabled gives the fields MODBUSREGISTER, 5,
		// the Base64 name, false and 0.0 (if its COV value is zero), joined in that order.
		final String saveString = Joiner.on(m_Writer.getStringListSeparator()).join(valueListString);
		m_Writer.saveString(saveID, "BacnetValueTypes", saveString);
	}

	private void saveBacnetValue(IBacnetItem bacnetItem, List<String> valueListString) {
		// The saver is chosen by value class: Integer values get the register saver, and ValueType
		// values get the value-type saver.
		final IBacnetItemFileSaver bnItemSaver = BacnetItemSaverFactory.findBacnetItemSaverByClass(bacnetItem.getValueClass());
		// The saver ID is written first so the loader can choose the matching parser before
		// reading the item's fields.
		valueListString.add(bnItemSaver.getSaveID());
		bnItemSaver.saveToList(bacnetItem, valueListString);
	}

}
