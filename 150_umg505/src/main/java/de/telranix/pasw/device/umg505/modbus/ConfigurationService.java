/*
 * Reads and writes the device configuration over Modbus, wrapping each run in a progress Task and
 * reporting the outcome as Messages instead of throwing. Both directions first read a
 * DeviceVersionInfo, then pass one ConfigReader through a fixed sequence of per-section load or
 * save helpers. The display section and the time setting use the Modbus service directly, with a
 * shared ByteBuffer. On writes, the reader is filled from the device first, the save helpers
 * update it, and a single sendConfig call transmits it.
 */
package de.telranix.pasw.device.umg505.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IIdentityService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg505.configuration.AnalogueOutputsConfiguration;
import de.telranix.pasw.device.umg505.configuration.AverageTimesConfiguration;
import de.telranix.pasw.device.umg505.configuration.ComparatorConfiguration;
import de.telranix.pasw.device.umg505.configuration.ConfigReader;
import de.telranix.pasw.device.umg505.configuration.Configuration;
import de.telranix.pasw.device.umg505.configuration.DigitalInputsConfiguration;
import de.telranix.pasw.device.umg505.configuration.DigitalOutputsConfiguration;
import de.telranix.pasw.device.umg505.configuration.DisplayConfiguration;
import de.telranix.pasw.device.umg505.configuration.EmaxConfiguration;
import de.telranix.pasw.device.umg505.configuration.MeasCircuitConfig;
import de.telranix.pasw.device.umg505.configuration.NominalFrequency;
import de.telranix.pasw.device.umg505.configuration.RecordingConfiguration;
import de.telranix.pasw.device.umg505.configuration.S0InputConfiguration;
import de.telranix.pasw.device.umg505.configuration.S0OutputConfiguration;
import de.telranix.pasw.device.umg505.configuration.SchaltUhrConfig;
import de.telranix.pasw.device.umg505.configuration.TimeBaseConfig;
import de.telranix.pasw.device.umg505.configuration.TimeSetConfiguration;
import de.telranix.pasw.device.umg505.configuration.Timezone;
import de.telranix.pasw.device.umg505.configuration.Transformer;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConfigurationService extends BaseService implements IConfigurationService {

    private static final Log LOG = LogFactory.getLog(ConfigurationService.class);

    public ConfigurationService(final IDevice device) {
        super(device);
    }

    public IConfiguration createEmptyConfiguration() {
        return new Configuration();
    }

    /**
     * Builds a fresh Configuration and fills it through updateConfiguration. Read failures there
     * are logged and sent as Error messages rather than thrown, so the returned object can be only
     * partly filled.
     */
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
        final Configuration configuration = new Configuration();
        updateConfiguration(configuration);
        return configuration;
    }

    public IConfiguration getLastConfiguration() throws NoConfigurationFoundException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public IConfiguration getConfiguration(final long configId) throws NoConfigurationFoundException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Writes the given configuration to the device and then commits it locally. It submits a Task,
     * reads the version info, runs saveDeviceConfiguration, then commits and sends an
     * Informational message. Every exception is caught here, logged with the identity service's
     * device name and reported as an Error message, so callers never see it.
     */
    public void saveConfiguration(final IConfiguration configuration) {

        // Fetched once and shared by every step below; the outer finally closes it whether the run
        // succeeds or fails.
        final IModbusService modbusService = (IModbusService) getDevice().getService(IModbusService.class);
        try {
            String name = ResourceTool.getResource("DeviceConfiguration.SendConfig");
            Task task = new Task(name, null);
            submitTask(task);
            // The task starts with workload -1 and zero done; saveDeviceConfiguration later swaps
            // in real counts for each of its phases.
            task.setWorkload(-1);
            task.setWorkDone(0);
            try {
                sendMessage(new Message(MessageType.Debug, "Send configuration"));
                task.setAction(ResourceTool.getResource("DeviceConfiguration.LoadingDevVersInfo"));
                DeviceVersionInfo deviceVersionInfo = new DeviceVersionInfo(getDevice());
                // Runs before any write. A failed serial check throws WrongSerialNumberException
                // here, which skips all writes and lands in the first catch.
                deviceVersionInfo.readDeviceInfo();
                saveDeviceConfiguration(configuration, modbusService, deviceVersionInfo, task);
                task.setAction(ResourceTool.getResource("DeviceConfiguration.ConfigdataSended"));
                // Reached only if every save step returned normally, so a failed transmission
                // leaves the configuration uncommitted.
                configuration.commit();
                sendMessage(new Message(MessageType.Informational, ResourceTool.getResource("DeviceConfiguration.ConfigdataSended")));
            } finally {
                // Sets done equal to workload even when a step threw, before the outer catch
                // reports the error.
                task.setWorkDone(task.getWorkload());
            }
        } catch (final WrongSerialNumberException ex) {
            final IIdentityService identityService = (IIdentityService) getDevice().getService(IIdentityService.class);
            final String deviceName = identityService.getName();
            identityService.closeService();
            String fmt = ResourceTool.getResource("ConfigurationService.ErrorSendingDeviceConfiguration");
            String msg = String.format("%s (%s)\n%s", fmt, deviceName, ex.getLocalizedMessage());
            LOG.error(msg, ex);
            sendMessage(new Message(MessageType.Error, msg));
        } catch (final Exception ex) {
            // Blocking calls clear the thread's interrupt flag when they throw
            // InterruptedException, so it is set again here for code further up the stack.
            if (ex instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            final IIdentityService identityService = (IIdentityService) getDevice().getService(IIdentityService.class);
            final String deviceName = identityService.getName();
            identityService.closeService();
            String fmt = ResourceTool.getResource("ConfigurationService.ErrorSendingDeviceConfiguration");
            String msg = String.format("%s (%s)\n%s", fmt, deviceName, ex.getLocalizedMessage());

            LOG.error(msg, ex);
            sendMessage(new Message(MessageType.Error, msg, ex));
        } finally {
            modbusService.closeService();
        }

    }

    /**
     * Transmits in phases: read the device's current data into a ConfigReader, write the display
     * section, let each section helper update the reader, send the reader, then set the clock if
     * allowed. Workload and done counts are reset between phases, so each phase reports its own
     * progress.
     */
    private void saveDeviceConfiguration(final IConfiguration configuration,
            final IModbusService modbusService, final DeviceVersionInfo deviceVersionInfo, final Task task)
            throws IOException, InterruptedException {
        task.setAction(ResourceTool.getResource("DeviceConfiguration.LoadingOldConfigdata"));
        final ConfigReader configReader = new ConfigReader();
        task.setWorkDone(0);
        // The reading phase counts from 0 to the reader size plus 3; for example, a size of 10
        // gives a workload of 13.
        task.setWorkload(configReader.getSize() + 3);
        // Fills the reader before any save helper touches it; the helpers and sendConfig all work
        // on this same reader.
        configReader.readConfigForTransmission(modbusService, task);
        task.setWorkDone(0);
        task.setWorkload(-1);

        task.setAction(ResourceTool.getResource("DeviceConfiguration.TransmitDisplayConfigdata"));
        // A 200-byte scratch buffer shared by the display write here and the time-set write at the
        // end.
        final ByteBuffer buffer = ByteBuffer.allocate(200);
        DisplayConfiguration.saveDisplayConfiguration(configuration, modbusService, buffer, configReader);
        task.setAction(ResourceTool.getResource("DeviceConfiguration.TransmitConfigdata"));

        task.setWorkDone(0);
        task.setWorkload(configReader.getSize() + 2);

        // Each helper receives only the reader, and two of them also get the version info, so
        // nothing below reaches the device until sendConfig.
        Transformer.saveTransformer(configuration, configReader);
        MeasCircuitConfig.saveMeasCircuitConfig(configuration, configReader, deviceVersionInfo);
        NominalFrequency.saveNominalFrequency(configuration, configReader);
        S0InputConfiguration.saveS0InputConfiguration(configuration, configReader);
        AnalogueOutputsConfiguration.saveAnalogueOutputsConfiguration(configuration, configReader);
        DigitalOutputsConfiguration.saveDigitalOutputsConfiguration(configuration, configReader);
        S0OutputConfiguration.saveS0OutputConfiguration(configuration, configReader);
        DigitalInputsConfiguration.saveDigitalInputsConfig(configuration, configReader);
        ComparatorConfiguration.saveComparatorConfiguration(configuration, configReader);
        EmaxConfiguration.saveEmaxConfiguration(configuration, configReader, deviceVersionInfo);
        AverageTimesConfiguration.saveAvgTimesConfig(configuration, configReader);
        RecordingConfiguration.saveRecordingConfiguration(configuration, configReader);
        SchaltUhrConfig.saveSchaltUhrConfig(configuration, configReader);

        // Saved only when the configuration yields a TimeBaseConfig; a null result skips this
        // section.
        final TimeBaseConfig timeBaseConfig = AverageTimesConfiguration.getTimeBaseConfig(configuration);
        if (timeBaseConfig != null) {
            timeBaseConfig.saveTimeBaseConfig(configReader);
        }
        Timezone.saveTimezone(configuration, configReader);
        // Sends all sections collected in the reader in one call and reports progress on the task.
        configReader.sendConfig(modbusService, task);
        // The clock is set only when the configuration allows it and a time-set service exists;
        // that service is closed even if the write throws.
        if (TimeSetConfiguration.isTimeSetAllowed(configuration)) {
            final ITimeSetService zeitSetService = (ITimeSetService) getDevice().getService(ITimeSetService.class);
            if (zeitSetService != null) {
                try {
                    TimeSetConfiguration.saveTimeSetConfiguration(configuration, modbusService, buffer, zeitSetService);
                } finally {
                    zeitSetService.closeService();
                }
            }
        }

        task.setWorkDone(task.getWorkDone() + 1);
        task.setWorkDone(0);
        task.setWorkload(-1);
    }

    /**
     * Reads the device configuration into the given object, storing the version info first and
     * then letting the private overload load every section. Only WrongSerialNumberException and
     * IOException are caught and turned into Error messages. Other exceptions pass to the caller
     * after the finally blocks run.
     */
    public void updateConfiguration(final IConfiguration configuration) {
        final IModbusService modbusService = (IModbusService) getDevice().getService(IModbusService.class);
        try {
            String name = ResourceTool.getResource("DeviceConfiguration.LoadConfig");
            Task task = new Task(name, null);
            submitTask(task);
            task.setWorkload(-1);
            task.setWorkDone(0);

            try {
                sendMessage(new Message(MessageType.Debug, "Updating configuration"));
                task.setAction(ResourceTool.getResource("DeviceConfiguration.LoadingDevVersInfo"));
                final DeviceVersionInfo deviceVersionInfo = new DeviceVersionInfo(getDevice());
                deviceVersionInfo.readDeviceInfo();
                setDeviceVersionInfo(configuration, deviceVersionInfo);
                updateConfiguration(configuration, modbusService, task);
                task.setAction(ResourceTool.getResource("DeviceConfiguration.ConfigdataLoaded"));
                sendMessage(new Message(MessageType.Debug, "Configuration updated"));
            } finally {
                task.setWorkDone(task.getWorkload());
            }

        } catch (final WrongSerialNumberException ex) {
            final IIdentityService identityService = (IIdentityService) getDevice().getService(IIdentityService.class);
            final String deviceName = identityService.getName();
            identityService.closeService();

            String fmt = ResourceTool.getResource("ConfigurationService.ErrorReadingDeviceConfiguration");
            // This text holds only the resource string and the device name; the serial details
            // travel in the attached exception.
            String msg = String.format("%s (%s)", fmt, deviceName);
            LOG.error(msg, ex);

            sendMessage(new Message(MessageType.Error, msg, ex));
        } catch (final IOException e) {

            final IIdentityService identityService = (IIdentityService) getDevice().getService(IIdentityService.class);
            final String deviceName = identityService.getName();
            identityService.closeService();
            String fmt = ResourceTool.getResource("ConfigurationService.ErrorReadingDeviceConfiguration");
            String msg = String.format("%s (%s)\n%s", fmt, deviceName, e.getLocalizedMessage());
            LOG.error(msg, e);
            sendMessage(new Message(MessageType.Error, msg, e));
        } finally {
            // Closes the service only when getService returned one; this runs on every exit path.
            if (modbusService != null) {
                modbusService.closeService();
            }
        }
    }

    private void setDeviceVersionInfo(final IConfiguration configuration, final DeviceVersionInfo deviceVersionInfo) {

        AnalogueOutputsConfiguration.setDeviceVersionInfo(configuration, deviceVersionInfo);
    }

    /**
     * Loads every section into the configuration. readConfig fills a ConfigReader in one pass, and
     * each section helper then extracts its own part. The time-set and display sections read
     * through the Modbus service, using a shared 250-byte (0xfa) buffer.
     */
    private void updateConfiguration(final IConfiguration configuration, final IModbusService modbusService,
            final Task task) throws IOException {
        final ConfigReader configReader = new ConfigReader();
        final ByteBuffer buffer = ByteBuffer.allocate(0xfa);

        task.setAction(ResourceTool.getResource("DeviceConfiguration.LoadingConfigdata"));
        task.setWorkload(3 + configReader.getSize());

        configReader.readConfig(modbusService, task);
        Transformer.loadTransformer(configuration, configReader);
        MeasCircuitConfig.loadMeasCircuitConfig(configuration, configReader);
        NominalFrequency.loadNominalFrequency(configuration, configReader);
        S0InputConfiguration.loadS0InputConfiguration(configuration, configReader);
        AnalogueOutputsConfiguration.loadAnalogueOutputsConfiguration(configuration, configReader);
        DigitalOutputsConfiguration.loadDigitalOutputsConfiguration(configuration, configReader);
        S0OutputConfiguration.loadS0OutputConfiguration(configuration, configReader);
        DigitalInputsConfiguration.loadDigitalInputsConfig(configuration, configReader);
        ComparatorConfiguration.loadComparatorConfiguration(configuration, configReader);
        EmaxConfiguration.loadEmaxConfiguration(configuration, configReader);
        // On load the time base is read before the average times, while on save it is written
        // after SchaltUhrConfig. A null TimeBaseConfig skips this step.
        final TimeBaseConfig timeBaseConfig = AverageTimesConfiguration.getTimeBaseConfig(configuration);
        if (timeBaseConfig != null) {
            timeBaseConfig.loadTimeBaseConfig(configReader);
        }
        AverageTimesConfiguration.loadAvgTimesConfig(configuration, configReader);
        // Recording
        RecordingConfiguration.loadRecordingConfiguration(configuration, configReader);
        // Schaltuhr
        SchaltUhrConfig.loadSchaltUhrConfig(configuration, configReader);
        Timezone.loadTimezone(configuration, configReader);
        // Reads the time-set section through the Modbus service with the shared buffer, not from
        // the reader.
        TimeSetConfiguration.loadTimeSetConfiguration(configuration, modbusService, buffer);
        task.setWorkDone(task.getWorkDone() + 1);

        task.setWorkDone(0);
        task.setWorkload(-1);
        task.setAction(ResourceTool.getResource("DeviceConfiguration.LoadDisplayConfig"));
        // The display section is loaded last and gets both the buffer and the already filled
        // reader.
        DisplayConfiguration.loadDisplayConfiguration(configuration, modbusService, buffer, configReader);
        task.setAction("");
    }
}
