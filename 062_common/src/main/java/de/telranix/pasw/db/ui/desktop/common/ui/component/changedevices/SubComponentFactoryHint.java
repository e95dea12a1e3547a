package de.telranix.pasw.db.ui.desktop.common.ui.component.changedevices;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemChangeDevicesHint;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import org.openide.util.lookup.ServiceProvider;

/**
 * Sub component factory for changing devices hint.
 */
@ServiceProvider(service = IConfigSubComponentFactory.class)
public class SubComponentFactoryHint implements IConfigSubComponentFactory
{

	/**
	 * Creates a new JComponent for the given configuration item.
	 *
	 * Note: This method returns a new component instance on every call.
	 *
	 * @param configItem the configuration item
	 *
	 * @return a new panel for the configuration item
	 */
	@Override
	public JComponent createNew(IConfigurationItem configItem)
	{
		// Swing components must be created on the event dispatch thread. The assertion is checked
		// only when assertions are enabled.
		assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";

		HintPanel panel = new HintPanel();
		// The cast assumes the caller passes only items of getTargetClass; any other item throws
		// ClassCastException.
		IConfigurationItemChangeDevicesHint config = (IConfigurationItemChangeDevicesHint)configItem;
		panel.setConfiguration(config);
		return panel;
	}

	/**
	 * Returns the class this factory supports.
	 *
	 * @return class
	 */
	@Override
	public Class<? extends IConfigurationItem> getTargetClass()
	{
		// Config items of this type get a HintPanel.
		return IConfigurationItemChangeDevicesHint.class;
	}
}
