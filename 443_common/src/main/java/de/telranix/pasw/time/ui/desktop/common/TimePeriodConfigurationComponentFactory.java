/*
 * Registers, through the NetBeans lookup, a factory that builds the time period configuration
 * panel for configuration items of the ITimePeriodConfigItem type.
 */
package de.telranix.pasw.time.ui.desktop.common;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.time.configuration.api.ITimePeriodConfigItem;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IConfigSubComponentFactory.class)
public class TimePeriodConfigurationComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        // Checked only when assertions are enabled; the cast throws ClassCastException for any
        // other item type.
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
        return new TimePeriodConfigurationPanel((ITimePeriodConfigItem) configItem);
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return ITimePeriodConfigItem.class;
    }

}
