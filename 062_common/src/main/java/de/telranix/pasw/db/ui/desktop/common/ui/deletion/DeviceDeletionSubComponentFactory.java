/*
 * Registered in the default Lookup as the sub-component factory for
 * IConfigurationItemDeviceDatabaseValue items. It builds a device deletion panel with its property
 * panel shown and bound to the given item.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.deletion;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemDeviceDatabaseValue;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IConfigSubComponentFactory.class)
public class DeviceDeletionSubComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew(final IConfigurationItem configItem) {
        // Swing components are created here, so the call belongs on the event dispatch thread; the
        // check runs only when assertions are enabled.
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
        final DeviceDeletionItemPanel panel = new DeviceDeletionItemPanel(null);
        panel.showPropertyPanel();
        // Any item of another type fails here with ClassCastException; getTargetClass names the
        // type callers must pass.
        final IConfigurationItemDeviceDatabaseValue deviceCheckConfigItem = (IConfigurationItemDeviceDatabaseValue) configItem;
        panel.setConfiguration(deviceCheckConfigItem);
        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IConfigurationItemDeviceDatabaseValue.class;
    }

}
