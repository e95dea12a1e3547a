/*
 * Supplies the editor for value-period configuration items. It is registered as a service and
 * names that item type through getTargetClass. createNew builds a ValuePeriodPanel, shows its
 * property panel and loads the item into it.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.component.valueperiod;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemValuePeriod;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IConfigSubComponentFactory.class)
public class SubComponentFactory implements IConfigSubComponentFactory {

    /**
     * Must run on the event dispatch thread, and an item of another type fails the cast with a
     * ClassCastException.
     */
    public JComponent createNew(IConfigurationItem configItem) {
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
        ValuePeriodPanel panel = new ValuePeriodPanel(null);
        panel.showPropertyPanel();
        IConfigurationItemValuePeriod config = (IConfigurationItemValuePeriod) configItem;
        panel.setConfiguration(config);
        return panel;
    }

    public Class<? extends IConfigurationItem> getTargetClass() {
        return IConfigurationItemValuePeriod.class;
    }

}
