/*
 * Builds BACnet items through two overloads: a ValueType gives a BacnetVTypeItem and an int gives
 * a BacnetRegisterItem. Each item starts with an empty name, COV disabled and a COV value of 0.
 */
package de.telranix.pasw.device.configuration.impl.bacnet.itemfactory;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.configuration.impl.bacnet.items.BacnetRegisterItem;
import de.telranix.pasw.device.configuration.impl.bacnet.items.BacnetVTypeItem;

public final class BacnetItemFactory {

	private BacnetItemFactory () {}

	public static IBacnetItem createBacnetItem(ValueType vType) {
		return new BacnetVTypeItem(vType);
	}

	public static IBacnetItem createBacnetItem(int valueId) {
		return new BacnetRegisterItem(valueId);
	}

}
