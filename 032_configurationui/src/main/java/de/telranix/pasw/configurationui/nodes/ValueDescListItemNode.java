/*
 * Leaf tree node for one value description. It is built as a value type node for the description's
 * value type and carries the list item it represents. Its display text shows the type name, time
 * base and an online marker, and its equality adds the list item to the parent's check.
 */
package de.telranix.pasw.configurationui.nodes;

import de.telranix.pasw.configurationitems.spi.IValuesListItem;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValueTypeNode;

import java.util.Objects;

import org.openide.nodes.Children;

public class ValueDescListItemNode extends ValueTypeNode implements IValueListItemNode {
    
    private final IValuesListItem m_ListItem;
    private final ValueDescription m_ValueDescription;
    
    public ValueDescListItemNode(Children children, ValueDescription vDesc, IValuesListItem listItem) {
        super(children, vDesc.getValueType());
        m_ListItem = listItem;
        m_ValueDescription = vDesc;
    }

    @Override
    public IValuesListItem getListItem() {
        return m_ListItem;
    }

    /**
     * Type name Temp, time base 60 and online gives "Temp [60] " followed by the bundle's online
     * text; an offline value ends with a trailing space.
     */
    @Override
    public String getDisplayName() {
        return String.format(
                "%s [%d] %s",
                m_ValueDescription.getValueType().getTypeName(),
                m_ValueDescription.getTimeBase(),
                m_ValueDescription.isOnline() ? Bundle.ValueDescListItemNode_OnlineValue() : ""
        );        
    }
    
    @Override
    public boolean equals(Object obj) {
        // Equal only when the parent's equals holds and both nodes carry equal list items.
        // hashCode uses the list item alone, so equal nodes hash alike.
        boolean equals = super.equals(obj);
        if (equals) {
            IValueListItemNode item = (IValueListItemNode) obj;
            equals &= Objects.equals(getListItem(), item.getListItem());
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
