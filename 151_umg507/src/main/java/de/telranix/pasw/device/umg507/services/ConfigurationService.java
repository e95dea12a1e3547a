/*
 * Reads a device's configuration over Modbus into a Configuration object and writes one back.
 * Configurations are built empty, and every IConfigItemInjector found through the global Lookup
 * adds its items before values are loaded or defaults applied. Both transfer paths take fresh
 * Modbus and system-info services from the device, reset the system-info service and read the
 * serial number first, and report progress through a submitted Task. They turn failures into
 * logged error messages instead of throwing, and close both services at the end. The section
 * handlers run in a fixed order: some stage values in a ConfigReader block that is read first and
 * later sent whole, while others transfer directly through one shared byte buffer.
 */
package de.telranix.pasw.device.umg507.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfigItemInjector;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.device.umg507.configuration.AnalogueOutputsConfiguration;
import de.telranix.pasw.device.umg507.configuration.AverageTimesConfiguration;
import de.telranix.pasw.device.umg507.configuration.ComparatorConfiguration;
import de.telranix.pasw.device.umg507.configuration.ConfigReader;
import de.telranix.pasw.device.umg507.configuration.Configuration;
import de.telranix.pasw.device.umg507.configuration.DisplayConfiguration;
import de.telranix.pasw.device.umg507.configuration.EmailConfiguration;
import de.telranix.pasw.device.umg507.configuration.EmaxConfiguration;
import de.telranix.pasw.device.umg507.configuration.FieldBusDetailedProfileConfiguration;
import de.telranix.pasw.device.umg507.configuration.IPConfiguration;
import de.telranix.pasw.device.umg507.configuration.Identity;
import de.telranix.pasw.device.umg507.configuration.IntegratorConfiguration;
import de.telranix.pasw.device.umg507.configuration.LogicOperationConfiguration;
import de.telranix.pasw.device.umg507.configuration.MathOperationConfiguration;
import de.telranix.pasw.device.umg507.configuration.MeasCircuitConfig;
import de.telranix.pasw.device.umg507.configuration.ModbusMasterConfiguration;
import de.telranix.pasw.device.umg507.configuration.NominalCurrentKFactor;
import de.telranix.pasw.device.umg507.configuration.NominalFrequency;
import de.telranix.pasw.device.umg507.configuration.OutputFunctionConfiguration;
import de.telranix.pasw.device.umg507.configuration.RecordingConfiguration;
import de.telranix.pasw.device.umg507.configuration.S0InputConfiguration;
import de.telranix.pasw.device.umg507.configuration.S0OutputConfiguration;
import de.telranix.pasw.device.umg507.configuration.SchaltUhrConfig;
import de.telranix.pasw.device.umg507.configuration.SerialPortConfiguration;
import de.telranix.pasw.device.umg507.configuration.ShortTermInterruptionConfig;
import de.telranix.pasw.device.umg507.configuration.ThermoMessConfiguration;
import de.telranix.pasw.device.umg507.configuration.TimeSetConfiguration;
import de.telranix.pasw.device.umg507.configuration.Timezone;
import de.telranix.pasw.device.umg507.configuration.Transformer;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.util.Lookup;

public class ConfigurationService extends BaseService implements IConfigurationService
{
	private static final Log LOG = LogFactory.getLog(ConfigurationService.class);
	/**
	 * Obtained once at construction and used only by closeService; the save and load paths fetch
	 * and close their own Modbus service instances.
	 */
	private final IModbusService m_ModbusService;


	public ConfigurationService(IDevice device)
	{
		super(device);
		m_ModbusService = device.getService(IModbusService.class);

	}

	@Override
	public void closeService()
	{
		super.closeService();
		// The construction-time Modbus service is closed only when isValid() reports false after
		// the base close has run.
		if(!isValid())
			m_ModbusService.closeService();
	}

	@Override
	public IConfiguration createEmptyConfiguration()
	{
		Configuration config = createInternalConfiguration();
		// Defaults are applied after the injectors have run, so the items they added are already
		// in the configuration when initWithDefaults is called.
		config.initWithDefaults();
		return config;
	}

	@Override
	public IConfiguration getConfiguration() throws NoConfigurationFoundException
	{
		Configuration config = createInternalConfiguration();
		// Read failures are caught inside updateConfiguration and reported as messages, so this
		// can return a configuration that is only partly filled rather than throwing.
		updateConfiguration(config);
		return config;
	}

