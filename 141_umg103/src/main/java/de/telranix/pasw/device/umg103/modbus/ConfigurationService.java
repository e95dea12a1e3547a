package de.telranix.pasw.device.umg103.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfigItemInjector;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg103.configuration.AverageTimesConfiguration;
import de.telranix.pasw.device.umg103.configuration.ComparatorConfiguration;
import de.telranix.pasw.device.umg103.configuration.Configuration;
import de.telranix.pasw.device.umg103.configuration.NominalFrequency;
import de.telranix.pasw.device.umg103.configuration.PhaseMappingConfiguration;
import de.telranix.pasw.device.umg103.configuration.SerialPortConfiguration;
import de.telranix.pasw.device.umg103.configuration.Transformer;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.util.Lookup;

/**
 * Implementation des Konfigurationsdienstes für das UMG103 über Modbus.
 */
public class ConfigurationService extends BaseService implements IConfigurationService
{
	// Members - Private Member

	/** Der Protokolldienst der Klasse. */
	private static final Log LOG = LogFactory.getLog(ConfigurationService.class);

	// Constructors - Public Constructors

	/**
	 * Der KOnstruktor
	 *
	 * @param device
	 *            Das Gerät, für das die Klasse den Dienst implementiert.
	 */
	public ConfigurationService(IDevice device)
	{
		super(device);
	}

	// Public Methods

	/**
	 * Erzeugt eine leere Konfiguration. Sinnvoll wenn nachfolgend eine Konfiguration gesendet werden soll ohne die
	 * Konfiguration davor ausgelesen zu haben. Die Exemplare der IConfigItem-Inferfaces haben dann undefinierte Werte!
	 *
	 * @return Das IConfiguration-Inferface der Konfiguration.
	 */
	@Override
	@SuppressWarnings(value =
	{
		"rawtypes", "unchecked"
	})
	public IConfiguration createEmptyConfiguration()
	{
		// Builds the item tree from the injectors without contacting the device, so item values
		// stay undefined until they are set.
		return createInternalConfiguration();
	}

	// ConfigurationService

