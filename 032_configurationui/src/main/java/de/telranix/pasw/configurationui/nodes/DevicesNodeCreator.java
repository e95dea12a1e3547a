/*
 * Turns a fixed list of device list items into NetBeans child nodes, making one leaf node per
 * item.
 */
package de.telranix.pasw.configurationui.nodes;

import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;

import java.util.List;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class DevicesNodeCreator extends ChildFactory<DeviceInformationListItem>
{
    private final List<DeviceInformationListItem> m_DevList;
    
    public DevicesNodeCreator(List<DeviceInformationListItem> devList)
    {
        m_DevList = devList;
    }

    @Override
    protected boolean createKeys(List<DeviceInformationListItem> toPopulate)
    {
        // All keys are added in one pass. Returning true tells ChildFactory that no further
        // batches follow.
        toPopulate.addAll(m_DevList);
        return true;
    }

    @Override
    protected Node createNodeForKey(DeviceInformationListItem key)
    {
        // The node's data is the key's device information, and the key is kept for equality.
        return new DeviceInformationListItemNode(Children.LEAF, key.getDeviceInformation(), key);
    }
}
