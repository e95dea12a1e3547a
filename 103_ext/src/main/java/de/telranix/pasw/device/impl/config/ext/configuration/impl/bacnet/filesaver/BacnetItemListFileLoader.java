/*
 * Reads the BACnet item list stored under a save ID as one separator-joined string, parses it into
 * items, and installs them as the config's current BACnet values. Each record starts with a saver
 * ID, which picks the parser for the fields after it. Parsed items are wrapped in elements. An
 * element already in the config's initial or current list whose item value is equal is cloned and
 * reused; otherwise a new element is created.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.filesaver;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBacnetExtConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.impl.bacnet.filesaver.IBacnetItemFileSaver;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.BacnetConfigItemTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.openide.util.Exceptions;

public class BacnetItemListFileLoader {

	private final IBacnetExtConfig	m_BNConfig;
	private final IConfigReader		m_Reader;

	public BacnetItemListFileLoader(IBacnetExtConfig bnConfig, IConfigReader reader) {
		m_BNConfig = bnConfig;
		m_Reader = reader;
	}

	public void loadValueList(String saveID) {
		// A missing key yields null, which ends up as an empty list of values.
		String valueListString = m_Reader.loadString(saveID, "BacnetValueTypes", null);
		List<IBacnetItem> newValueList;
		if (valueListString != null) {
			// Limit -1 keeps trailing empty fields, so field positions stay aligned with what the
			// saver wrote.
			String valueListParts[] = valueListString.split(m_Reader.getStringListSeparator(), -1);
			// The capacity is only a size hint that assumes about six fields per item.
			newValueList = new ArrayList<IBacnetItem>(valueListParts.length / 6);
			List<String> loadStringList = Arrays.asList(valueListParts);
			for (Iterator<String> loadIterator = loadStringList.iterator(); loadIterator.hasNext();) {
				// Each call consumes one whole record from the shared iterator, so the loop
				// advances record by record, not field by field.
				parseItem(loadIterator, newValueList);
			}
		} else {
			newValueList = null;
		}
		List<Element<IBacnetItem>> bnValueList = createLoadedValueList(newValueList);
		m_BNConfig.getBacnetValues().setValue(Collections.unmodifiableList(bnValueList));
	}

	private void parseItem(Iterator<String> loadIterator, List<IBacnetItem> newValueList) {
		String itemSaveID = loadIterator.next();
		// An empty or unknown saver ID consumes only that one field and adds no item, and the next
		// field is then read as a saver ID.
		IBacnetItemFileSaver bnItemSaver = Strings.isNullOrEmpty(itemSaveID) ? null : BacnetItemSaverFactory.findBacnetItemSaverByID(itemSaveID);
		if (bnItemSaver != null) {
			// A saver ID that is the last field adds nothing.
			if (loadIterator.hasNext()) {
				IBacnetItem newValue = bnItemSaver.parseItem(loadIterator);
				newValueList.add(newValue);
			}
		}
	}

	private List<Element<IBacnetItem>> createLoadedValueList(List<IBacnetItem> valueList) {
		List<Element<IBacnetItem>> newValueList;
		if (valueList == null) {
			newValueList = new ArrayList<Element<IBacnetItem>>(0);
		} else {
			newValueList = new ArrayList<Element<IBacnetItem>>(valueList.size());
			for (IBacnetItem bnValue : valueList) {
				// A matching element is cloned, so the element in the existing list is not the one
				// whose value is replaced below.
				Element<IBacnetItem> oldValueEle = findBacnetValue(bnValue);
				Element<IBacnetItem> valueEle = null;
				if (oldValueEle != null) {
					try {
						valueEle = oldValueEle.clone();
					} catch (CloneNotSupportedException ex) {
						Exceptions.printStackTrace(ex);
					}
				}
				// If there is no match or cloning failed, a fresh element keyed by the item's ID
				// is made.
				if (valueEle == null) {
					valueEle = BacnetConfigItemTools.createBacnetValueEle(bnValue);
				}
				valueEle.setValue(bnValue);
				newValueList.add(valueEle);
			}
		}
		return newValueList;
	}

	private Element<IBacnetItem> findBacnetValue(IBacnetItem bnItem) {
		// The initial list is searched first, so a match there wins over one in the current list.
		Element<IBacnetItem> oldValue = searchList(bnItem, m_BNConfig.getBacnetValues().getInitialValue());
		if (oldValue == null) {
			oldValue = searchList(bnItem, m_BNConfig.getBacnetValues().getValue());
		}
		return oldValue;
	}

	private Element<IBacnetItem> searchList(IBacnetItem bnItem, List<Element<IBacnetItem>> oldItemList) {
		Element<IBacnetItem> oldValue = null;
		if (oldItemList != null) {
			for (Element<IBacnetItem> bnValueEle : oldItemList) {
				final IBacnetItem bnValue = bnValueEle.getValue();
				// Matching compares only item values; for example, an item with register 5 matches
				// any stored item with register 5 whatever its name. Two null values also match,
				// and the first hit wins.
				if (bnValue != null && Objects.equals(bnValue.getValue(), bnItem.getValue())) {
					oldValue = bnValueEle;
					break;
				}
			}
		}
		return oldValue;
	}

}
