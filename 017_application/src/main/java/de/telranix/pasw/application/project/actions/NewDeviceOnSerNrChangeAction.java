package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.project.IDeviceConnectAction;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.server.MessageType;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerMessage;
import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.ConnectionTypes;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.plugin.IDeviceSupport;
import de.telranix.pasw.plugin.PluginManager;

import java.awt.TrayIcon;
import java.beans.PropertyChangeEvent;
import java.io.IOException;

import org.openide.util.Exceptions;

/**
 * Checks the serial number of a device after it has connected.
 *
 * If the serial number differs from the stored one, the stored device is
 * replaced by a new device or the missing serial number is stored.
 */
public class NewDeviceOnSerNrChangeAction implements IDeviceConnectAction
{

	//==========================================================================
	// Variables
	private Project m_Project = null;
	private DeviceInformation m_DevInfo = null;

	//==========================================================================
	// Methods
	/**
	 * Constructor
	 */
	public NewDeviceOnSerNrChangeAction()
	{
	}

	/**
	 * Sets the project for this connect actions.
	 *
	 * @param project Project
	 */
	@Override
	public void setProject(Project project)
	{
		m_Project = project;
	}

	/**
	 * Sets the device information.
	 *
	 * @param devInfo DeviceInformation
	 */
	@Override
	public void setDeviceInformation(final DeviceInformation devInfo)
	{
		m_DevInfo = devInfo;
	}

	/**
	 * Reacts on connection changes.
	 *
	 * The event from the connection that the property 'connectionState' has changed.
	 *
	 * @param evt Event
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Only the transition to Connected starts a check; every other connection state is
		// ignored.
		if (ConnectionState.Connected == evt.getNewValue())
		{
			// The check talks to the device, so it is handed to the project's device executor
			// instead of running on the thread that fired the event.
			final Runnable serialCheck = new Runnable()
			{
				@Override
				public void run()
				{
					// setDeviceInformation and setProject must have been called before the first
					// Connected event.
					final IDevice device = de.telranix.pasw.application.device.CoreDevice.of(m_DevInfo);

					// Devices without a system info service are never checked.
					if (device.hasService(ISystemInfoService.class))
					{
						final ISystemInfoService sis = device.getService(ISystemInfoService.class);
						try
						{
							final String serialNr = sis.getSerialNumber();

							// Any difference counts, including a stored serial number that is
							// still empty.
							if (!serialNr.equals(m_DevInfo.getSerialNumber()))
							{
								changedSerialNumber(serialNr);
							}
						}
						catch (WrongSerialNumberException ex)
						{
							Exceptions.printStackTrace(ex);
						}
						catch (IOException ex)
						{
							Exceptions.printStackTrace(ex);
						}
						finally
						{
							// Closed in every case, also after a failed read.
							sis.closeService();
						}
					}
				}

				private void changedSerialNumber(String newSerialNumber)
				{
					// A non-empty stored number that differs means another physical unit sits at
					// this connection. An empty one means the number was simply never recorded.
					if (!m_DevInfo.getSerialNumber().isEmpty())
					{
						// This is a replaced device!
						// Create a new device instead of a changed device!
						createNewDevice(newSerialNumber);
						// The new entry is already in the device list when the old one is flagged
						// deleted. The log entry and the tray text both carry the old device's id.
						deleteOldDevice();
						writeLogEntry();

						if (Global.getTrayIcon() != null)
						{
							// %d requires getDeviceId to return an integer type, otherwise
							// String.format throws.
							final String text = String.format("Automaticaly replaced device '%d' with new device!",
																m_DevInfo.getDeviceId());
							Global.getTrayIcon().displayMessage("New device", text, TrayIcon.MessageType.INFO);
						}
					}
					else
					{
						// The Database DeviceInformation has no serial number, this is just
						// the place to set it.
						setNewSerialNumber(newSerialNumber);
					}
				}

				private void createNewDevice(String serialNumber)
				{
					final PluginManager manager = PluginManager.getPluginManager();
					final String type = m_DevInfo.getType();
					// The stored type must have a registered device support, or support is null.
					final IDeviceSupport support = manager.getDeviceSupports().get(type);
					final IDevice dev = support.createDevice();

					// Set Connection information for new device
					final String connectionString = m_DevInfo.getConnectionString();					
					// The string must contain a colon, and the part before it must be a
					// ConnectionTypes constant name. Only the text between the first and second
					// colon reaches the connection type: "A:b:c" passes "b".
					final String[] arr = connectionString.split(":");
					final IConnectionType ct = dev.getConnectionType(ConnectionTypes.valueOf(arr[0]));
					ct.setConnectionString(arr[1]);						
					dev.setConnectionType(ct);

					// Type, name and description are copied. The device and the serial number are
					// new. The entry is only added to the project list here, not saved.
					final DeviceInformation information = new DeviceInformation();
					information.setType(type);
					information.setConnectionString(connectionString);
					information.setDevice(new de.telranix.pasw.application.device.CoreDevice(dev));
					information.setSerialNumber(serialNumber);
					information.setName(m_DevInfo.getName());
					information.setDescription(m_DevInfo.getDescription());

					m_Project.getDeviceList().add(information);
				}

				private void deleteOldDevice()
				{
					// Do not delete the information, only mark it deleted.
					final boolean deleted = true;
					// The record stays in the database with the flag set.
					m_DevInfo.setDeleted(deleted);
					saveDeviceInfo();
				}

				private void saveDeviceInfo()
				{
					try
					{
						final IDatabase database = m_Project.getDatabase();
						// Opened and closed around each single save. Close runs even if the save
						// fails, and a StorageException is printed, not passed on.
						database.open();
						try
						{
							database.saveDevice(m_DevInfo);
							database.flush();
						}
						finally
						{
							database.close();
						}
					}
					catch (StorageException ex)
					{
						Exceptions.printStackTrace(ex);
					}
				}
				
				private void setNewSerialNumber(String serialNumber)
				{
					m_DevInfo.setSerialNumber(serialNumber);
					saveDeviceInfo();
				}
				
				private void writeLogEntry()
				{
					final ServerData serverData = m_Project.getServerData();
					final IServerDatabase database = m_Project.getDatabase().getServerDatabase();
					
					final String messageString = String.format("Recreated %d", m_DevInfo.getDeviceId());
					final MessageType type = MessageType.Information;
					
					// Milliseconds to nanoseconds
					final long timeNS = System.currentTimeMillis() * 1000000;
					final ServerMessage message = new ServerMessage(serverData.getServerId(),
																	timeNS, type, messageString);
					try
					{
						database.log(message);
					}
					catch (StorageException ex)
					{
						Exceptions.printStackTrace(ex);
					}
				}
			};

			m_Project.getExecutorServiceDevice().execute(serialCheck);
		}
	}
}
