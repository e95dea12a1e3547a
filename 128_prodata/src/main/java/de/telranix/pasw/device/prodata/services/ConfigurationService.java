/*
 * Reads a device's configuration over Modbus and writes it back, showing progress through a Task
 * and reporting results as messages. A configuration starts out empty and is then populated by
 * every IConfigItemInjector found in the global Lookup. Loading fills the configuration section by
 * section. Saving writes the sections in a fixed order and then commits the configuration. Each
 * public load or save call gets its own Modbus and system-info services from the device, resets
 * the system info and reads the serial number first, and closes both services in a finally block.
 * Failures are logged and sent as error messages instead of being thrown.
 */
package de.telranix.pasw.device.prodata.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfigItemInjector;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.prodata.configuration.AnalogueInputsConfiguration;
import de.telranix.pasw.device.prodata.configuration.Configuration;
import de.telranix.pasw.device.prodata.configuration.CounterPresettings;
import de.telranix.pasw.device.prodata.configuration.RecordingConfiguration;
import de.telranix.pasw.device.prodata.configuration.S0InputConfiguration;
import de.telranix.pasw.device.prodata.configuration.TimeSetConfiguration;
import de.telranix.pasw.device.prodata.configuration.TimeZone;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.util.Lookup;

public class ConfigurationService extends BaseService implements
		IConfigurationService {
	private static final Log LOG = LogFactory
			.getLog(ConfigurationService.class);

	private final IModbusService m_ModbusService;

	/**
	 * Initialize a new instance of the ConfigurationService class.
	 * 
	 * @param device
	 *            The device of this configuration service
	 */
	public ConfigurationService(IDevice device) {
		super(device);

		// This instance is fetched once at construction and is used only by closeService. The load
		// and save paths each fetch their own instance.
		m_ModbusService = device.getService(IModbusService.class);
	}

	/**
	 * Closes the service.
	 */
	@Override
	public void closeService() {
		super.closeService();

		// The constructor's Modbus service is closed only if isValid() returns false once the base
		// class has been closed.
		if (!isValid()) {
			m_ModbusService.closeService();
		}
	}

	/**
	 * Creates an empty instance of the configuration.
	 * 
	 * @return The configuration object.
	 */
	@Override
	public IConfiguration createEmptyConfiguration() {
		return createInternalConfiguration();
	}

	/**
	 * Loads the current configuration from the device.
	 * 
	 * @return The configuration object.
	 */
	@Override
	public IConfiguration getConfiguration()
			throws NoConfigurationFoundException {
		// The inner updateConfiguration catches every Exception and reports it. The result is
		// therefore returned even when reading fails, and may then be only partly filled.
		Configuration result = createInternalConfiguration();

		updateConfiguration(result);

		return result;
	}

	/**
	 * Creates an instance of the configuration object.
	 * 
	 * @return The configuration object.
	 */
	private Configuration createInternalConfiguration() {
		Configuration result = new Configuration();
		// Every injector registered in the default Lookup adds its items to the same new
		// Configuration. The set of items therefore depends on which modules are installed, not on
		// this class.
		Collection<? extends IConfigItemInjector> injectors = Lookup
				.getDefault().lookupAll(de.telranix.pasw.device.configuration.IConfigItemInjector.class);

		for (IConfigItemInjector itemInjector : injectors) {
			itemInjector.injectConfigItems(result, getDevice());
		}

		return result;
	}

	/**
	 * Not supported by this service.
	 */
	@Override
	public IConfiguration getLastConfiguration()
			throws NoConfigurationFoundException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Not supported by this service.
	 * 
	 * @param date
	 *            Date to retrieve the configuration from.
	 */
	@Override
	public IConfiguration getConfiguration(long date)
			throws NoConfigurationFoundException {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Saves the configuration to the device.
	 * 
	 * @param config
	 *            The configuration to store.
	 */
	@Override
	public void saveConfiguration(IConfiguration config) {
		IModbusService modbusService = getDevice().getService(
				IModbusService.class);
		ISystemInfoService sysinfoservice = getDevice().getService(
				ISystemInfoService.class);

		try {
			// The workload of 10 is larger than the 7 steps counted below: 5 sections plus 2 final
			// steps. The finally block jumps the progress to the full workload.
			Task task = new Task(Bundle.DeviceConfiguration_SendConfig(), null);

			task.setToIndeterminate();
			task.setWorkload(10);

			submitTask(task);
			try {
				task.setAction(Bundle.DeviceConfiguration_TransmitConfigdata());
				// The system info is reset before the serial number is read, so the value is fresh
				// and not cached. This happens before any configuration is written.
				sysinfoservice.reset();
				sysinfoservice.getSerialNumber();

				saveDeviceConfiguration(config, modbusService, task);

				task.setWorkDone(task.getWorkDone() + 1);

				task.setAction(Bundle.DeviceConfiguration_ConfigdataSended());
				task.setWorkDone(task.getWorkDone() + 1);

				// The commit is reached only after every section has been written without an
				// exception. A failed save leaves the configuration uncommitted.
				config.commit();

				sendMessage(new Message(MessageType.Informational, Bundle
						.DeviceConfiguration_ConfigdataSended()));
			} finally {
				// This runs even if a section throws, so the task always finishes at 10 of 10 and
				// never shows as stuck.
				task.setWorkDone(task.getWorkload());
			}
		} catch (WrongSerialNumberException exc) {
			String name = getDeviceName();
			String errmsg = Bundle
					.ConfigurationService_ErrorSendingDeviceConfiguration();
			// The result looks like "<bundle text> (<device name>)". For example, errmsg "X" and
			// name "Meter 1" give "X (Meter 1)".
			String errString = String.format("%s (%s)", errmsg, name);

			LOG.error(errString, exc);
			sendMessage(new Message(MessageType.Error, errString, exc));
		} catch (Exception ioe) {
			String name = getDeviceName();
			String errmsg = Bundle
					.ConfigurationService_ErrorSendingDeviceConfiguration();
			String errString = String.format("%s (%s)", errmsg, name);

			LOG.error(errString, ioe);
			sendMessage(new Message(MessageType.Error, errString, ioe));
		} finally {
			// Both services are closed whether the save succeeded or not, because each call
			// obtained its own instances.
			sysinfoservice.closeService();
			modbusService.closeService();
		}
	}

	/**
	 * Saves the device configuration.
	 * 
	 * @param config
	 *            The configuration to store.
	 * @param modbusService
	 *            The modbus connection.
	 * @param task
	 *            The task for progress display.
	 * @throws IOException
	 */
	private void saveDeviceConfiguration(IConfiguration config,
			IModbusService modbusService, Task task) throws IOException {
		// One 300-byte buffer is passed to every section writer in turn. Each writer works in this
		// same scratch space, so the buffer must be big enough for the largest section.
		ByteBuffer outbuffer = ByteBuffer.allocate(300);

		TimeZone.saveTimezone(config, modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		// Each step adds 1 to the progress, so the five sections bring it to 5 before the caller
		// adds its own steps.
		S0InputConfiguration.saveS0InputConfiguration(config, modbusService,
				outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		CounterPresettings.saveCounterPresets(config, modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		AnalogueInputsConfiguration.saveAnalogueInputsConfiguration(config,
				modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		RecordingConfiguration.saveRecordConfiguration(config, modbusService,
				outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		// Time settings are written last, and only if the configuration allows it and the device
		// offers an ITimeSetService. If either check fails, the time step is skipped silently.
		if (TimeSetConfiguration.isTimeSetAllowed(config)) {
			ITimeSetService timesetservice = getDevice().getService(
					ITimeSetService.class);

			if (timesetservice != null) {
				try {
					TimeSetConfiguration.saveTimeSetConfiguration(config,
							modbusService, outbuffer, timesetservice);
				} finally {
					// The time-set service is closed even if writing the settings throws. The
					// IOException still goes up to saveConfiguration.
					timesetservice.closeService();
				}
			}
		}
	}

	/**
	 * Updates the configuration.
	 * 
	 * @param config
	 *            The configuration to update.
	 */
	@Override
	public void updateConfiguration(IConfiguration config) {
		IModbusService modbusService = getDevice().getService(
				IModbusService.class);
		ISystemInfoService sysinfoservice = getDevice().getService(
				ISystemInfoService.class);

		try {
			Task task = new Task(Bundle.DeviceConfiguration_LoadConfig(), null);

			// Here the task is submitted before it is made indeterminate and given its workload of
			// 3. Two steps are counted, and the finally block completes the third.
			submitTask(task);
			task.setToIndeterminate();
			task.setWorkload(3);
			try {
				sendMessage(new Message(MessageType.Debug,
						"Updating configuration"));
				task.setAction(Bundle.DeviceConfiguration_LoadingConfigdata());
				sysinfoservice.reset();
				sysinfoservice.getSerialNumber();

				// The serial number has already been read by the time this call runs, so a
				// WrongSerialNumberException from that read stops the load before any section is
				// fetched.
				updateConfiguration(config, modbusService);
				task.setWorkDone(task.getWorkDone() + 1);

				task.setAction(Bundle.DeviceConfiguration_ConfigdataLoaded());
				task.setWorkDone(task.getWorkDone() + 1);
				sendMessage(new Message(MessageType.Debug,
						"Configuration updated"));
			} finally {
				task.setWorkDone(task.getWorkload());
			}
		} catch (WrongSerialNumberException ex) {
			String name = getDeviceName();
			String errmsg = Bundle
					.ConfigurationService_ErrorReadingDeviceConfiguration();
			String errString = String.format("%s (%s)", errmsg, name);

			LOG.error(errString, ex);
			sendMessage(new Message(MessageType.Error, errString, ex));
		} catch (Exception ex) {
			String name = getDeviceName();
			String errmsg = Bundle
					.ConfigurationService_ErrorReadingDeviceConfiguration();
			String errString = String.format("%s (%s)", errmsg, name);

			LOG.error(errString, ex);
			sendMessage(new Message(MessageType.Error, errString, ex));
		} finally {
			sysinfoservice.closeService();
			modbusService.closeService();

			// Validation runs in the finally block, after the services are closed. It therefore
			// also runs after a failed or partial load.
			config.validate(config);
		}
	}

	/**
	 * Internal function for update configuration.
	 * 
	 * @param config
	 *            The configuration to update.
	 * @param modbusService
	 *            The modbus connection.
	 * @throws IOException
	 */
	private void updateConfiguration(IConfiguration config,
			IModbusService modbusService) throws IOException {
		// This buffer is direct, while the save path uses a heap buffer. Every loader shares it,
		// as on the save side.
		ByteBuffer inbuffer = ByteBuffer.allocateDirect(300);

		// The load order differs from the save order: time settings are read second, and they are
		// read without checking whether time setting is allowed.
		TimeZone.loadTimezone(config, modbusService, inbuffer);

		TimeSetConfiguration.loadTimeSetConfiguration(config, modbusService,
				inbuffer);

		S0InputConfiguration.loadS0InputConfiguration(config, modbusService,
				inbuffer);

		CounterPresettings.loadCounterPresets(config, modbusService, inbuffer);

		AnalogueInputsConfiguration.loadAnalogueInputsConfiguration(config,
				modbusService, inbuffer);

		RecordingConfiguration.loadRecordConfiguration(config, modbusService,
				inbuffer);
	}
}
