/*
 * Service found through the NetBeans lookup that builds the editor component for device period
 * database value configuration items. It creates the device panel, opens its property panel and
 * then binds the item; getTargetClass names the item type it handles.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.component.device;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemDevicePeriodDatabaseValue;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IConfigSubComponentFactory.class)
public class SubComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        // Checked only when assertions are enabled; the panel is Swing and must be built on the
        // event dispatch thread.
        assert SwingUtilities.isEventDispatchThread(): "must be run in EDT";
        DevicePeriodDatabaseValuePanel panel = new DevicePeriodDatabaseValuePanel(null);
        panel.showPropertyPanel();
        // The cast throws ClassCastException for any item not of the type getTargetClass reports.
        IConfigurationItemDevicePeriodDatabaseValue deviceCheckConfigItem = (IConfigurationItemDevicePeriodDatabaseValue) configItem;
        panel.setConfiguration(deviceCheckConfigItem);
        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IConfigurationItemDevicePeriodDatabaseValue.class;
    }

}
