/*
 * Creates a new configuration element for a BACnet item, keyed by the item's ID.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;

public final class BacnetConfigItemTools {

	private BacnetConfigItemTools() {
	}

	public static Element<IBacnetItem> createBacnetValueEle(IBacnetItem bacnetValue) {
		Element<IBacnetItem> newValueEle;
		// Without an item the ID is just "BacnetValue_ID"; an item with ID "X" gives
		// "BacnetValue_ID_X". The element's value is not set here.
		if (bacnetValue == null) {
			newValueEle = new Element("BacnetValue_ID");
		} else {
			newValueEle = new Element(String.format("%s_%s", "BacnetValue_ID", bacnetValue.getIDString()));
		}
		return newValueEle;
	}

}
