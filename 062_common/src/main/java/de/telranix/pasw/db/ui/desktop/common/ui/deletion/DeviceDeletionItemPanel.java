/*
 * Shows the devices of a database-value configuration item as a tree of checkable deletion nodes
 * under a hidden root. setConfiguration stores the item and passes it to the superclass.
 * getRootNode wraps each list item in a fresh DeviceDeletionData and builds the tree through a
 * builder factory found in the default Lookup. The builder groups the leaves by tree domain and
 * sorts them by device id.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.deletion;

import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.ui.devices.DeviceSelectItemPanel;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemDeviceDatabaseValue;
import de.telranix.pasw.project.value.tree.ICommonTreeBuilder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class DeviceDeletionItemPanel extends DeviceSelectItemPanel {

    /**
     * Null until setConfiguration runs; getRootNode then builds the tree from an empty list.
     */
    private IConfigurationItemDeviceDatabaseValue m_ConfigItemDeviceDbValue;

    public DeviceDeletionItemPanel(final String[] props) {
        super(props);
        setRootVisible(false);
    }

    @Override
    protected String getFirstColumnLabel() {
        return Bundle.Outline_DeletionPerDevice_ColumnName();
    }

    protected void setConfiguration(final IConfigurationItemDeviceDatabaseValue configItem) {
        m_ConfigItemDeviceDbValue = configItem;
        super.setConfiguration(configItem);
    }

    @Override
    public Node getRootNode() {
        final List<DeviceInformationListItem> items = (m_ConfigItemDeviceDbValue == null) ? Collections.EMPTY_LIST : m_ConfigItemDeviceDbValue.getListItems();
        // New data objects are made on each call; their checked state comes from the
        // configuration's elements, not from earlier nodes.
        final Stream<DeviceDeletionData> map = items.stream().map(x -> new DeviceDeletionData(x, m_ConfigItemDeviceDbValue));
        final List<DeviceDeletionData> collect = map.collect(Collectors.toList());

        final ICommonTreeBuilder<String, DeviceDeletionData> builder
                = Lookup.getDefault()
                        .lookup(ICommonTreeBuilder.Factory.class)
                        .createTreeBuilder();

        builder.setLeafs(collect);
        // Orders leaves by device id, ascending by that id's natural order.
        builder.setSort((a, b) -> Comparator.comparing((DeviceDeletionData x) -> x.getDeviceInformation().getDeviceId()).compare(a, b));
        builder.setDomainLeafToLeafNode(i -> new DeviceDeletionDataNode(i));
        // Each leaf's tree domain selects the group node it sits under, and each group node shows
        // that domain string as its display name.
        builder.setDomainTreeCreator(t -> t.getTreeNodeDomain());
        builder.setDomainTreeToNode((type, ch) -> {
            final AbstractNode abstractNode = new AbstractNode(ch);
            abstractNode.setDisplayName(type);
            return abstractNode;
        });

        return builder.build();
    }

}
