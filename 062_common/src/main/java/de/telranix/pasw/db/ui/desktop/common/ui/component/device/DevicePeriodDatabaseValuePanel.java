/*
 * Outline panel listing the devices of a per-device deletion configuration item. getRootNode makes
 * a fresh data object for each list item and hands them to a tree builder found in the global
 * lookup. The builder sorts leaves by display name, groups them by each item's tree node domain
 * into plain nodes named after that domain, and wraps leaves as device period nodes.
 * setConfiguration must be called first; before that the tree has no leaves. The root node itself
 * is hidden.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.component.device;

import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.ui.devices.DeviceSelectItemPanel;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemDevicePeriodDatabaseValue;
import de.telranix.pasw.project.value.tree.ICommonTreeBuilder;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class DevicePeriodDatabaseValuePanel extends DeviceSelectItemPanel {

    /**
     * Null until setConfiguration is called.
     */
    private IConfigurationItemDevicePeriodDatabaseValue m_ConfigItemDeviceDbValue;

    public DevicePeriodDatabaseValuePanel(String[] props) {
        super(props);
        setRootVisible(false);
    }

    @Override
    protected String getFirstColumnLabel() {
        return Bundle.Outline_DeletionPerDevice_ColumnName();
    }

    /**
     * Stores the item before delegating, so if the superclass call builds the root node it already
     * sees this item.
     */
    protected void setConfiguration(IConfigurationItemDevicePeriodDatabaseValue configItem) {
        m_ConfigItemDeviceDbValue = configItem;
        super.setConfiguration(configItem);
    }

    private static Comparator<DevicePeriodDatabaseValueData> getDeviceDisplayNameComparator() {
        // SECONDARY strength ignores case but not accents: "pump" and "Pump" compare equal, while
        // "a" and "á" do not.
        Collator collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.SECONDARY);
        Comparator<DevicePeriodDatabaseValueData> sortCompDeviceDispName = (DevicePeriodDatabaseValueData data1, DevicePeriodDatabaseValueData data2) -> {
            return collator.compare(
                    data1.getDeviceInformation().getDisplayName(),
                    data2.getDeviceInformation().getDisplayName());
        };
        return sortCompDeviceDispName;
    }

    @Override
    public Node getRootNode() {
        // With no configuration the list is empty and the built tree has no leaves.
        List<DeviceInformationListItem> items = (m_ConfigItemDeviceDbValue == null ? Collections.EMPTY_LIST : m_ConfigItemDeviceDbValue.getListItems());
        // Every call creates new data objects, each registering its own listeners on the
        // configuration elements.
        Stream<DevicePeriodDatabaseValueData> map = items.stream().map(x -> new DevicePeriodDatabaseValueData(x, m_ConfigItemDeviceDbValue));
        List<DevicePeriodDatabaseValueData> collect = map.collect(Collectors.toList());
        ICommonTreeBuilder<String, DevicePeriodDatabaseValueData> builder = Lookup.getDefault().lookup(ICommonTreeBuilder.Factory.class).createTreeBuilder();
        builder.setLeafs(collect);
        builder.setSort(getDeviceDisplayNameComparator());
        builder.setDomainLeafToLeafNode(DevicePeriodDatabaseValueDataNode::new);
        // Leaves sharing a tree node domain value end up under one group node.
        builder.setDomainTreeCreator(t -> t.getTreeNodeDomain());
        // Group nodes carry only a display name equal to the domain value and the children the
        // builder supplies.
        builder.setDomainTreeToNode((type, ch) -> {
            AbstractNode abstractNode = new AbstractNode(ch);
            abstractNode.setDisplayName(type);
            return abstractNode;
        });
        return builder.build();
    }
}
