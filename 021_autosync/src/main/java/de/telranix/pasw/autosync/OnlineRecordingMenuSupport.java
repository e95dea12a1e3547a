/*
 * Builds the online-recording submenu for the host's Extra menu position. It holds a check-box
 * item for the enable action and an entry for the statistics action, and both actions share one
 * OnlineValueConfig. updateLanguage reloads the title and forwards the call to both actions. The
 * constructor is package-private and is called from OnlineRecordingUISupport.
 */
package de.telranix.pasw.autosync;

import de.telranix.pasw.autosync.action.EnableOnlineRecordingAction;
import de.telranix.pasw.autosync.action.ShowOnlinerecordingStatistics;
import de.telranix.pasw.autosync.tools.OnlineValueConfig;
import de.telranix.pasw.autosync.tools.ResourceTool;
import de.telranix.pasw.plugin.ui.menu.IMenu;
import de.telranix.pasw.plugin.ui.menu.MenuEntryPosition;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class OnlineRecordingMenuSupport implements IMenu
{
	private final JMenu m_MenuItem;
	private final EnableOnlineRecordingAction m_EnableAction;
	private final ShowOnlinerecordingStatistics m_ShowStatisticsAction;

	OnlineRecordingMenuSupport(OnlineValueConfig config)
	{
		this.m_MenuItem = new JMenu(ResourceTool.getResource("AutoSync.OnlineRecTitle"));
		this.m_EnableAction = new EnableOnlineRecordingAction(config);
		this.m_ShowStatisticsAction = new ShowOnlinerecordingStatistics(config);
		// The check-box item reflects the enable action's selected state, while JMenu.add(Action)
		// wraps the statistics action in a plain item.
		this.m_MenuItem.add(new JCheckBoxMenuItem(this.m_EnableAction));
		this.m_MenuItem.add(this.m_ShowStatisticsAction);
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
		this.m_MenuItem.setText(ResourceTool.getResource("AutoSync.OnlineRecTitle"));
		this.m_EnableAction.updateLanguage();
		this.m_ShowStatisticsAction.updateLanguage();
	}

}
