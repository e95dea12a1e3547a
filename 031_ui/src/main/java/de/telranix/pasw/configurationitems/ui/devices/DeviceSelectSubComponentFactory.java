/*
 * Registered through ServiceProvider as an IConfigSubComponentFactory for IDeviceListConfigSubItem
 * items; createNew builds a DeviceSelectItemPanel with no property columns, binds the given item
 * to it and returns the panel as the editor component.
 */
package de.telranix.pasw.configurationitems.ui.devices;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IConfigSubComponentFactory.class)
public class DeviceSelectSubComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        // The check runs only when assertions are enabled; the panel is Swing UI and must be built
        // on the event dispatch thread.
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";

        final String[] propCols;
        // An empty array gives a tree with the device column only.
        propCols = new String[]{};
        
        final DeviceSelectItemPanel panel = new DeviceSelectItemPanel(propCols);
        // The cast relies on callers passing only items of the class named by getTargetClass; any
        // other type throws ClassCastException.
        final IDeviceListConfigSubItem boundItem = (IDeviceListConfigSubItem) configItem;
        panel.setConfiguration((IConfigSubItemList) boundItem);

        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IDeviceListConfigSubItem.class;
    }
}
