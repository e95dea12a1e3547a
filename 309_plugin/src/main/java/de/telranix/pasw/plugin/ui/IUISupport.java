package de.telranix.pasw.plugin.ui;

import de.telranix.pasw.plugin.ui.deviceconfig.IDeviceConfigPlugin;
import de.telranix.pasw.plugin.ui.devicestatus.IDeviceStatus;
import de.telranix.pasw.plugin.ui.menu.IMenu;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Interface for UI plugins. A UI plugin can contain different menu entries,
 * different views in the "Device Status" tab, and different pages in the "Device
 * Configuration" window.
 */
public interface IUISupport {

	/**
	 * @return a unique name to recognize this UI Plugin
	 */
	public String getUniqueName();

	/**
	 * Creates a new UISupport from this UISupport with different {@link UIConfigParameter}s.
	 * @return The new UISupport
	 * @throws IllegalStateException when some mandatory {@link UIConfigParameter}s are missing
	 */
	public IUISupport createNewUISupport(Map<UIConfigParameter, Object> parameterMap) throws IllegalStateException;

	/**
	 * Returns a set with all {@link UIConfigParameter}s allowed for this UISupport.
	 * @return all allowed {@link UIConfigParameter}s for this UI support.
	 */
	public Set<UIConfigParameter> getRequiredParameters();

	/**
	 * Checks if all requirements for the given UISupport is fulfilled.
	 * @return true if all requirements are met. Otherwise the UISupport can not be used.
	 */
	public boolean isLicensed();

	/**
	 * Returns all {@link IMenu}s.
	 * @return all {@link IMenu}s
	 * @throws IllegalStateException when some {@link UIConfigParameter}s are missing
	 */
	public Collection<IMenu> getMenus() throws IllegalStateException;

	/**
	 * Returns all {@link IDeviceStatus}.
	 * @return all {@link IDeviceStatus}.
	 * @throws IllegalStateException when some {@link UIConfigParameter}s are missing
	 */
	public Collection<IDeviceStatus> getDeviceStatus() throws IllegalStateException;
	
	/**
	 * Returns all {@link IDeviceConfigPlugin}.
	 * @return all {@link IDeviceConfigPlugin}.
	 * @throws IllegalStateException when some {@link UIConfigParameter}s are missing
	 */
	public Collection<IDeviceConfigPlugin> getDeviceConfiguration() throws IllegalStateException;

	/**
	 * Updates the elements of this UI support to the current selected language
	 */
	public void updateLanguage();

}
