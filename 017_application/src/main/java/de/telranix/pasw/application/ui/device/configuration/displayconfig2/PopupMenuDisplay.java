/*
 * Popup menu built from an ordered list of display actions, where each null entry becomes a
 * separator. Before the menu is shown, setPosition stores the clicked cell on every action and
 * refreshes each one's enabled state.
 */
package de.telranix.pasw.application.ui.device.configuration.displayconfig2;

import java.util.List;

import javax.swing.JPopupMenu;

public class PopupMenuDisplay extends JPopupMenu
{
	private final List<DisplayAction> m_DisplayActions;


	public PopupMenuDisplay(List<DisplayAction> pDisplayActions)
	{
		super();
		m_DisplayActions = pDisplayActions;
		for (DisplayAction displayAction : m_DisplayActions)
		{
			if (displayAction != null)
			{
				add(displayAction);
			}
			else
			{
				add(new javax.swing.JPopupMenu.Separator());
			}
		}
	}

	public void setPosition(int pRow, int pColumn)
	{
		for (DisplayAction action : m_DisplayActions)
		{
			if (action != null)
			{
				action.setRow(pRow);
				action.setColumn(pColumn);
				// Enabled state is recomputed after row and column are set, so subclasses can base
				// it on the new position.
				action.setEnabled(action.isActionEnabled());
			}
		}
	}
}
