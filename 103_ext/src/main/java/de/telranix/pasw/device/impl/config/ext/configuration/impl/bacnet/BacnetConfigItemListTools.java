/*
 * Produces an independent copy of a list of BACnet item elements by cloning each element into a
 * new list.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;

import java.util.ArrayList;
import java.util.List;

import org.openide.util.Exceptions;

public final class BacnetConfigItemListTools {

	private BacnetConfigItemListTools() {
	}

	public static List<Element<IBacnetItem>> copyValueList(List<Element<IBacnetItem>> oldValueList) {
		List<Element<IBacnetItem>> newValueList;
		// A null input yields an empty, modifiable list rather than null.
		if (oldValueList == null) {
			newValueList = new ArrayList<Element<IBacnetItem>>(0);
		} else {
			newValueList = new ArrayList<Element<IBacnetItem>>(oldValueList.size());
			for (Element<IBacnetItem> oldEle : oldValueList) {
				try {
					newValueList.add(oldEle.clone());
				} catch (CloneNotSupportedException ex) {
					Exceptions.printStackTrace(ex);
				}
			}
		}
		return newValueList;
	}
}
