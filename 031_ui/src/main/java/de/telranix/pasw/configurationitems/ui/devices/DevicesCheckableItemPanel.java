/*
 * Lists the configuration item's devices in a checkable tree built by DevicesNodeCreator. Each
 * DeviceInformationNode is wrapped in a DeviceCheckableFilterNode, so ticking it writes to the
 * configuration's selection list. Any other node is cloned unchanged.
 */
package de.telranix.pasw.configurationitems.ui.devices;

import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.configurationitems.ui.common.AbstractCheckableItemPanel;
import de.telranix.pasw.configurationui.nodes.DevicesNodeCreator;
import de.telranix.pasw.database.DeviceInformationNode;

import java.util.Collections;
import java.util.List;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;

public class DevicesCheckableItemPanel extends AbstractCheckableItemPanel {

    public DevicesCheckableItemPanel(String[] propertyColumns) {
        super(propertyColumns);
    }

    @Override
    public Node getRootNode() {
        // Without a configuration the tree is simply empty.
        List<DeviceInformationListItem> items = m_ConfigItem == null ? Collections.EMPTY_LIST : m_ConfigItem.getListItems();
        // False creates the children synchronously rather than in the background.
        org.openide.nodes.Children children = org.openide.nodes.Children.create(new DevicesNodeCreator(items), false);
        return new AbstractNode(children);
    }

    @Override
    protected Node decorateNode(Node node) {
        Node ret;
        if (node instanceof DeviceInformationNode) {
            // Assumes the inherited configuration item is an IDeviceListConfigSubItem.
            ret = new DeviceCheckableFilterNode((DeviceInformationNode) node, (IDeviceListConfigSubItem) m_ConfigItem);
        } else {
            ret = node.cloneNode();
        }
        return ret;
    }
}
