/*
 * Registered as an IConfigSubComponentFactory service, it supplies the editor for
 * ITMDetailsListConfigSubItemSingle items. getTargetClass names that type, and createNew builds a
 * TMDetailsSelectItemPanel with no property columns and binds it to the given item.
 */
package de.telranix.pasw.tm.ui.desktop.common.timeperiodconfig;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.tm.configuration.api.ITMDetailsListConfigSubItemSingle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.util.lookup.ServiceProvider;

/**
 * A factory for the details subconfig
 * 
 * @see  TMDetailsSelectItemPanel
 */
@ServiceProvider(service = IConfigSubComponentFactory.class)
public class TMDetailsSelectSubComponentFactory implements IConfigSubComponentFactory
{
    @Override
    public JComponent createNew( IConfigurationItem configItem )
    {
        // Swing components must be created on the event dispatch thread, and this check runs only
        // when assertions are enabled.
        assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";

        final String[] propCols = new String[0];
        final TMDetailsSelectItemPanel panel = new TMDetailsSelectItemPanel( propCols );
        // Other item types throw ClassCastException, so callers must match on getTargetClass
        // first.
        final ITMDetailsListConfigSubItemSingle boundItem = (ITMDetailsListConfigSubItemSingle) configItem;
        panel.setConfiguration( boundItem );
        return panel;
    }

    @Override
    public Class<? extends IConfigurationItem> getTargetClass()
    {
        return ITMDetailsListConfigSubItemSingle.class;
    }

}
