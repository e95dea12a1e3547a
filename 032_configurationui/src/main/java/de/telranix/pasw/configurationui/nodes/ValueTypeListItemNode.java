/*
 * Leaf tree node for one value type that also carries the list item it was built from.
 */
package de.telranix.pasw.configurationui.nodes;

import de.telranix.pasw.configurationitems.spi.IValuesListItem;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValueTypeNode;

import java.util.Objects;

import org.openide.nodes.Children;

public class ValueTypeListItemNode extends ValueTypeNode implements IValueListItemNode {
    
    private final IValuesListItem m_ListItem;
    
    public ValueTypeListItemNode(Children children, ValueType vType, IValuesListItem listItem) {
        super(children, vType);
        m_ListItem = listItem;
    }

    @Override
    public IValuesListItem getListItem() {
        return m_ListItem;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when the parent's equals holds and the list items match. The hash uses the item
        // alone, so equal nodes hash alike.
        boolean equals = super.equals(obj);
        if (equals) {
            IValueListItemNode other = (IValueListItemNode) obj;
            equals &= Objects.equals(getListItem(), other.getListItem());
        }        
        return equals;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 97 * hash + Objects.hashCode(this.m_ListItem);
        return hash;
    }    
}
