/*
 * Saves and parses BACnet items whose value is a ValueType. The value is stored as two tokens: the
 * enum constant name of its Values part, then that of its Types part.
 */
package de.telranix.pasw.device.configuration.impl.bacnet.filesaver;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.device.configuration.impl.bacnet.itemfactory.BacnetItemFactory;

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
        // This order must match parseSpecific, which reads the value name before the type name.
        valueListString.add(vType.getValue().name());
        valueListString.add(vType.getType().name());
    }

    @Override
    protected IBacnetItem parseSpecific(Iterator<String> loadList) {
        String valueName = loadList.next();
        String typeName = loadList.next();
        // valueOf needs the exact constant names; an unknown name throws IllegalArgumentException.
        Values value = Values.valueOf(valueName);
        Types type = Types.valueOf(typeName);
        // The pair is turned back into a ValueType through ValueType.valueOf before it is wrapped
        // as an item.
        return BacnetItemFactory.createBacnetItem(ValueType.valueOf(value, type));
    }

}
