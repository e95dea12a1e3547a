/*
 * Leaf data for the hist trees: pairs an IValue, by which the trees sort and name leafs, with the
 * list item and config list handed to the superclass, from which selection is read.
 */
package de.telranix.pasw.configurationitems.ui.hist;

import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.IListItem;
import de.telranix.pasw.tree.node.ui.ConfigSubItemListData;
import de.telranix.pasw.value.core.api.IValue;

public class ValueDescriptionData<T extends IListItem> extends ConfigSubItemListData<T> {

    private final IValue m_IValue;

    public ValueDescriptionData(IValue v, T li, IConfigSubItemList<T> cfgItem) {
        super(li, cfgItem);
        m_IValue = v;
    }

    public IValue getIValue() {
        return m_IValue;
    }
}
