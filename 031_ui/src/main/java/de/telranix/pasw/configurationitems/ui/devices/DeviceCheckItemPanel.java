/*
 * Shows one leaf row for each device that a device-check configuration item supports, with the
 * root row hidden. setConfiguration stores the item, names the panel after it and updates the
 * error state, then calls refreshPanel. refreshPanel reads m_ConfigItem, so it needs
 * setConfiguration to have run first, and it must run on the event thread. Each refresh builds a
 * fresh key-based child list, and every device key becomes a DeviceCheckNode.
 */
package de.telranix.pasw.configurationitems.ui.devices;

import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.IDeviceCheckConfigSubItem;
import de.telranix.pasw.configurationitems.ui.common.AbstractOutlinePropertiesColumnPanel;
import de.telranix.pasw.database.DeviceInformation;

import java.util.Collection;

import javax.swing.SwingUtilities;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class DeviceCheckItemPanel extends AbstractOutlinePropertiesColumnPanel {

    private IDeviceCheckConfigSubItem m_ConfigItem;

    public DeviceCheckItemPanel(String[] propertyColumns) {
        super(propertyColumns);
        setRootVisible(false);
    }

    @Override
    protected Exception getLastException() {
        // This panel reports no stored exception.
        return null;
    }

    protected void setConfiguration(IDeviceCheckConfigSubItem configItem) {
        this.m_ConfigItem = configItem;
        setName(m_ConfigItem.getDisplayName());
        updateErrorState(true);
        refreshPanel();
    }

    @Override
    protected void refreshPanel() {
        assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";

        Collection<DeviceInformation> supportedDevices = m_ConfigItem.getSupportedDevices();

        DeviceCheckNodeCreator creator = new DeviceCheckNodeCreator();
        // Setting the keys makes createNodes produce one leaf per device, in the collection's
        // iteration order.
        creator.doSetKeys(supportedDevices);

        setRootContextDirect(new AbstractNode(creator));
    }

    class DeviceCheckNodeCreator extends Children.Keys<DeviceInformation> {

        @Override
        protected Node[] createNodes(DeviceInformation dev) {

            // Every device node shares the same configuration item and gets its own element cache.
            return new Node[]{new DeviceCheckNode(LEAF, m_ConfigItem, dev)};
        }

        public void doSetKeys(Collection<DeviceInformation> keys) {
            setKeys(keys);
        }
    }
}
