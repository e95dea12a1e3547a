/*
 * Popup-menu action that opens a dialog to edit the settings of the display at the row and column
 * last stored on it. setDisplayConfiguration must be called before the action fires. The action is
 * always enabled.
 */
package de.telranix.pasw.application.ui.device.configuration.displayconfig2;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.DisplayConfigPanel2;
import de.telranix.pasw.device.configuration.IDisplayConfiguration2;
import de.telranix.pasw.device.configuration.IDisplaySettings2;
import de.telranix.pasw.ui.TelranixDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class EditDisplayAction extends DisplayAction
{
	private final Component m_Parent;
	private IDisplayConfiguration2 m_DisplayConfiguration = null;


	public EditDisplayAction(DisplayConfigPanel2 pParent)
	{
		m_Parent = pParent;
		updateLanguage();
	}

	public void setDisplayConfiguration(IDisplayConfiguration2 pDisplayConfiguration)
	{
		m_DisplayConfiguration = pDisplayConfiguration;
	}

	public void updateLanguage()
	{
		String changeDisplayLabel = ResourceTool.getResource("DisplayConfiguration.EditDisplay");
		putValue(NAME, changeDisplayLabel);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Row and column come from PopupMenuDisplay.setPosition. Each run builds a new
		// DisplayEditPanel, which edits a copy and writes back only on OK.
		IDisplaySettings2 displaySettings = m_DisplayConfiguration.getDisplaySetting(getRow(), getColumn());
		DisplayEditPanel displayEditPanel = new DisplayEditPanel();
		displayEditPanel.setConfiguration(displaySettings);
		TelranixDialog dlg = new TelranixDialog(m_Parent, true, displayEditPanel);
		// The title is set to an empty string here, since DisplayEditPanel.getTitle returns null.
		dlg.setTitle("");
		dlg.setVisible(true);
	}

	@Override
	public boolean isActionEnabled()
	{
		return true;
	}


}
