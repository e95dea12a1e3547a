/*
 * Creates an Element for a BACnet item and names it from a fixed prefix plus, when an item is
 * given, the item's ID string.
 */
package de.telranix.pasw.device.configuration.impl.bacnet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.bacnet.IBacnetItem;

public final class BacnetConfigItemTools {

    private BacnetConfigItemTools() {
    }

    public static Element<IBacnetItem> createBacnetValueEle(IBacnetItem bacnetValue) {
        Element<IBacnetItem> newValueEle;
        if (bacnetValue == null) {
            newValueEle = new Element<>("BacnetValue_ID");
        } else {
            // An item whose ID string is 7 gives the name BacnetValue_ID_7; a null item gives the
            // bare prefix.
            newValueEle = new Element<>(String.format("%s_%s", "BacnetValue_ID", bacnetValue.getIDString()));
        }
        return newValueEle;
    }

}
