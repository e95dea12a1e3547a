/*
 * Provides the device configuration service for the M-Bus device. Every configuration is built
 * fresh and filled by each IConfigItemInjector found in the default Lookup. Progress is reported
 * through tasks submitted via BaseService. getConfiguration builds a configuration and then runs
 * updateConfiguration on it, which only reports loading steps and debug messages.
 * saveConfiguration commits the configuration inside a task and turns any exception into a logged
 * error and an error message, so it never throws to the caller.
 */
package de.telranix.pasw.device.umg96s.mbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96s.mbus.configuration.Configuration;
import de.telranix.pasw.tasks.Task;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class ConfigurationService extends BaseService implements IConfigurationService {

	private static final Logger LOG = Logger.getLogger(ConfigurationService.class.getName());

	public ConfigurationService(IDevice device) {
		super(device);
	}

	public IConfiguration createEmptyConfiguration() {
		return createInternalConfiguration();
	}

	public IConfiguration getConfiguration() throws NoConfigurationFoundException {
		Configuration config = createInternalConfiguration();
		updateConfiguration(config);
		return config;
	}

	/**
	 * Each call returns a new Configuration whose items come only from the injectors, so with no
	 * injector registered the result has no items.
	 */
	private Configuration createInternalConfiguration() {
		Configuration result = new Configuration();
		// Ruf den Lookup nur einmal auf
		Collection<? extends IConfigItemInjector> injectors =
			Lookup.getDefault().lookupAll(IConfigItemInjector.class);
		for (IConfigItemInjector itemInjector : injectors) {
			itemInjector.injectConfigItems(result, getDevice());
		}
		return result;
	}

	public void saveConfiguration(IConfiguration config) {
		try {
			// Erstelle einen Task
			Task task = new Task(Bundle.DeviceConfiguration_SendConfig(), null);
			task.setToIndeterminate();
			// The workload of 10 only sets the scale: one step is counted after the texts are set,
			// and the finally block then jumps straight to the full workload.
			task.setWorkload(10);
			submitTask(task);
			try {
				task.setAction(Bundle.DeviceConfiguration_TransmitConfigdata());

				task.setAction(Bundle.DeviceConfiguration_ConfigdataSended());
				task.setWorkDone(task.getWorkDone() + 1);

				// The commit runs after the progress texts are set. If it throws, the success
				// message below is skipped and the outer catch reports the failure.
				config.commit();
				sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigdataSended()));
			} finally {
				// Completing the task in finally closes it even when commit throws, before the
				// outer catch logs the error.
				task.setWorkDone(task.getWorkload());
			}

		} catch (Exception ioe) {
			String name = getDeviceName();
			String errString = String.format("%s (%s)", Bundle.ConfigurationService_ErrorSendingDeviceConfiguration(), name);
			LOG.log(Level.SEVERE, errString, ioe);
			sendMessage(new Message(MessageType.Error, errString, ioe));
		}
	}

	public void updateConfiguration(IConfiguration config) {
		Task task = new Task(Bundle.DeviceConfiguration_LoadConfig(), null);
		submitTask(task);
		task.setToIndeterminate();

		// The workload of 2 with one counted step means the task shows half done until the finally
		// block sets it to complete.
		task.setWorkload(2);
		try {
			sendMessage(new Message(MessageType.Debug, "Updating configuration"));

			task.setAction(Bundle.DeviceConfiguration_LoadingConfigdata());

			task.setAction(Bundle.DeviceConfiguration_ConfigdataLoaded());
			task.setWorkDone(task.getWorkDone() + 1);

			sendMessage(new Message(MessageType.Debug, "Configuration updated"));
		} finally {
			task.setWorkDone(task.getWorkload());
		}
	}


}
