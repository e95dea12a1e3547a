/*
 * Serializes BACnet items whose value is an Integer register number as one decimal field tagged
 * with the saver ID "MODBUSREGISTER", and parses that field back into a new item.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.filesaver;

import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.itemfactory.BacnetItemFactory;

import java.util.Iterator;
import java.util.List;

class BacnetRegisterItemSaver extends BaseBacnetItemSaver {

	private static final String SAVEID = "MODBUSREGISTER";

	@Override
	public String getSaveID() {
		return getSaveIDStatic();
	}

	public static String getSaveIDStatic() {
		return SAVEID;
	}

	@Override
	protected void saveItemTypeSpecific(IBacnetItem bnItem, List<String> valueListString) {
		Integer register = (Integer) bnItem.getValue();
		// A null register is written as an empty field, so the record keeps its field count.
		valueListString.add(register == null ? "" : Integer.toString(register));
	}

	@Override
	protected IBacnetItem parseSpecific(Iterator<String> loadList) {
		// The field is read as a decimal number, so "12" becomes register 12. The base class then
		// reads the common fields that follow.
		final int registerNumber = Integer.parseInt(loadList.next());
		return BacnetItemFactory.createBacnetItem(registerNumber);
	}
}
