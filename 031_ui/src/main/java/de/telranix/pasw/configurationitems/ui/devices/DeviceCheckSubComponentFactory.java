/*
 * Creates the panel for device-check configuration items. It builds the column array as a name and
 * display name pair for each Check in enum order. For example, two checks give name1, display1,
 * name2, display2. The panel's constructor receives these columns, and the panel is then bound to
 * the item. The given item is cast, so an item of any other type throws ClassCastException.
 * getTargetClass names the item type this factory serves.
 */
package de.telranix.pasw.configurationitems.ui.devices;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.Check;
import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.IDeviceCheckConfigSubItem;

import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class DeviceCheckSubComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        // Swing components are created here, so the method must run on the event thread.
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";

        ArrayList<String> props = new ArrayList<String>();

        for (Check check : Check.values()) {
            props.add(check.getName());
            props.add(check.getDisplayName());
        }
        String[] propCols = props.toArray(new String[props.size()]);
        DeviceCheckItemPanel panel = new DeviceCheckItemPanel(propCols);
        IDeviceCheckConfigSubItem deviceCheckConfigItem = (IDeviceCheckConfigSubItem) configItem;
        panel.setConfiguration(deviceCheckConfigItem);
        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IDeviceCheckConfigSubItem.class;
    }
}
