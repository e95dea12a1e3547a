/*
 * Fixes the token layout shared by the item savers: the type-specific tokens first, then the
 * encoded BACnet name, the COV-enabled flag and the COV value. Subclasses supply only the
 * type-specific part, and saving and parsing walk the fields in the same order.
 */
package de.telranix.pasw.device.configuration.impl.bacnet.filesaver;

import de.telranix.pasw.device.configuration.bacnet.IBacnetItem;
import de.telranix.pasw.tools.base64.Base64Add;

import java.util.Iterator;
import java.util.List;

abstract class BaseBacnetItemSaver implements IBacnetItemFileSaver {

    protected abstract void saveItemTypeSpecific(IBacnetItem bnItem, List<String> valueListString);

    @Override
    public void saveToList(IBacnetItem bnItem, List<String> valueListString) {
        saveItemTypeSpecific(bnItem, valueListString);
        valueListString.add(Base64Add.toBase64(bnItem.getBacnetName()));
        valueListString.add(Boolean.toString(bnItem.isCovEnabled()));
        // Float.toString output such as 0.5 parses back to the same float.
        valueListString.add(Float.toString(bnItem.getCovValue()));
    }

    protected abstract IBacnetItem parseSpecific(Iterator<String> loadList);

    @Override
    public IBacnetItem parseItem(Iterator<String> loadList) {
        IBacnetItem bnValue = parseSpecific(loadList);
        String bacnetName = Base64Add.fromBase64(loadList.next());
        boolean covEnabled = Boolean.parseBoolean(loadList.next());
        float covValue = Float.parseFloat(loadList.next());
        // The item is rebuilt through three cloneWith calls, each applying one stored field to the
        // result of the previous call.
        return bnValue
                .cloneWithName(bacnetName)
                .cloneWithCovEnabled(covEnabled)
                .cloneWithCovValue(covValue);
    }

}
