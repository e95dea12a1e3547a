/*
 * Builds the checkable tree of alarm emitter instances for the bound configuration item, so that
 * each instance can be ticked. getRootNode wraps every list item of m_ConfigItem in a selectable
 * data object and hands these to a tree builder obtained from the global lookup. The builder turns
 * each one into a checkable leaf. Without a bound item, both the tree and the first column label
 * are empty.
 */
package de.telranix.pasw.project.alarm.ui.datamanager;

import de.telranix.pasw.alarm.configuration.api.emitter.AlarmEmitterInstanceListItem;
import de.telranix.pasw.configurationitems.ui.common.AbstractCheckableItemPanel;
import de.telranix.pasw.project.value.tree.ICommonTreeBuilder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class AlarmEmitterInstanceCheckableItemPanel extends AbstractCheckableItemPanel<AlarmEmitterInstanceListItem> {

  public AlarmEmitterInstanceCheckableItemPanel() {
    super();
  }

  @SuppressWarnings("unused")
  public AlarmEmitterInstanceCheckableItemPanel(String[] propertyColumns) {
    super(propertyColumns);
  }

  @Override
  protected String getFirstColumnLabel() {
    return m_ConfigItem == null ? "" : Bundle.Outline_AlarmEmitters_ColumnName();
  }

  @Override
  public Node getRootNode() {
    // Without a bound configuration item an empty list is used, so the stream below maps nothing
    // instead of failing on null.
    List<AlarmEmitterInstanceListItem> items = m_ConfigItem == null ? Collections.emptyList() : m_ConfigItem.getListItems();
    var map = items.stream().map(item -> new AlarmEmitterInstanceSelectableData(item, m_ConfigItem));
    List<AlarmEmitterInstanceSelectableData> collect = map.collect(Collectors.toList());
    ICommonTreeBuilder.Factory factory = Lookup.getDefault().lookup(ICommonTreeBuilder.Factory.class);
    ICommonTreeBuilder<String, AlarmEmitterInstanceSelectableData> builder = factory.createTreeBuilder();
    builder.setLeafs(collect);
    // Leaves are ordered by the getUUID value of each leaf's alarm emitter.
    builder.setSort((a, b) -> Comparator.comparing((AlarmEmitterInstanceSelectableData item) -> item.getListItem().getAlarmEmitter().getUUID()).compare(a, b));
    builder.setDomainLeafToLeafNode(AlarmEmitterInstanceCheckableNode::new);
    // Group nodes are keyed by the leaf's tree node domain cast to String, and each group becomes
    // a plain AbstractNode named by that key.
    builder.setDomainTreeCreator(t -> (String) t.getTreeNodeDomain());
    builder.setDomainTreeToNode((type, ch) -> {
      var abstractNode = new AbstractNode(ch);
      abstractNode.setDisplayName(type);
      return abstractNode;
    });
    return builder.build();

  }
}
