/*
 * Supplies device widgets to topology items: FactoryInjector, as a lookup provider, adds a fixed
 * lookup holding a WidgetFactory bound to the item controller taken from the given lookup, and
 * that factory builds a new DeviceWidget for this controller on each create call.
 */
package de.telranix.pasw.topology.ui.desktop.base.widgets.device;

import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.ui.desktop.spi.conf.IWidgetFactory;
import de.telranix.pasw.topology.ui.desktop.spi.widget.IScene;

import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class DeviceWidgetFactory {

	/**
	 * Adds a {@link WidgetFactory} to the item lookup.
	 */
	public static class FactoryInjector implements ITopologyLookupProvider {
		@Override
		public Lookup createAdditionalLookup(Lookup lkp) {
			// The controller is looked up once here, so every widget this factory creates shares
			// it.
			return Lookups.fixed(new WidgetFactory(lkp.lookup(IItemController.class)));
		}
	}
	
	/**
	 * Widget Factory that creates {@link DeviceWidget}
	 */
	public static class WidgetFactory implements IWidgetFactory {
		
		private final IItemController m_Controller;
		
		public WidgetFactory(IItemController controller) {
			m_Controller = controller;
		}
		
		@Override
		public Widget create(IScene scene) {
			return new DeviceWidget(m_Controller, scene);
		}
	}
}
