/*
 * Contract for one item saver: it gives its stored ID, writes an item's tokens to a list, and
 * reads one item back from a token iterator.
 */
package de.telranix.pasw.device.configuration.impl.bacnet.filesaver;

import de.telranix.pasw.device.configuration.bacnet.IBacnetItem;

import java.util.Iterator;
import java.util.List;

interface IBacnetItemFileSaver {
    String getSaveID();
    void saveToList(IBacnetItem bnItem, List<String> valueListString);
    IBacnetItem parseItem(Iterator<String> loadList);
}
