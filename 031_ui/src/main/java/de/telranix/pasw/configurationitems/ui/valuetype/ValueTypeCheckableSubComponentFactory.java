/*
 * Serves items matching the target class by creating, on the EDT, a ValueTypeCheckableItemPanel
 * with no property columns, already bound to the given configuration item.
 */
package de.telranix.pasw.configurationitems.ui.valuetype;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IValueTypeListConfigSubItem;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class ValueTypeCheckableSubComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew(final IConfigurationItem configItem) {
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
        final String[] propCols = new String[]{};
        final ValueTypeCheckableItemPanel panel = new ValueTypeCheckableItemPanel(propCols);
        // The cast assumes the caller only passes items that match getTargetClass; any other item
        // type would throw ClassCastException.
        final IValueTypeListConfigSubItem boundItem = (IValueTypeListConfigSubItem) configItem;
        // The panel must be configured before it is returned, because its refresh logic
        // dereferences the configuration item.
        panel.setConfiguration(boundItem);
        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IValueTypeListConfigSubItem.class;
    }
}
