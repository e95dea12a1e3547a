/*
 * Toolbar action that transmits the configuration through the context's ConfigSaveCookie. It runs
 * save on a SwingWorker thread so the UI stays responsive while it works.
 */
package de.telranix.pasw.project.ui.actions;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.project.ui.cookies.ConfigSaveCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

/**
 * Action zum Transmit der Konfigurationsdaten
 * 
 */
@ActionID(category = "Config", id = "de.telranix.pasw.project.ui.actions.SaveConfigAction")
@ActionRegistration(displayName = "#CTL_SaveConfigAction")
@ActionReference(path = "TCToolbars/DeviceConfiguration", position = 200)
public class SaveConfigAction implements ActionListener
{
	private final ConfigSaveCookie m_Context;

	public SaveConfigAction(ConfigSaveCookie context)
	{
		m_Context = context;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>()
		{
			@Override
			protected Void doInBackground() throws Exception
			{
				m_Context.save();
				return null;
			}

			@Override
			protected void done()
			{
				try
				{
					// get rethrows any exception from save, wrapped in an ExecutionException.
					// Without this call such failures would go unreported.
					this.get();
				}
				catch (Exception ex)
				{
					Exceptions.printStackTrace(ex);
				}
			}

		};
		// Returns at once; done runs later on the event thread.
		worker.execute();
	}
}
