/*
 * Lets the user change the connection settings of selected devices and store them. run walks the
 * panel's current selection and opens a connection dialog for each device that can be turned into
 * a core device. When the user confirms, it applies the chosen connection type and saves the
 * device record to the project database. selectionChanged enables the action only when exactly one
 * device is selected, but run handles any number.
 */
package de.telranix.pasw.application.ui.device.action;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.DeviceConnectionPanel;
import de.telranix.pasw.application.ui.device.IDeviceSelectionPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Action zum Konfigurieren der Verbindung eines Gerätes.
 *
 */
public class ReconfigureConnectionAction extends TelranixAction implements ISelectionSensitiveAction
{
	/** Panel, auf dem diese Action ausgeführt werden soll */
	private final IDeviceSelectionPanel m_Panel;

	/**
	 * Erzeugt die Action.
	 *
	 * @param panel Panel, auf dem diese Action ausgeführt werden soll.
	 */
	public ReconfigureConnectionAction(IDeviceSelectionPanel panel)
	{
		m_Panel = panel;

		URL url = getClass().getResource("/de/telranix/pasw/application/images/device_change_connection.png");

		putValue(MNEMONIC_KEY, KeyEvent.VK_A);
		updateLanguage();
		putValue(SMALL_ICON, new ImageIcon(url));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateLanguage()
	{
		putValue(NAME, ResourceTool.getResource("PASW.ConfigureDeviceConnection"));  //$NON-NLS-1$
	}

	/**
	 * Zeigt den Verbindungsdialog für jedes ausgewählte Gerät an.
	 */
	@Override
	public void run()
	{
		for (DeviceInformation deviceInformation : m_Panel.getSelectedDevices())
		{
			final IDevice device = de.telranix.pasw.application.device.CoreDevice.of(deviceInformation);
			// Entries without a core device are skipped without any message or dialog.
			if (device == null)
			{
				continue;
			}

			DeviceConnectionPanel panel = new DeviceConnectionPanel();
			panel.setDevice(device);

			TelranixDialog dlg = new TelranixDialog(m_Panel.getComponent(), true, panel);
			String title = ResourceTool.getResource("PASW.ConfigureDeviceConnection");  //$NON-NLS-1$
			dlg.setTitle(title + " (" + deviceInformation.getDisplayName() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
			dlg.setVisible(true);

			// The exit state is read right after setVisible, so changes are applied and saved only
			// after Ok; any other exit leaves the device untouched.
			if (TelranixDialog.ExitState.Ok.equals(dlg.getExitState()) == true)
			{
				// Jetzt die Verbindungsart des Gerätes an das Connection-Tab
				// angleichen.
				panel.setupConnectionType(device);

				IDatabase database = m_Panel.getProject().getDatabase();
				try
				{
					// The database is opened and closed for each saved device. The finally block
					// closes it even when saveDevice or flush throws.
					database.open();
					try
					{
						database.saveDevice(deviceInformation);
						database.flush();
					}
					finally
					{
						database.close();
					}
				}
				catch (StorageException exception)
				{
					StringBuilder sb = new StringBuilder();
					sb.append(ResourceTool.getResource("PASW.ErrorUpdateDevice"));  //$NON-NLS-1$
					sb.append(exception.getLocalizedMessage());

					String thetitle = ResourceTool.getResource("PASW.Error");  //$NON-NLS-1$
					JOptionPane.showMessageDialog(m_Panel.getComponent(), sb.toString(), thetitle, JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void selectionChanged(List<DeviceInformation> infos)
	{
		// Zero or several selected devices disable the action.
		setEnabled(infos.size() == 1);
	}
}
