/*
 * Two service-registered factories share one static builder, so the same checkable value panel
 * serves both IValueListConfigSubItem and IConfigSubItemValueList items. createComponent expects a
 * call on the Swing event thread. It creates the panel with no property columns and passes it the
 * item cast to a list of IValueListItem.
 */
package de.telranix.pasw.configurationitems.ui.values;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IConfigSubItemValueList;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IValueListConfigSubItem;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import org.openide.util.lookup.ServiceProvider;

/**
 * SubComponentFactory for IValueListConfigSubItem
 */
@ServiceProvider(service = IConfigSubComponentFactory.class)
public class ValueTypeCheckableSubComponentFactory implements IConfigSubComponentFactory {

    private static JComponent createComponent(IConfigurationItem configItem) {
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
        String[] propCols = {};
        ValueCheckableItemPanelData panel = new ValueCheckableItemPanelData(propCols);
        // This cast is unchecked: the element type is not verified here, so a list holding other
        // item types fails only later, when its items are used.
        IConfigSubItemList<IValueListItem> boundItem = (IConfigSubItemList<IValueListItem>) configItem;
        // On ValuesCheckableItemPanel this call only stores the item; the item is applied when
        // injectionDone runs.
        panel.setConfiguration(boundItem);
        return panel;
    }

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        return createComponent(configItem);
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IValueListConfigSubItem.class;
    }

    @ServiceProvider(service = IConfigSubComponentFactory.class)
    public static class ValueTypeCheckableSubComponentFactory2 implements IConfigSubComponentFactory {

        @Override
        public JComponent createNew(IConfigurationItem configItem) {
            return ValueTypeCheckableSubComponentFactory.createComponent(configItem);
        }

        @Override
        public Class<? extends IConfigurationItem> getTargetClass() {
            return IConfigSubItemValueList.class;
        }

    }

}
