/*
 * Toolbar action that transmits the configuration data to all project devices through the
 * context's ConfigSaveManyCookie.
 */
package de.telranix.pasw.project.ui.actions;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.project.ui.cookies.ConfigSaveManyCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * Action zum transmit der Konfigurationsdaten an alle Projekt Devices
 * 
 */
@ActionID(category = "Config", id = "de.telranix.pasw.project.ui.actions.TransmitConfigManyAction")
@ActionRegistration(displayName = "#CTL_TransmitConfigManyAction")
@ActionReference(path = "TCToolbars/DeviceConfiguration", position = 300)
public class TransmitConfigManyAction implements ActionListener
{
	/**
	 * Cookie handed in by the platform from the current context.
	 */
	private final ConfigSaveManyCookie m_Context;

	public TransmitConfigManyAction(ConfigSaveManyCookie context)
	{
		this.m_Context = context;
	}

	@Override
	public void actionPerformed(ActionEvent ae)
	{
		// Runs on the event thread itself, unlike SaveConfigAction, which moves its save onto a
		// SwingWorker.
		m_Context.saveMany();
	}

}
