/*
 * Saves and parses BACnet items whose value is an Integer register number, writing that number as
 * one decimal token after the shared saver ID.
 */
package de.telranix.pasw.device.configuration.impl.bacnet.filesaver;

import de.telranix.pasw.device.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.configuration.impl.bacnet.itemfactory.BacnetItemFactory;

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
        // The item's value must be an Integer, since the factory picks this saver only for Integer
        // value classes.
        Integer register = (Integer) bnItem.getValue();
        valueListString.add(register == null ? "" : Integer.toString(register));
    }

    @Override
    protected IBacnetItem parseSpecific(Iterator<String> loadList) {
        // The token must be a decimal integer: 40001 yields a register item numbered 40001, while
        // other text throws NumberFormatException.
        int registerNumber = Integer.parseInt(loadList.next());
        return BacnetItemFactory.createBacnetItem(registerNumber);
    }

}
