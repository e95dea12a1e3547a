/*
 * Creates the customizer panel for IValueDescriptionListConfigSubItem items on the event dispatch
 * thread. It builds a ValuesCheckableItemPanel with a ValueDescriptionNodeCreator and binds it to
 * the given item. getTargetClass names the item type the factory serves.
 */
package de.telranix.pasw.configurationitems.ui.values;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.devicelist.valuetypelist.IValueDescriptionListConfigSubItem;
import de.telranix.pasw.configurationui.nodes.ValueDescriptionNodeCreator;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Factory class for the customizer component. The factory enables subclassing
 * of items for special treatment.
 */
public class ValueDescriptionCheckableSubComponentFactory implements IConfigSubComponentFactory  {

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";

        // Empty array: the tree shows no extra property columns.
        String[] propCols = new String[]{};

        ValuesCheckableItemPanel panel = new ValuesCheckableItemPanel(propCols, new ValueDescriptionNodeCreator());
        // Throws ClassCastException for items of any other type.
        IValueDescriptionListConfigSubItem boundItem = (IValueDescriptionListConfigSubItem) configItem;
        panel.setConfiguration(boundItem);

        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IValueDescriptionListConfigSubItem.class;
    }
}
