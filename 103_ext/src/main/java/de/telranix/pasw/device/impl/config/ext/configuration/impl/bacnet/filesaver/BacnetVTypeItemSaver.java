/*
 * Serializes BACnet items whose value is a ValueType as two fields, the enum names of its value
 * and its type, tagged "VALUETYPE". On load it rebuilds the ValueType from those names.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.filesaver;

import de.telranix.pasw.device.core.config.ext.api.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.itemfactory.BacnetItemFactory;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Iterator;
import java.util.List;

class BacnetVTypeItemSaver extends BaseBacnetItemSaver {

	private static final String SAVEID = "VALUETYPE";

	public static String getSaveIDStatic() {
		return SAVEID;
	}

	@Override
	public String getSaveID() {
		return getSaveIDStatic();
	}

	@Override
	protected void saveItemTypeSpecific(IBacnetItem bnItem, List<String> valueListString) {
		ValueType vType = (ValueType) bnItem.getValue();
		// Order matters: the value name comes first and the type name second, which is the order
		// parseSpecific reads them in.
		valueListString.add(vType.getValue().name());
		valueListString.add(vType.getType().name());
	}

	@Override
	protected IBacnetItem parseSpecific(Iterator<String> loadList) {
		final String valueName = loadList.next();
		final String typeName = loadList.next();

		// Values is an enum, so valueOf throws IllegalArgumentException for a name it does not
		// know. The type name is resolved through Types.valueOfFixed instead.
		final Values value = Values.valueOf(valueName);
		final Types type = Types.valueOfFixed(typeName);

		return BacnetItemFactory.createBacnetItem(ValueType.valueOf(value, type));
	}
}
