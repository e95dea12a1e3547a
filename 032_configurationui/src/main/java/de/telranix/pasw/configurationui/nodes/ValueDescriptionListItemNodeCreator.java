/*
 * Supplies the value tree with value description leaves. For a Values key it looks up the key's
 * descriptions in the multimap and creates one ValueDescListItemNode per description. Each node
 * gets the list item found for its description in the shared description-to-item map. Only value
 * keys produce nodes; the transient, event, sequence and flag groups always come back empty.
 */
package de.telranix.pasw.configurationui.nodes;

import com.google.common.collect.SetMultimap;

import de.telranix.pasw.configurationitems.spi.IValuesListItem;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.device.impl.valuetree.valuetree.ITypesNodeCreator;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValueTypeNode;

import java.util.Map;
import java.util.Set;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class ValueDescriptionListItemNodeCreator implements ITypesNodeCreator {
    /**
     * Descriptions grouped by Values key; the iteration order within each group sets the order of
     * the nodes.
     */
    private final SetMultimap<Values, ValueDescription> m_ValuesMap;
    /**
     * Shared with the creator that fills it and read on each generation, so nodes get whatever it
     * holds at that time. A description missing from the map yields a node with a null item.
     */
    private final Map<ValueDescription, IValuesListItem> m_Values2ListItemMap;    

    public ValueDescriptionListItemNodeCreator(SetMultimap<Values, ValueDescription> mappedValues, Map<ValueDescription, IValuesListItem> values2ListItemMap) {
        m_ValuesMap = mappedValues;
        m_Values2ListItemMap = values2ListItemMap;
    }

    @Override
    public ValueTypeNode[] generateNodes(Values value) {
        final Set<ValueDescription> vDescsPerValue = m_ValuesMap.get(value);
        final ValueDescListItemNode[] result = new ValueDescListItemNode[vDescsPerValue.size()];
        int count = 0;
        for (final ValueDescription vDesc : vDescsPerValue) {
            result[count] = new ValueDescListItemNode(Children.LEAF, vDesc, m_Values2ListItemMap.get(vDesc));
            count++;
        }
        return result;
    }

    @Override
    public boolean hasUserDefinedValues(Values value) {
        boolean result = false;
        final Set<ValueDescription> vDescsPerValue = m_ValuesMap.get(value);
        if (vDescsPerValue != null && !vDescsPerValue.isEmpty()) {
            result = true;
        }
        return result;
    }

    @Override
    public Node[] generateUserDefinedValues(Values value) {
        final Set<ValueDescription> vDescs = m_ValuesMap.get(value);
        final ValueDescListItemNode[] result;
        if (vDescs != null) {
            result = new ValueDescListItemNode[vDescs.size()];
            int counter = 0;
            for (ValueDescription vDesc : vDescs) {
                result[counter] = new ValueDescListItemNode(Children.LEAF, vDesc, m_Values2ListItemMap.get(vDesc));
                counter++;
            }            
        } else {
            result = new ValueDescListItemNode[0];
        }
        return result;
    }

    public SetMultimap<Values, ValueDescription> getValuesMap() {
        return m_ValuesMap;
    }

    @Override
    public Node[] generateTransientNodes() {
        return new Node[0];
    }

    @Override
    public Node[] generateEventNodes() {
        return new Node[0];
    }

    @Override
    public Node[] generateSequenceNodes() {
        return new Node[0];
    }

    @Override
    public Node[] generateFlagNodes() {
        return new Node[0];
    }
}
