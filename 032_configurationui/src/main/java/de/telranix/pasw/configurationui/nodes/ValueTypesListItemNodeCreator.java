/*
 * Builds leaf NetBeans nodes for one Values entry of a value tree from two maps given at
 * construction: a multimap from each Values to its Types, and a map from each ValueType to its
 * list item. generateNodes pairs the Values with each of its Types and looks up the matching list
 * item. generateUserDefinedValues instead scans the list-item map for keys with that Values. The
 * transient, event, sequence and flag methods return empty arrays.
 */
package de.telranix.pasw.configurationui.nodes;

import com.google.common.collect.SetMultimap;

import de.telranix.pasw.configurationitems.spi.IValuesListItem;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.device.impl.valuetree.valuetree.ITypesNodeCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class ValueTypesListItemNodeCreator implements ITypesNodeCreator {

	private final SetMultimap<Values, Types> m_ValuesSet;
	private final Map<ValueType, IValuesListItem> m_Values2ListItemMap;

	/**
	 * Both maps are stored as passed, not copied, so later changes by the caller show up in nodes
	 * generated afterwards.
	 */
	public ValueTypesListItemNodeCreator(final SetMultimap<Values, Types> mMapVt, Map<ValueType, IValuesListItem> values2ListItemMap) {
		m_ValuesSet = mMapVt;
		m_Values2ListItemMap = values2ListItemMap;
	}

	@Override
	public ValueTypeListItemNode[] generateNodes(Values value) {
		ValueTypeListItemNode[] result;
		Set<Types> types = m_ValuesSet.get(value);
		if (types != null) {
			// The array is sized to the set and filled in set iteration order, so every slot gets
			// a node.
			result = new ValueTypeListItemNode[types.size()];
			int counter = 0;
			for (final Types type : types) {
				ValueType vType = ValueType.valueOf(value, type);
				// Map.get yields null when no list item is registered for vType, and the node is
				// still created.
				result[counter] = new ValueTypeListItemNode(Children.LEAF, vType, m_Values2ListItemMap.get(vType));
				counter++;
			}
		} else {
			result = new ValueTypeListItemNode[] {};
		}

		return result;
	}

	@Override
	public Node[] generateTransientNodes() {
		Node[] nodes = {};
		return nodes;
	}

	@Override
	public Node[] generateEventNodes() {
		Node[] nodes = {};
		return nodes;
	}

	@Override
	public Node[] generateSequenceNodes() {
		Node[] nodes = {};
		return nodes;
	}

	@Override
	public Node[] generateFlagNodes() {
		Node[] nodes = {};
		return nodes;
	}

    @Override
    public boolean hasUserDefinedValues(Values value) {
        boolean result = false;
        final Set<Types> types = m_ValuesSet.get(value);
        if(types != null && !types.isEmpty()){
            result = true;
        }
        return result;
    }

    @Override
    public Node[] generateUserDefinedValues(Values value) {
        List<ValueTypeListItemNode> result = new ArrayList<>();
        // Example: with keys (A,x), (B,y) and (A,z), asking for A returns two nodes, in the map's
        // iteration order.
        for (Map.Entry<ValueType, IValuesListItem> e : m_Values2ListItemMap.entrySet()) {
            final ValueType key = e.getKey();
            if(key.getValue().equals(value)){
                result.add(new ValueTypeListItemNode(Children.LEAF, key, e.getValue()));
            }
        }
        return result.toArray(new ValueTypeListItemNode[result.size()]);
    }

}
