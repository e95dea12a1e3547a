/*
 * Creates the checkable device-list panel with no extra property columns and binds it to the given
 * device list item. The item is cast, so any other type throws ClassCastException.
 */
package de.telranix.pasw.configurationitems.ui.devices;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class DeviceCheckableSubComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";

        // An empty array leaves only the tree column.
        String[] propCols = new String[]{};
        DevicesCheckableItemPanel panel = new DevicesCheckableItemPanel(propCols);
        IDeviceListConfigSubItem boundItem = (IDeviceListConfigSubItem) configItem;
        panel.setConfiguration(boundItem);
        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IDeviceListConfigSubItem.class;
    }
}
