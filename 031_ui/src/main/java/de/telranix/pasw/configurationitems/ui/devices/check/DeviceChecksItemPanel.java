/*
 * Shows every device supported by a check configuration item as a row, with the check properties
 * as columns. setConfiguration must come first: it stores the item, names the panel, updates the
 * error state and builds the tree. refreshPanel must run on the event dispatch thread. Each
 * refresh creates fresh DeviceChecksData objects, so their element caches and listeners start
 * over. Rows are built by a tree builder from the default Lookup and sorted by device id.
 */
package de.telranix.pasw.configurationitems.ui.devices.check;

import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.IDeviceCheckConfigSubItem;
import de.telranix.pasw.configurationitems.ui.common.AbstractOutlinePropertiesColumnPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.value.tree.ICommonTreeBuilder;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

import org.openide.util.Lookup;

public class DeviceChecksItemPanel extends AbstractOutlinePropertiesColumnPanel {

    private IDeviceCheckConfigSubItem m_ConfigItem;

    public DeviceChecksItemPanel(String[] props) {
        super(props);
        // With the root hidden, devices appear as top-level rows.
        setRootVisible(false);
    }

    @Override
    protected Exception getLastException() {
        // No exception is ever reported from this panel.
        return null;
    }

    @Override
    protected String getFirstColumnLabel() {
        return Bundle.Outline_CheckPerDevice_ColumnName();
    }

    protected void setConfiguration(IDeviceCheckConfigSubItem configItem) {
        // Must be set before refreshPanel runs, since refreshPanel reads it.
        m_ConfigItem = configItem;
        setName(m_ConfigItem.getDisplayName());
        updateErrorState(true);
        refreshPanel();
    }

    @Override
    protected void refreshPanel() {
        assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";
        final Collection<DeviceInformation> supportedDevices = m_ConfigItem.getSupportedDevices();
        final Stream<DeviceChecksData> map = supportedDevices
                .stream()
                .map(x -> new DeviceChecksData(x, m_ConfigItem));
        // Each DeviceChecksData constructor loads all of its checks immediately, so building this
        // list queries the configuration for every device and check.
        final List<DeviceChecksData> collect = map.collect(Collectors.toList());
        final ICommonTreeBuilder<Object, DeviceChecksData> builder
                = Lookup.getDefault()
                        .lookup(ICommonTreeBuilder.Factory.class)
                        .createTreeBuilder();
        builder.setLeafs(collect);
        // Ascending by device id; for example, ids 7 and 3 put device 3 first.
        builder.setSort((a, b) -> Comparator
                .comparing((DeviceChecksData el) -> el.getDeviceInformation().getDeviceId())
                .compare(a, b));
        // Each leaf becomes a DeviceChecksDataNode.
        builder.setDomainLeafToLeafNode(DeviceChecksDataNode::new);
        setRootContextDirect(builder.build());
    }

}
