/*
 * Reads and writes this device's configuration over Modbus and shows progress through a task. Both
 * public operations submit a task and first read the device version info. They then run a Modbus
 * loader or saver that collects problems in a list, and those are forwarded as Error messages. Any
 * exception ends the operation early and is reported once through showErrMessage, and the finally
 * block always marks the task complete. Saving also stores the device identity and commits the
 * configuration, while loading validates it.
 */
package de.telranix.pasw.device.umg103plus.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.umg103plus.modbus.configuration.ConfigLoaderModbus;
import de.telranix.pasw.device.umg103plus.modbus.configuration.ConfigSaverModbus;
import de.telranix.pasw.device.umg103plus.modbus.deviceversioninfo.DeviceVersionInfo;
import de.telranix.pasw.device.umg103plus.services.BaseConfigurationService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigurationService extends BaseConfigurationService {

	/**
	 * Workloads given to the progress task for loading and saving; on success each operation
	 * advances it twice.
	 */
	private static final int TASKBAR_LOAD_READCONFIG = 17;
	private static final int TASKBAR_LOAD_TRANSMITCONFIG = 18;

	public ConfigurationService(final IDevice device) {
		super(device);
	}


	/**
	 * saves the config to the device.
	 *
	 * @param config an instance of a device configuration
	 */
	@Override
	public void saveConfiguration(final IConfiguration config) {
		final Task task = new Task(Bundle.DeviceConfiguration_SendConfig(), null);
		task.setWorkload(TASKBAR_LOAD_TRANSMITCONFIG);
		task.setWorkDone(0);
		submitTask(task);

		try {
			// Any exception, not only IOException, ends up in the catch and becomes a user
			// message.
			saveConfigIntern(config, task);
		} catch (Exception ioe) {
			final String errmsg = Bundle.ConfigurationService_ErrorSendingDeviceConfiguration();
			showErrMessage(errmsg, ioe);
		} finally {
			// Completes the task even after a failure, so it never stays unfinished.
			task.setWorkDone(task.getWorkload());
		}
	}

	private void saveConfigIntern(final IConfiguration config, final Task taskBar) throws IOException {
		sendMessage(new Message(MessageType.Debug, "storing configuration"));

		taskBar.setAction(Bundle.DeviceConfiguration_CheckDeviceTypeAndFirmware());
		// The version read comes before any data is sent; if it throws, nothing is written.
		checkDeviceTypeAndFirmwareVersion();
		taskBar.progress();

		taskBar.setAction(Bundle.DeviceConfiguration_TransmitConfigdata());
		final List<String> errMessages = new ArrayList<>(10);
		// The saver receives errMessages to collect problems; they are sent as Error messages
		// below while the save goes on.
		final ConfigSaverModbus configSaver = new ConfigSaverModbus(getDevice(), errMessages);
		configSaver.saveConfig(config);

		// jetzt noch ggf. Fehlernachrichten die unterwegs eingesammelt wurden, freigeben
		if (!errMessages.isEmpty()) {
			errMessages.stream()
					.forEach(errMsg -> sendMessage(new Message(MessageType.Error, errMsg)));
		}

		taskBar.setAction(Bundle.DeviceConfiguration_ConfigdataSended());
		taskBar.progress();

		// Devicename und Serialnr sichern
		IdentitySaver.saveDeviceIdentity(getDevice(), config);
		config.commit();
		sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigdataSended()));
	}


	/**
	 * reads the version info of the device
	 *
	 * @throws IOException if any IO related errors occur
	 */
	private DeviceVersionInfo checkDeviceTypeAndFirmwareVersion() throws IOException {
		// The read itself serves as the check: an IOException from it aborts the calling save or
		// load.
		final DeviceVersionInfo devversinfoSave = new DeviceVersionInfo(getDevice());
		devversinfoSave.readDeviceInfo();
		return devversinfoSave;
	}

	/**
	 * emits a warning/error message to client listeners
	 *
	 * @param errmsg the error message
	 * @param exc the error exception, if any
	 */
	private void showErrMessage(final String errmsg, final Exception exc) {
		// A WrongFirmwareException is reported as a Warning and any other exception as an Error.
		// For example, errmsg "Read failed" on device "Meter1" gives "Read failed (Meter1)", which
		// is always logged at SEVERE.
		final MessageType msgtype = (exc instanceof WrongFirmwareException) ? MessageType.Warning : MessageType.Error;
		final String errString = String.format("%s (%s)", errmsg, getDeviceName());
		Logger.getLogger(ConfigurationService.class.getName()).log(Level.SEVERE, errString, exc);
		sendMessage(new Message(msgtype, errString, exc));
	}


	/**
	 * Passes a configuration instance to update all config values from the device to the
	 * instance.
	 *
	 * @param config An instance of a device configuration.
	 */
	@Override
	public void updateConfiguration(final IConfiguration config) {
		final Task task = new Task(Bundle.DeviceConfiguration_LoadConfig(), null);
		submitTask(task);
		task.setWorkload(TASKBAR_LOAD_READCONFIG);
		task.setWorkDone(0);
		try {
			updateConfigIntern(config, task);
		} catch (Exception ex) {
			final String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();
			showErrMessage(errmsg, ex);
		} finally {
			task.setWorkDone(task.getWorkload());
		}

	}

	private void updateConfigIntern(final IConfiguration config, final Task taskBar) throws IOException {
		sendMessage(new Message(MessageType.Debug, "Updating configuration"));

		taskBar.setAction(Bundle.DeviceConfiguration_CheckDeviceTypeAndFirmware());
		checkDeviceTypeAndFirmwareVersion();
		taskBar.progress();

		taskBar.setAction(Bundle.DeviceConfiguration_LoadingConfigdata());
		final List<String> errMessages = new ArrayList<>(10);
		final ConfigLoaderModbus configLoader = new ConfigLoaderModbus(getDevice(), errMessages);
		configLoader.loadConfig(config);

		if (!errMessages.isEmpty()) {
			errMessages.stream()
					.forEach(errMsg -> sendMessage(new Message(MessageType.Error, errMsg)));
		}

		// Validates the loaded values after the loader's collected errors have been reported.
		config.validate(config);

		taskBar.setAction(Bundle.DeviceConfiguration_ConfigdataLoaded());
		taskBar.progress();

		sendMessage(new Message(MessageType.Debug, "Configuration updated"));
	}

}
