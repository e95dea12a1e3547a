/*
 * Builds the value tree root for a list of value description items. getRootNode maps each item to
 * its description and groups the descriptions under their Values key in a sorted multimap. It
 * hands that multimap, together with a description-to-item map, to
 * ValueDescriptionListItemNodeCreator, whose nodes let the editor map selections back to items.
 */
package de.telranix.pasw.configurationui.nodes;

import com.google.common.base.Function;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.TreeMultimap;

import de.telranix.pasw.configurationitems.spi.EInfoNodeState;
import de.telranix.pasw.configurationitems.spi.IValuesListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.ValueDescriptionListItem;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.device.impl.valuetree.valuetree.ITypesNodeCreator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class ValueDescriptionNodeCreator extends BaseValuesNodeCreator {

  /**
   * Filled anew by each getRootNode call: the mapping function clears it on construction and adds
   * entries as descriptions are read. Nodes from earlier roots share this same map.
   */
  private final Map<ValueDescription, IValuesListItem> m_ValueDesc2ListItemMap = new HashMap<>(); 

  /**
   * Shortcut for description items; gives the same node as the base class dispatch for this type.
   */
  public static IValueListItemNode createNodeForListItem(ValueDescriptionListItem listItem) {
      return new ValueDescListItemNode(Children.LEAF, listItem.getValueDescription(), listItem);
  }

  public Node getRootNode(List<ValueDescriptionListItem> listItems) {
    // Lists.transform is lazy, so apply, and with it the map entries, runs while the loop below
    // iterates and not on this line. A null list gives an empty list and so a root with no
    // descriptions.
    final List<ValueDescription> vDescs = listItems == null ? new ArrayList<ValueDescription>() : Lists.transform(listItems, new ListItem2ValueDescription());
    final Node root;
    if (vDescs != null) {
      // Keys follow natural Values order, and each group is sorted by register number, then time
      // base. Two descriptions under one key that tie on both, e.g. register 5 with time base 60
      // twice, count as one, and only the first is kept.
      final SetMultimap<Values, ValueDescription> multimap = TreeMultimap.create(Ordering.<Values>natural(), new ValueDescriptionComparator());
      for (ValueDescription vDesc : vDescs) {
        final ValueType vt = vDesc.getValueType();
        multimap.put(vt.getValue(), vDesc);
      }
      final ITypesNodeCreator nodeCreator = new ValueDescriptionListItemNodeCreator(multimap, m_ValueDesc2ListItemMap);
      root = getRoot(nodeCreator);
    } else {
      root = getInfoNode(EInfoNodeState.Loading);
    }
    return root;
  }

  public class ListItem2ValueDescription implements Function<ValueDescriptionListItem, ValueDescription> {
    public ListItem2ValueDescription() {
      m_ValueDesc2ListItemMap.clear();
    }

    @Override
    public ValueDescription apply(ValueDescriptionListItem input) {

      final ValueDescription valueType = input.getValueDescription();
      m_ValueDesc2ListItemMap.put(valueType, input);
      return valueType;
    }
  }

  public class ValueDescriptionComparator implements Comparator<ValueDescription> {
    
    @Override
    public int compare(ValueDescription vd1, ValueDescription vd2) {
      return ComparisonChain.start()
              .compare(vd1.getValueType().getRegisterNumber(), vd2.getValueType().getRegisterNumber())
              .compare(vd1.getTimeBase(), vd2.getTimeBase())
              .result();
    }    
  }
  
}
