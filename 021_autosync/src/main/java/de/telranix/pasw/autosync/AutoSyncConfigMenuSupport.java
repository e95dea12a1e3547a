/*
 * Builds the auto-sync submenu for the host's Extra menu position. The submenu has a title, a
 * clock icon, a plain item for the configure action and a check-box item for the enable action.
 * Both actions receive the same DeviceConfig, and the configure action also gets the project and
 * the time-plan configuration. updateLanguage reloads the title and forwards the call to both
 * actions.
 */
package de.telranix.pasw.autosync;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.autosync.action.ConfigureAutoSyncAction;
import de.telranix.pasw.autosync.action.EnableAutoSyncAction;
import de.telranix.pasw.autosync.tools.DeviceConfig;
import de.telranix.pasw.autosync.tools.ResourceTool;
import de.telranix.pasw.autosync.tools.TimePlanConfig;
import de.telranix.pasw.plugin.ui.menu.IMenu;
import de.telranix.pasw.plugin.ui.menu.MenuEntryPosition;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class AutoSyncConfigMenuSupport implements IMenu
{
	/**
	 * The field is typed as JMenuItem for getMenuItem but built as a JMenu, whose add method puts
	 * the two entries into its popup submenu.
	 */
	private final JMenuItem m_MenuItem = new JMenu(ResourceTool.getResource("AutoSync.Title"));
	private final ConfigureAutoSyncAction m_ConfigAction;
	private final EnableAutoSyncAction m_EnableAction;

	public AutoSyncConfigMenuSupport(Project project, TimePlanConfig config, DeviceConfig deviceConfig)
	{
		// The image is loaded from the plugin's classpath and its URL goes straight to ImageIcon,
		// so the resource must be present there.
		URL url = getClass().getResource("/de/telranix/pasw/autosync/images/clock.png");
		ImageIcon icon = new ImageIcon(url);
		this.m_MenuItem.setIcon(icon);

		this.m_ConfigAction = new ConfigureAutoSyncAction(project, config,deviceConfig);
		this.m_EnableAction = new EnableAutoSyncAction(deviceConfig);
		this.m_MenuItem.add(new JMenuItem(this.m_ConfigAction));
		this.m_MenuItem.add(new JCheckBoxMenuItem(this.m_EnableAction));
	}

	@Override
	public MenuEntryPosition getPosition()
	{
		return MenuEntryPosition.Extra;
	}

	@Override
	public JMenuItem getMenuItem()
	{
		return this.m_MenuItem;
	}

	@Override
	public void updateLanguage()
	{
		this.m_MenuItem.setText(ResourceTool.getResource("AutoSync.Title"));
		this.m_ConfigAction.updateLanguage();
		this.m_EnableAction.updateLanguage();
	}

}
