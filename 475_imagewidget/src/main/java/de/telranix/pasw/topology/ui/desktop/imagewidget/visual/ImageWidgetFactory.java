/*
 * Supplies image widgets to the topology desktop. FactoryInjector contributes a fixed lookup that
 * holds a WidgetFactory bound to the item controller found in the lookup it receives. That factory
 * then builds a new OnlineValueImageWidget for the given scene on each create call.
 */
package de.telranix.pasw.topology.ui.desktop.imagewidget.visual;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.ui.desktop.spi.conf.IWidgetFactory;
import de.telranix.pasw.topology.ui.desktop.spi.widget.IScene;

import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ImageWidgetFactory
{
    public static class FactoryInjector implements ITopologyLookupProvider
    {
        @Override
        public Lookup createAdditionalLookup(Lookup lkup)
        {
            // The controller is read once here. If the incoming lookup has none, the factory holds
            // null and passes it to every widget it creates.
            return Lookups.fixed(new WidgetFactory(lkup.lookup(IItemController.class)));
        }

    }

    public static class WidgetFactory implements IWidgetFactory
    {
        private final IItemController m_Controller;

        public WidgetFactory(IItemController ctrl)
        {
            m_Controller = ctrl;
        }

        @Override
        public Widget create(IScene w)
        {
            return new OnlineValueImageWidget(m_Controller, w);
        }

    }

}
