/*
 * Toolbar action that tells the context's ConfigReloadCookie to reload the configuration data. The
 * call runs directly on the event thread, so the UI waits until reload returns.
 */
package de.telranix.pasw.project.ui.actions;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.project.ui.cookies.ConfigReloadCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action zum Aktualisieren der Konfigurationsdaten
 * 
 */
@ActionID(category = "Config", id = "de.telranix.pasw.project.ui.actions.ReloadConfigAction")
@ActionRegistration(displayName = "#CTL_ReloadConfigAction")
@ActionReference(path = "TCToolbars/DeviceConfiguration", position = 100)
public class ReloadConfigAction implements ActionListener
{
	/**
	 * Cookie handed in by the platform from the current context.
	 */
	private final ConfigReloadCookie m_Context;

	public ReloadConfigAction(ConfigReloadCookie context)
	{
		m_Context = context;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		m_Context.reload();
	}
}