	/**
	 * Liest die aktuelle Konfiguration aus dem Gerät.
	 *
	 * @return Das IConfiguration-Inferface der Konfiguration.
	 */
	@Override
	public IConfiguration getConfiguration() throws NoConfigurationFoundException
	{
		// updateConfiguration reports read errors as messages instead of throwing, so this returns
		// the new tree even when the device read failed.
		Configuration config = createInternalConfiguration();
		updateConfiguration(config);
		return config;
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

	/**
	 * Sendet die in der übergebenen IConfiguration gespeicherte Konfiguration zum Gerät.
	 *
	 * @param config
	 *            Das IConfiguration-Inferface der Konfiguration.
	 */
	@Override
	public void saveConfiguration(IConfiguration config)
	{
		// This service is closed in the outer finally, so it is released on success, on
		// WrongSerialNumberException and on any other failure.
		IModbusService modbusService = getDevice().getService(IModbusService.class);
		try
		{
			Task task = new Task(ResourceTool.getResource("DeviceConfiguration.SendConfig"), null);
			// Seven steps advance the counter below, and the finally block sets it to the full
			// workload, so the task always ends complete.
			task.setWorkload(11);
			task.setWorkDone(0);
			submitTask(task);
			try
			{
				task.setAction(ResourceTool.getResource("DeviceConfiguration.TransmitConfigdata"));
				DeviceVersionInfo devinfo = new DeviceVersionInfo(getDevice());
				// Throws WrongSerialNumberException for an unaccepted serial before anything is
				// written, so such a device receives no configuration data.
				devinfo.readDeviceInfo();
				// One 300-byte buffer is shared by all six save helpers and the final register
				// write, so no single section may need more than 300 bytes.
				ByteBuffer outbuffer = ByteBuffer.allocate(300);
				// Die Wandlerdaten melden und an das Gerät senden
				Transformer.saveTransformer(config, modbusService, outbuffer);
				task.setWorkDone(task.getWorkDone() + 1);

				// Phasenverteilung melden und an Gerät senden
				PhaseMappingConfiguration.savePhaseMapping(config, modbusService, outbuffer);
				task.setWorkDone(task.getWorkDone() + 1);

				// Nennfrequenz melden und an Gerät senden
				NominalFrequency.saveNominalFrequency(config, modbusService, outbuffer);
				task.setWorkDone(task.getWorkDone() + 1);

				// Alarmkonfiguration melden und an Gerät senden
				ComparatorConfiguration.saveComparatorConfiguration(config, modbusService, outbuffer);
				task.setWorkDone(task.getWorkDone() + 1);

				// Mittelungszeitenkonfiguration melden und an Gerät senden
				AverageTimesConfiguration.saveAverageTimesConfiguration(config, modbusService, outbuffer);
				task.setWorkDone(task.getWorkDone() + 1);

				// Schnittstellenkonfiguration melden und an Gerät senden
				SerialPortConfiguration.saveSerialPortConfiguration(config, modbusService, outbuffer);
				task.setWorkDone(task.getWorkDone() + 1);

				// Wert 2 in Register 800 schreiben.
				outbuffer.clear();
				// Clear resets the position to 0, and the absolute puts leave it there, so exactly
				// these two bytes (0x00, 0x02, the 16-bit value 2) are sent.
				outbuffer.limit(2);
				outbuffer.put(0, (byte) 0);
				outbuffer.put(1, (byte) 2);
				// Sent only after all six sections were written; an exception in any section skips
				// this write, the commit and the success message.
				modbusService.sendData((short) 800, outbuffer, null);
				task.setAction(ResourceTool.getResource("DeviceConfiguration.ConfigdataSended"));
				task.setWorkDone(task.getWorkDone() + 1);
				// The configuration is committed only after every write reached the device.
				config.commit();
				sendMessage(new Message(MessageType.Informational, ResourceTool.getResource("DeviceConfiguration.ConfigdataSended")));
			}
			finally
			{
				// Forces the progress to complete even when a step threw, so the task does not
				// stay open.
				task.setWorkDone(task.getWorkload());
			}
		}
		catch (WrongSerialNumberException ioe)
		{
			String name = getDeviceName();
			String errStr = ResourceTool.getResource("ConfigurationService.ErrorSendingDeviceConfiguration");
			String errString = String.format("%s (%s)", errStr, name);
			LOG.error(errString, ioe);
			sendMessage(new Message(MessageType.Error, errString, ioe));
		}
		catch (Exception ioe)
		{
			String name = getDeviceName();
			String errStr = ResourceTool.getResource("ConfigurationService.ErrorSendingDeviceConfiguration");
			String errString = String.format("%s (%s)", errStr, name);
			LOG.error(errString, ioe);
			sendMessage(new Message(MessageType.Error, errString, ioe));
		}
		finally
		{
			modbusService.closeService();
		}
	}

	@Override
	public void updateConfiguration(IConfiguration config)
	{
		IModbusService modbusService = getDevice().getService(IModbusService.class);
		try
		{
			Task task = new Task(ResourceTool.getResource("DeviceConfiguration.LoadConfig"), null);
			// Unlike saveConfiguration, the task is submitted before its workload is set.
			submitTask(task);
			task.setWorkload(7);
			task.setWorkDone(0);
			try
			{
				sendMessage(new Message(MessageType.Debug, "Updating configuration"));
				task.setAction(ResourceTool.getResource("DeviceConfiguration.LoadingConfigdata"));
				DeviceVersionInfo devversinfo = new DeviceVersionInfo(getDevice());
				devversinfo.readDeviceInfo();
				// Reads the sections in the same order saveConfiguration writes them.
				updateConfiguration(config, modbusService);
				task.setWorkDone(task.getWorkDone() + 1);
				task.setAction(ResourceTool.getResource("DeviceConfiguration.ConfigdataLoaded"));
				task.setWorkDone(task.getWorkDone() + 1);
				sendMessage(new Message(MessageType.Debug, "Configuration updated"));
			}
			finally
			{
				task.setWorkDone(task.getWorkload());
			}
		}
		catch (WrongSerialNumberException ex)
		{
			String name = getDeviceName();
			String errStr = ResourceTool.getResource("ConfigurationService.ErrorReadingDeviceConfiguration");
			String errString = String.format("%s (%s)", errStr, name);
			LOG.error(errString, ex);
			sendMessage(new Message(MessageType.Error, errString, ex));
		}
		catch (Exception ex)
		{
			String name = getDeviceName();
			String errStr = ResourceTool.getResource("ConfigurationService.ErrorReadingDeviceConfiguration");
			String errString = String.format("%s (%s)", errStr, name);
			LOG.error(errString, ex);
			sendMessage(new Message(MessageType.Error, errString, ex));
		}
		finally
		{
			modbusService.closeService();
		}
	}

	// Private Methods, private interne Methoden

	/**
	 * Liest die Daten einer Konfiguration aus dem Gerät.
	 *
	 * @param config
	 *            Die Konfiguration, in die gelesen werden soll.
	 * @param modbusService
	 *            Der Dienst, über den die Konfiguration gelesen wird.
	 * @throws java.io.IOException
	 *             Falls etwas nicht klappte.
	 */
	private void updateConfiguration(IConfiguration config, IModbusService modbusService) throws IOException
	{
		// One 300-byte direct buffer is reused by every load helper.
		ByteBuffer inbuffer = ByteBuffer.allocateDirect(300);

		// Wandlerdaten lesen
		Transformer.loadTransformer(config, modbusService, inbuffer);

		// Phasenverteilung lesen
		PhaseMappingConfiguration.loadPhaseMapping(config, modbusService, inbuffer);

		// Nennfrequenz lesen
		NominalFrequency.loadNominalFrequency(config, modbusService, inbuffer);

		// Alarmkonfiguration lesen
		ComparatorConfiguration.loadComparatorConfiguration(config, modbusService, inbuffer);

		// Mittelungszeitenkonfiguration lesen
		AverageTimesConfiguration.loadAverageTimesConfiguration(config, modbusService, inbuffer);

		// Schnittstellenkonfiguration lesen
		SerialPortConfiguration.loadSerialPortConfiguration(config, modbusService, inbuffer);
	}

	/**
	 * Erzeugt aus den Inhalten der ihr bekannten Services eine IConfiguration, bestehend aus dem Wurzelobjekt von
	 * erzeugten IConfigItem Objekten.
	 *
	 * @return Einen Baum von IConfigItems für einen einheitlichen Zugriff auf die Gerätekonfiguration.
	 */
	private Configuration createInternalConfiguration()
	{
		Configuration result_configuration = new Configuration();
		// Each injector found through Lookup adds its own items; with no injectors registered, the
		// result is an empty Configuration.
		Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
		for (IConfigItemInjector itemInjector : injectors)
		{
			itemInjector.injectConfigItems(result_configuration, getDevice());
		}
		return result_configuration;
	}
}
