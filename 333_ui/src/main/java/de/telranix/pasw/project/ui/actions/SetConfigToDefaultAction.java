/*
 * Resets the device configuration to factory settings through the context's
 * SetConfigDefaultCookie, but only after the user confirms a warning dialog.
 */
package de.telranix.pasw.project.ui.actions;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.project.ui.cookies.SetConfigDefaultCookie;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Action zum zurücksetzen der Geräte-Konfiguration auf die Werkseinstellungen
 * 
 */
@ActionID(category = "Config", id = "de.telranix.pasw.project.ui.actions.SetConfigToDefaultAction")
@ActionRegistration(displayName = "#CTL_SetConfigToDefaultAction")
@ActionReference(path = "TCToolbars/DeviceConfiguration", position = 600)
public class SetConfigToDefaultAction implements ActionListener
{
	private final SetConfigDefaultCookie m_Context;

	public SetConfigToDefaultAction(SetConfigDefaultCookie context)
	{
		m_Context = context;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		NotifyDescriptor nd = new NotifyDescriptor.Confirmation(
				ResourceTool.getResource("SetConfigToDefaultAction.Message"),
				NotifyDescriptor.OK_CANCEL_OPTION, NotifyDescriptor.WARNING_MESSAGE);
		// notify blocks until the dialog closes and stores the chosen option in the descriptor.
		DialogDisplayer.getDefault().notify(nd);
		// Cancel or closing the dialog leaves the configuration as it is; only OK triggers the
		// reset.
		if (NotifyDescriptor.OK_OPTION.equals(nd.getValue()))
		{
			m_Context.setToDefault();
		}
	}

}
