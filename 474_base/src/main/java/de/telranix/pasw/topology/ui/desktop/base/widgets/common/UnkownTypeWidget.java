/*
 * Widget that shows a single label with the bundle's UnknownWidget.Content text, filled with the
 * item class taken from the ItemType in the controller's lookup. FactoryInjector adds a
 * WidgetFactory to the item's lookup through the topology lookup provider. The factory is bound to
 * the IItemController found in the given lookup and creates this widget for whichever scene asks.
 */
package de.telranix.pasw.topology.ui.desktop.base.widgets.common;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.impl.xml.ItemType;
import de.telranix.pasw.topology.ui.desktop.spi.conf.IWidgetFactory;
import de.telranix.pasw.topology.ui.desktop.spi.widget.IScene;

import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class UnkownTypeWidget extends BaseWidget {

    /**
     * super(c, s) finishes the base initialization before the label is added. The controller's
     * lookup must hold an ItemType, because its item class is read without a null check.
     */
    private UnkownTypeWidget(IItemController c, IScene s) {
        super(c, s);
        final ItemType item = c.getLookup().lookup(ItemType.class);
        setLayout(LayoutFactory.createVerticalFlowLayout());

        final LabelWidget labelWidget = new LabelWidget(getScene());
        labelWidget.setOpaque(false);
        labelWidget.setLabel(Bundle.UnknownWidget_Content(item.getItemClass()));

        addChild(labelWidget);

    }

    public static class FactoryInjector implements ITopologyLookupProvider {

        @Override
        public Lookup createAdditionalLookup(Lookup lkp) {
            // The factory keeps the controller found in the given lookup at this point. Every
            // widget it later creates uses that same controller.
            return Lookups.fixed(new WidgetFactory(lkp.lookup(IItemController.class)));
        }

    }

    public static class WidgetFactory implements IWidgetFactory {

        private final IItemController m_Controller;

        public WidgetFactory(IItemController m_Controller) {
            this.m_Controller = m_Controller;
        }

        @Override
        public Widget create(IScene s) {
            return new UnkownTypeWidget(m_Controller, s);
        }

    }
}
