/*
 * Wraps a device-information node so it also carries the device list item it was built from.
 * Equality needs the inherited check to pass and the two list items to match by Objects.equals.
 */
package de.telranix.pasw.configurationui.nodes;

import de.telranix.pasw.configurationitems.spi.IDevicesListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.DeviceInformationNode;

import java.util.Objects;

import org.openide.nodes.Children;

public class DeviceInformationListItemNode extends DeviceInformationNode implements IDeviceInformationListItemNode
{
    private final DeviceInformationListItem m_ListItem;
    
    public DeviceInformationListItemNode(Children children, DeviceInformation devInfo, DeviceInformationListItem listItem)
    {
        super(devInfo);
        m_ListItem = listItem;
    }

    @Override
    public IDevicesListItem getListItem()
    {
        return m_ListItem;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean equals = super.equals(obj);
        if(equals)
        {
            // If super.equals accepts an object that does not implement
            // IDeviceInformationListItemNode, this cast throws ClassCastException.
            IDeviceInformationListItemNode other = (IDeviceInformationListItemNode) obj;
            equals &= Objects.equals(getListItem(), other.getListItem());
        }
        return equals;
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        // Only the list item feeds the hash. Nodes that are equal share an equal list item, so
        // their hashes match.
        hash = 97 * hash + Objects.hashCode(this.m_ListItem);
        return hash;
    }

    
}
