/*
 * Supplies a device list as leaf child nodes, one node per entry in list order, duplicates
 * included; the list reference is kept and read again each time keys are created.
 */
package de.telranix.pasw.project.ui.device.ui.list;

import de.telranix.pasw.project.devices.DeviceDataNode;
import de.telranix.pasw.project.devices.DeviceDataObject;

import java.util.List;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class DevicesFactory extends ChildFactory<DeviceDataObject>
{

    private final List<DeviceDataObject> m_Devices;

    public DevicesFactory(List<DeviceDataObject> devices)
    {
        m_Devices = devices;
    }

    @Override
    protected boolean createKeys(List<DeviceDataObject> toPopulate)
    {
        toPopulate.addAll(m_Devices);
        // Returning true marks the key list as complete after this single pass.
        return true;
    }

    @Override
    protected Node createNodeForKey(DeviceDataObject key)
    {
        return new DeviceDataNode(key, Children.LEAF, Lookup.EMPTY);
    }

}
