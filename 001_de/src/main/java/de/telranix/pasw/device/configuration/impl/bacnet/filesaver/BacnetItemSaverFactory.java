/*
 * Maps items to file savers in two directions: by value class when saving and by stored saver ID
 * when loading. Each call returns a new saver instance, or null when nothing matches.
 */
package de.telranix.pasw.device.configuration.impl.bacnet.filesaver;

import de.telranix.pasw.device.ValueType;

final class BacnetItemSaverFactory {

    private BacnetItemSaverFactory() {
    }

    static IBacnetItemFileSaver findBacnetItemSaverByClass(Class<? extends Object> valueClass) {
        IBacnetItemFileSaver result;
        // isAssignableFrom also accepts subtypes of the listed types.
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
        // idString must be non-null here; the loader skips null and empty IDs before it calls this
        // method.
        if (idString.equals(BacnetRegisterItemSaver.getSaveIDStatic())) {
            result = new BacnetRegisterItemSaver();
        }else if (idString.equals(BacnetVTypeItemSaver.getSaveIDStatic())) {
            result = new BacnetVTypeItemSaver();
        } else {
            result = null;
        }
        return result;
    }
}