	private Configuration createInternalConfiguration()
	{
		Configuration result = new Configuration(true);

		// With no registered injectors the collection is empty and the configuration keeps only
		// the items its constructor creates.
		Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);

		for(IConfigItemInjector itemInjector : injectors)
			itemInjector.injectConfigItems(result, getDevice());

		return result;
	}

	@Override
	public IConfiguration getLastConfiguration() throws NoConfigurationFoundException
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public IConfiguration getConfiguration(long date) throws NoConfigurationFoundException
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void saveConfiguration(IConfiguration config)
	{
		// Both services are fetched per call and closed in the outer finally, whether the save
		// succeeds or fails.
		IModbusService modbusService = getDevice().getService(IModbusService.class);
		ISystemInfoService systeminfoservice = getDevice().getService(ISystemInfoService.class);
		try
		{
			Task task = new Task(Bundle.DeviceConfiguration_SendConfig(), null);
			// The workload starts at -1 and work done at 0; saveDeviceConfiguration replaces the
			// workload once the ConfigReader size is known.
			task.setWorkload(-1);
			task.setWorkDone(0);

            submitTask(task);

			try
			{
				sendMessage(new Message(MessageType.Debug, "Send configuration"));

				// The serial number is read before anything is written, so an exception here skips
				// every write and the commit.
				systeminfoservice.reset();
				systeminfoservice.getSerialNumber();

				saveDeviceConfiguration(config, modbusService, task);
				task.setAction(Bundle.DeviceConfiguration_TransmitDisplayConfigdata());

                // The display data uses its own 200-byte buffer and is sent only after the main
                // configuration transfer has returned without an exception.
                ByteBuffer outbuffer = ByteBuffer.allocate(200);
				DisplayConfiguration.saveDisplayConfiguration(config, modbusService, outbuffer);

				task.setAction(Bundle.DeviceConfiguration_ConfigdataSended());

				// commit runs only after all writes succeeded; any exception above jumps past it,
				// leaving the configuration uncommitted.
				config.commit();

				sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigdataSended()));
			}
			finally
			{
				// Runs on success and failure alike, setting workload and work done to 1 so the
				// task always ends as complete.
				task.setWorkload(1);
				task.setWorkDone(task.getWorkload());
			}
		}
		catch(WrongSerialNumberException ioe)
		{
			String name = getDeviceName();
			String errmsg = Bundle.ConfigurationService_ErrorSendingDeviceConfiguration();
			String errString = String.format("%s (%s)", errmsg, name);
			LOG.error(errString, ioe);
			sendMessage(new Message(MessageType.Error, errString, ioe));
		}
		catch(Exception ioe)
		{
			String name = getDeviceName();
			String errmsg = Bundle.ConfigurationService_ErrorSendingDeviceConfiguration();
			String errString = String.format("%s (%s)", errmsg, name);
			LOG.error(errString, ioe);
			sendMessage(new Message(MessageType.Error, errString, ioe));
		}
		finally
		{
			// Closes the per-call services even when the transfer threw.
			modbusService.closeService();
			systeminfoservice.closeService();
		}
	}

	@org.netbeans.api.annotations.common.SuppressWarnings("PMD.ExcessiveMethodLength")
	private void saveDeviceConfiguration(IConfiguration config, IModbusService modbusService, Task task) throws IOException, InterruptedException
	{
		// The device's current config block is read into the ConfigReader first, so the sections
		// below that write into the reader only overwrite their own values before the whole block
		// is sent back by sendConfig.
		task.setAction(Bundle.DeviceConfiguration_LoadingOldConfigdata());
		ConfigReader configreader = new ConfigReader();
		task.setWorkDone(0);
		// During the read phase the workload is the reader's size plus 3.
		task.setWorkload(configreader.getSize() + 3);
		configreader.readConfigForTransmission(modbusService, task);

		task.setAction(Bundle.DeviceConfiguration_TransmitConfigdata());
		// For the transmit phase the workload becomes the reader's size plus 24; work done is not
		// reset here, so the count continues from the read phase and the 18 single steps below add
		// to it.
		task.setWorkload(configreader.getSize() + 24);

		// One 300-byte buffer is shared by every section that writes directly, so each section's
		// data must fit in 300 bytes.
		ByteBuffer outbuffer = ByteBuffer.allocate(300);

		// Sections given the configreader only stage values in the block; sections given
		// modbusService and outbuffer write to the device at once.
		Identity.saveIdentity(config, configreader);
		Transformer.saveTransformer(config, modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		MeasCircuitConfig.saveMeasCircuitConfig(config, modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		Timezone.saveTimezone(config, configreader);
		NominalCurrentKFactor.saveNominalCurrent(config, configreader);
		NominalFrequency.saveNominalFrequency(config, modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		ShortTermInterruptionConfig.saveInterruptionConfig(config, modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		SchaltUhrConfig.saveSchaltUhrConfig(config, modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		AnalogueOutputsConfiguration.saveAnalogueOutputsConfiguration(config, configreader);

		ComparatorConfiguration.saveComparatorConfiguration(config, modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		ThermoMessConfiguration.saveThermoMessConfiguration(config, configreader);
		S0InputConfiguration.saveS0InputConfiguration(config, configreader);
		S0OutputConfiguration.saveS0OutputConfiguration(config, configreader);
		RecordingConfiguration.saveRecordingConfiguration(config, modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		AverageTimesConfiguration.saveAverageTimesConfiguration(config, modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		EmailConfiguration.saveEmailConfiguration(config, modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		// The time setting is written only when the configuration allows it and the device offers
		// a time-set service, which is closed right after use; the progress step below is counted
		// either way.
		if(TimeSetConfiguration.isTimeSetAllowed(config))
		{
			ITimeSetService timesetservice = getDevice().getService(ITimeSetService.class);
			if(timesetservice != null)
			{
				try
				{
					TimeSetConfiguration.saveTimeSetConfiguration(config, modbusService, outbuffer, timesetservice);
				}
				finally
				{
					timesetservice.closeService();
				}
			}
		}
		task.setWorkDone(task.getWorkDone() + 1);

		SerialPortConfiguration.saveSerialPortConfiguration(config, modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		ModbusMasterConfiguration.saveModbusMasterConfiguration(config, modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		EmaxConfiguration.saveEmaxConfiguration(config, modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		OutputFunctionConfiguration.saveOutputFunctionConfiguration(config, modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		LogicOperationConfiguration.saveLogicOperationConfiguration(config, modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		MathOperationConfiguration.saveMathOperationConfiguration(config, configreader);

		IntegratorConfiguration.saveIntegratorConfiguration(config, modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		FieldBusDetailedProfileConfiguration.saveProfileConfiguration(config, modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		// Sends the block read at the start, now holding every staged section's values, in one
		// transfer.
		configreader.sendConfig(modbusService, task);

		// IP settings are written after the staged block has been sent, as the last section of the
		// transfer.
		IPConfiguration.saveIPConfiguration(config, modbusService, outbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		// Resets the workload to -1 after the transfer; the caller's finally then marks the task
		// complete.
		task.setWorkload(-1);

	}

	@org.netbeans.api.annotations.common.SuppressWarnings("NP_NULL_PARAM_DEREF")
	@Override
	public void updateConfiguration(IConfiguration config)
	{
		// Mirrors saveConfiguration: per-call services, a submitted task, errors reported as
		// messages, and both services closed in finally.
		IModbusService modbusService = getDevice().getService(IModbusService.class);
		ISystemInfoService systeminfoservice = getDevice().getService(ISystemInfoService.class);
		try
		{
			Task task = new Task(Bundle.DeviceConfiguration_LoadConfig(), null);
			// Here the task is submitted before its workload is set, unlike in the save path.
			submitTask(task);
			task.setWorkload(-1);
			task.setWorkDone(0);
			try
			{
				sendMessage(new Message(MessageType.Debug, "Updating configuration"));

				task.setAction(Bundle.DeviceConfiguration_LoadingConfigdata());
				// Reset and a serial number read come before any configuration data is read, as in
				// the save path.
				systeminfoservice.reset();
				systeminfoservice.getSerialNumber();

				BaseSystemInfoService sysinfoservice = null;
				// Only a BaseSystemInfoService is passed on to the inner load; for any other
				// implementation the argument is null.
				if(systeminfoservice instanceof BaseSystemInfoService)
				{
					sysinfoservice = (BaseSystemInfoService) systeminfoservice;
				}

				updateConfiguration(config, modbusService, sysinfoservice, task);
				task.setAction(Bundle.DeviceConfiguration_ConfigdataLoaded());

				sendMessage(new Message(MessageType.Debug, "Configuration updated"));
			}
			finally
			{
				// Marks the task complete on success and on failure.
				task.setWorkload(1);
				task.setWorkDone(task.getWorkload());
			}
		}
		catch(WrongSerialNumberException ex)
		{
			// Read errors are logged and sent as Error messages with the device name, never
			// rethrown.
			String name = getDeviceName();
			String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();;
			String errString = String.format("%s (%s)", errmsg, name);
			LOG.error(errString, ex);
			sendMessage(new Message(MessageType.Error, errString, ex));
		}
		catch(Exception ex)
		{
			String name = getDeviceName();
			String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();;
			String errString = String.format("%s (%s)", errmsg, name);
			LOG.error(errString, ex);
			sendMessage(new Message(MessageType.Error, errString, ex));
		}
		finally
		{
			modbusService.closeService();
			systeminfoservice.closeService();
		}
	}

	@org.netbeans.api.annotations.common.SuppressWarnings("PMD.ExcessiveMethodLength")
	protected void updateConfiguration(IConfiguration config, IModbusService modbusService, BaseSystemInfoService systeminfoservice, Task task) throws IOException, WrongSerialNumberException
	{
		ConfigReader configreader = new ConfigReader();

		// Workload is the reader's size for the block read, plus 19 for the single section steps
		// counted below, plus 1 more.
		task.setWorkload(configreader.getSize() + 19 + 1);
		// The whole block must be read before any load that takes the configreader, since those
		// sections take their values from it.
		configreader.readConfig(modbusService, task);

		// One 300-byte buffer is shared by every load section that reads directly from the device.
		ByteBuffer inbuffer = ByteBuffer.allocateDirect(300);

		// The profile configuration is initialised before any section loads, and its values are
		// loaded near the end.
		FieldBusDetailedProfileConfiguration.initConfiguration(config);

		// The firmware release is read once here and used only by the Emax section, which takes it
		// as an argument.
		Integer firmwarerelease = systeminfoservice.getFirmwareReleaseInteger();
		task.setWorkDone(task.getWorkDone() + 1);

		Identity.loadIdentity(config, configreader);
		Transformer.loadTransformer(config, modbusService, inbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		
		MeasCircuitConfig.loadMeasCircuitConfig(config, modbusService, inbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		Timezone.loadTimezone(config, configreader);
		NominalFrequency.loadNominalFrequency(config, modbusService, inbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		NominalCurrentKFactor.loadNominalCurrent(config, configreader);
		ShortTermInterruptionConfig.loadInterruptionConfig(config, modbusService, inbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		SchaltUhrConfig.loadSchaltUhrConfig(config, modbusService, inbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		AnalogueOutputsConfiguration.loadAnalogueOutputsConfiguration(config, configreader);
		ComparatorConfiguration.loadComparatorConfiguration(config, modbusService, inbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		ThermoMessConfiguration.loadThermoMessConfiguration(config, configreader);
		S0InputConfiguration.loadS0InputConfiguration(config, configreader);
		S0OutputConfiguration.loadS0OutputConfiguration(config, configreader);
		RecordingConfiguration.loadRecordingConfiguration(config, modbusService, inbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		AverageTimesConfiguration.loadAverageTimesConfiguration(config, modbusService, inbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		EmailConfiguration.loadEmailConfiguration(config, modbusService, inbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		TimeSetConfiguration.loadTimeSetConfiguration(config, modbusService, inbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		SerialPortConfiguration.loadSerialPortConfiguration(config, modbusService, inbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		ModbusMasterConfiguration.loadModbusMasterConfiguration(config, modbusService, inbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		EmaxConfiguration.loadEmaxConfiguration(config, modbusService, inbuffer, firmwarerelease);
		task.setWorkDone(task.getWorkDone() + 1);

		OutputFunctionConfiguration.loadOutputFunctionConfiguration(config, modbusService, inbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		LogicOperationConfiguration.loadLogicOperationConfiguration(config, modbusService, inbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		MathOperationConfiguration.loadMathOperationConfiguration(config, configreader);

		IntegratorConfiguration.loadIntegratorConfiguration(config, modbusService, inbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		FieldBusDetailedProfileConfiguration.loadProfileConfiguration(config, modbusService, inbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		IPConfiguration.loadIPConfiguration(config, modbusService, inbuffer);
		task.setWorkDone(task.getWorkDone() + 1);

		// The display configuration is loaded after the counted steps, under its own task action
		// and outside the workload count.
		task.setWorkload(-1);

		task.setAction(Bundle.DeviceConfiguration_LoadDisplayConfig());
		DisplayConfiguration.loadDisplayConfiguration(config, modbusService, inbuffer);


	}

}
