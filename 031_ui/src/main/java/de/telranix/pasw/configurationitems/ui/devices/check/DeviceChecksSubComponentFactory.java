/*
 * Registered as a service that builds the device-check property panel for configuration items of
 * type IDeviceCheckConfigSubItem. It derives the outline columns from the Check enum, creates the
 * panel and hands it the configuration. It must be called on the event dispatch thread.
 */
package de.telranix.pasw.configurationitems.ui.devices.check;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.Check;
import de.telranix.pasw.configurationitems.spi.devicelist.devicecheck.IDeviceCheckConfigSubItem;

import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import org.openide.util.lookup.ServiceProvider;

/**
 * Properties-Dialog-Factory for the device list configuration for device checks.
 */
@ServiceProvider(service = IConfigSubComponentFactory.class)
public class DeviceChecksSubComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        assert SwingUtilities.isEventDispatchThread()
                : "must be run in EDT";

        // Create a dynamic array of properties
        final ArrayList<String> props = new ArrayList<>();
        // Entries alternate name and display name per check; for checks A and B this gives A name,
        // A display name, B name, B display name.
        for (Check check : Check.values()) {
            props.add(check.getName());
            props.add(check.getDisplayName());
        }
        final String[] propCols = props.toArray(new String[props.size()]);
        DeviceChecksItemPanel panel = new DeviceChecksItemPanel(propCols);

        // The cast relies on callers passing only items that match getTargetClass; any other item
        // throws ClassCastException.
        final IDeviceCheckConfigSubItem deviceCheckConfigItem = (IDeviceCheckConfigSubItem) configItem;
        panel.setConfiguration(deviceCheckConfigItem);

        return panel;

    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        // Tells callers which configuration item type this factory handles.
        return IDeviceCheckConfigSubItem.class;
    }
}
