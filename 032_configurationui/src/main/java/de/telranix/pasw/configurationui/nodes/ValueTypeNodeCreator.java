/*
 * Builds the value tree root for a list of value type items, in the same way as the description
 * variant. Each item yields its ValueType, and the types are grouped under their Values key in a
 * sorted multimap. That multimap is passed, with a type-to-item map, to
 * ValueTypesListItemNodeCreator.
 */
package de.telranix.pasw.configurationui.nodes;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.TreeMultimap;

import de.telranix.pasw.configurationitems.spi.EInfoNodeState;
import de.telranix.pasw.configurationitems.spi.IValuesListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueTypeListItem;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.device.impl.valuetree.valuetree.ITypesNodeCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class ValueTypeNodeCreator extends BaseValuesNodeCreator {

  /**
   * Cleared whenever a ListItem2ValueType is created and refilled as items are mapped.
   */
  private final Map<ValueType, IValuesListItem> m_Values2ListItemMap = new HashMap<>();

  public static IValueListItemNode createNodeForListItem(ValueTypeListItem listItem) {
      return new ValueTypeListItemNode(Children.LEAF, listItem.getValueType(), listItem);    
  }

  public Node getRootNode(List<ValueTypeListItem> listItems) {
    // The mapping is lazy, so this map fills while the loop below iterates. A null list gives a
    // root with no types.
    final List<ValueType> valueTypes = listItems == null ? new ArrayList<ValueType>() : Lists.transform(listItems, new ListItem2ValueType());
    final Node root;
    if (valueTypes != null) {
      // Raw TreeMultimap using natural ordering for both keys (vt.getValue()) and values
      // (vt.getType()); equal type entries under one key collapse into one.
      final SetMultimap multimap = TreeMultimap.create();
      for (ValueType vt : valueTypes) {
        multimap.put(vt.getValue(), vt.getType());
      }
      final ITypesNodeCreator nodeCreator = new ValueTypesListItemNodeCreator(multimap, m_Values2ListItemMap);
      root = getRoot(nodeCreator);
    } else {
      root = getInfoNode(EInfoNodeState.Loading);
    }
    return root;
  }

  public class ListItem2ValueType implements Function<ValueTypeListItem, ValueType> {
    public ListItem2ValueType() {
      m_Values2ListItemMap.clear();
    }

    @Override
    public ValueType apply(ValueTypeListItem input) {

      final ValueType valueType = input.getValueType();
      // Overwrites the value type's name with the item's display name before mapping, so the
      // shared ValueType object carries the item's label from then on.
      valueType.setName(input.getDisplayName());
      m_Values2ListItemMap.put(valueType, input);
      return valueType;
    }
  }
}
