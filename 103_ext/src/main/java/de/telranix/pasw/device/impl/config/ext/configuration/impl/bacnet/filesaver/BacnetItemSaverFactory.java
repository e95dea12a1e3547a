/*
 * Maps a BACnet item to the saver that serializes it, either by the item's value class when saving
 * or by the saver ID read back when loading. Each call returns a new saver instance.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.bacnet.filesaver;

import de.telranix.pasw.device.core.config.ext.api.configuration.impl.bacnet.filesaver.IBacnetItemFileSaver;
import de.telranix.pasw.value.core.legacy.api.ValueType;

final class BacnetItemSaverFactory {

	private BacnetItemSaverFactory() {
	}

	static IBacnetItemFileSaver findBacnetItemSaverByClass(Class<?> valueClass) {
		IBacnetItemFileSaver result;
		// isAssignableFrom also accepts subclasses; any class that is neither Integer nor a
		// ValueType yields null.
		if (Integer.class.isAssignableFrom(valueClass)) {
			result = new BacnetRegisterItemSaver();
		} else if (ValueType.class.isAssignableFrom(valueClass)) {
			result = new BacnetVTypeItemSaver();
		} else {
			result = null;
		}
		return result;
	}

	static IBacnetItemFileSaver findBacnetItemSaverByID(String idString) {
		IBacnetItemFileSaver result;
		// IDs are compared case-sensitively, and an unknown ID yields null, which the loader
		// treats as a record to skip.
		if (idString.equals(BacnetRegisterItemSaver.getSaveIDStatic())) {
			result = new BacnetRegisterItemSaver();
		} else if (idString.equals(BacnetVTypeItemSaver.getSaveIDStatic())) {
			result = new BacnetVTypeItemSaver();
		} else {
			result = null;
		}
		return result;
	}
	
}
