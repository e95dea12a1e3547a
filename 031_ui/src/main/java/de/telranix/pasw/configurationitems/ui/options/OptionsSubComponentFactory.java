/*
 * Registered as a service, this factory builds a SelectOptionsPanel for IOptionsConfigSubItem
 * configuration items, the type that getTargetClass reports. createNew expects a call on the Swing
 * event thread and an item that is also an IConfigSubItemList, because it casts the item to both
 * types.
 */
package de.telranix.pasw.configurationitems.ui.options;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.options.IOptionsConfigSubItem;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import org.openide.util.lookup.ServiceProvider;

/**
 * SubComponentFactory for IOptionsConfigSubItem
 */
@ServiceProvider(service = IConfigSubComponentFactory.class)
public class OptionsSubComponentFactory implements IConfigSubComponentFactory {

    @Override
    public JComponent createNew(IConfigurationItem configItem) {
        // The assert runs only when assertions are enabled; otherwise an off-thread call goes
        // unchecked.
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
        SelectOptionsPanel panel = new SelectOptionsPanel();
        IOptionsConfigSubItem boundItem = (IOptionsConfigSubItem) configItem;
        panel.setConfiguration((IConfigSubItemList) boundItem);
        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass() {
        return IOptionsConfigSubItem.class;
    }

}
