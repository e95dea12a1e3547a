package de.telranix.pasw.plugin;

import de.telranix.pasw.plugin.ui.IUISupport;

import java.util.Collection;

/**
 * Factory to create {@link IUISupport}
 */
public interface UIPluginFactory extends PluginFactory {

	/**
	 * Each returned support may add menus, device status columns and configuration pages.
	 */
	public Collection<IUISupport> getUISupports();

}
