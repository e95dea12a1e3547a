/*
 * Reads and writes a measuring device's configuration through the device's file service. Setup
 * text files are fetched from fixed device paths and wrapped in a ConfigurationText parser. A
 * chain of static per-topic load or save helpers then copies values between that text and an
 * IConfiguration. Loading joins the system and user setup files, then separately parses the
 * recording file, a binary misc file feeding the time-set settings, and the password file when a
 * password item exists. Saving writes changed recordings and passwords to their own files first,
 * then edits the current user setup file in place, uploads it and commits. Both directions report
 * progress through a submitted Task and, on failure, log and send an error message naming the
 * device.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.configuration.ISimplePassword;
import de.telranix.pasw.device.connectiontype.IConnectionTypeTCPHostSecure;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configuration.BinaryConfigurationData;
import de.telranix.pasw.device.jasic.configuration.Configuration;
import de.telranix.pasw.device.jasic.configuration.ConfigurationText;
import de.telranix.pasw.device.jasic.configuration.DigitalOutputsConfiguration;
import de.telranix.pasw.device.jasic.configuration.EventConfiguration;
import de.telranix.pasw.device.jasic.configuration.EventRecordingConfiguration;
import de.telranix.pasw.device.jasic.configuration.FieldBusDetailedProfileConfiguration;
import de.telranix.pasw.device.jasic.configuration.FlickerMeasConfig;
import de.telranix.pasw.device.jasic.configuration.IPConfiguration;
import de.telranix.pasw.device.jasic.configuration.Identity;
import de.telranix.pasw.device.jasic.configuration.MeasCircuitConfig;
import de.telranix.pasw.device.jasic.configuration.MeasCircuitQDConfig;
import de.telranix.pasw.device.jasic.configuration.MemoryPartitionConfiguration;
import de.telranix.pasw.device.jasic.configuration.NTP;
import de.telranix.pasw.device.jasic.configuration.NominalCurrent;
import de.telranix.pasw.device.jasic.configuration.NominalCurrentKFactor;
import de.telranix.pasw.device.jasic.configuration.NominalCurrentRated;
import de.telranix.pasw.device.jasic.configuration.NominalFrequency;
import de.telranix.pasw.device.jasic.configuration.NominalVoltage;
import de.telranix.pasw.device.jasic.configuration.PhaseMappingConfiguration;
import de.telranix.pasw.device.jasic.configuration.RecordingConfiguration;
import de.telranix.pasw.device.jasic.configuration.RippleControl;
import de.telranix.pasw.device.jasic.configuration.S0InputConfiguration;
import de.telranix.pasw.device.jasic.configuration.SerialPortConfiguration;
import de.telranix.pasw.device.jasic.configuration.SerialPortDeviceID;
import de.telranix.pasw.device.jasic.configuration.SimplePasswordConfig;
import de.telranix.pasw.device.jasic.configuration.ThermoMessConfiguration;
import de.telranix.pasw.device.jasic.configuration.TimeSetConfiguration;
import de.telranix.pasw.device.jasic.configuration.Timezone;
import de.telranix.pasw.device.jasic.configuration.Transformer;
import de.telranix.pasw.device.jasic.configuration.TransientConfiguration;
import de.telranix.pasw.device.jasic.configuration.TransientRecordingConfiguration;
import de.telranix.pasw.device.jasic.modbus.ModbusLogoutException;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.FileInformation;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.services.IIdentityService;
import de.telranix.pasw.device.services.ITimeSetService;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implements the configuration service for this device family on top of BaseService, which
 * supplies the device, task submission and message sending used throughout.
 */
public class ConfigurationService extends BaseService implements IConfigurationService {

    /**
     * Resource key reused as the progress action text for every plain file download step in both
     * loading and saving.
     */
    private static final String LOADINGCONFIGDATA_RES = "DeviceConfiguration.LoadingConfigdata";

    private static final Log        LOG                = LogFactory.getLog(ConfigurationService.class);

    /**
     * Fixed device paths: system.jas and init.jas are setup text merged on load, but only init.jas
     * is rewritten on save; rec1.jas holds recordings, misc.dat is binary and passwd.jas holds
     * passwords.
     */
    private final static String     SYSTEM_CONFIG      = "/sys/config/system.jas";
    private final static String     USER_CONFIG        = "/sys/config/init.jas";
    private final static String     REC1_CONFIG        = "/sys/config/rec1.jas";
    private final static String     SYSTEM_MISC        = "/data/online/misc.dat";
    private final static String     PASSWD_CONFIG      = "/sys/root/passwd.jas";

    /**
     * Single file service taken from the device at construction; every fetch and upload in this
     * class goes through it, and closeService may close it.
     */
    private final IFileService        m_FileService;

    /**
     * Looks the file service up once here, so the device must already offer an IFileService when
     * this service is built.
     */
    public ConfigurationService(IDevice device) {
        super(device);

        m_FileService = device.getService(IFileService.class);
    }

    @Override
    public void closeService() {
        super.closeService();

        // The base class is closed first, and the shared file service is closed only if this
        // service then reports itself invalid.
        if (!isValid())
            m_FileService.closeService();
    }

    /**
     * An empty configuration carries the same device-dependent item set as a loaded one, so
     * callers can fill it and pass it to saveConfiguration.
     */
    @Override
    public IConfiguration createEmptyConfiguration() {
        return createInternalConfiguration();
    }

    /**
     * Builds the item set that the load and save chains expect, choosing optional items from the
     * connection type and the device kind.
     */
    private Configuration createInternalConfiguration() {
        IJasicDeviceInformation deviceInformation = (IJasicDeviceInformation) getDevice().getDeviceInformation();
        Configuration c = new Configuration(deviceInformation);
        IDevice device = getDevice();
        // A password item is added only for an encrypted secure TCP connection; loadPasswords and
        // savePasswords skip their work when that item is absent.
        if (device.getConnectionType() instanceof IConnectionTypeTCPHostSecure
            && ((IConnectionTypeTCPHostSecure) device.getConnectionType()).isEncrypted())
            c.addPasswordConfig();
        // Quality devices get the QD measuring circuit, ripple control, rated nominal current and
        // flicker items instead of the plain measuring circuit; the load and save chains branch on
        // the same flag, so the items and the handlers stay matched.
        if (deviceInformation.isQualityDevice()) {
            c.addMeasCircuitQDConfig();
            c.addRippleControl();
            c.addNominalCurrentRated();
            c.addConfigFlickerMeas();
        } else
            c.addMeasCircuitConfig();
        return c;
    }
    
    /**
     * Creates a fresh item set and fills it from the device; read errors are reported as messages
     * by updateConfiguration rather than thrown, so a partly filled configuration can be returned.
     */
    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
        Configuration configuration = createInternalConfiguration();

        updateConfiguration(configuration);

        return configuration;
    }

    @Override
    public IConfiguration getLastConfiguration() throws NoConfigurationFoundException {
        throw new NoConfigurationFoundException("Not yet implemented!");
    }

    @Override
    public IConfiguration getConfiguration(long version) throws NoConfigurationFoundException {
        throw new NoConfigurationFoundException("Not yet implemented!");
    }

    /**
     * Sends a configuration to the device as one tracked task; any exception is caught, logged and
     * sent as an error message, so callers get no exception and commit runs only after every step
     * succeeded.
     */
    @Override
    public void saveConfiguration(IConfiguration configuration) {
        try {
            // The progress task is submitted before any work, so observers see it from the first
            // download on.
            Task task = new Task(ResourceTool.getResource("DeviceConfiguration.SendConfig"), null);
            // Workload 26 equals the number of single-step increments below: one for downloading
            // init.jas, twenty-four for the parameter groups and time sync, and one after
            // transmission.
            task.setWorkload(26);
            task.setWorkDone(0);
            submitTask(task);
            IValueNameResolverService vnrservice = getDevice().getService(IValueNameResolverService.class);
            try {
                IJasicDeviceInformation deviceInformation = (IJasicDeviceInformation) getDevice().getDeviceInformation();
                
                // Recordings and passwords go to their own files before the user setup is touched;
                // if a later step fails, these uploads are already on the device.
                saveRecordings(configuration, vnrservice);

                savePasswords(configuration);

                String ucfg;

                task.setAction(ResourceTool.getResource(LOADINGCONFIGDATA_RES));
                // The current init.jas is downloaded and edited rather than rebuilt, so settings
                // that no save helper writes are kept in the uploaded text; a missing file yields
                // an empty text.
                ucfg = fetchConfiguration(USER_CONFIG);
                task.setWorkDone(task.getWorkDone() + 1);

                // Lade Configdata in einen Parser
                task.setAction(ResourceTool.getResource("DeviceConfiguration.CreateConfigdata"));
                // Every save helper below writes into this one parser in the order shown, and its
                // final text is what gets uploaded.
                ConfigurationText esbfSetup = new ConfigurationText(ucfg);

                // Transformer
                Transformer.saveTransformer(configuration, esbfSetup, deviceInformation);
                task.setWorkDone(task.getWorkDone() + 1);

                // Bindungsfaktoren
                PhaseMappingConfiguration.savePhaseMapping(configuration, esbfSetup, deviceInformation);
                task.setWorkDone(task.getWorkDone() + 1);

                // Messkreiskonfiguration
                if (deviceInformation.isQualityDevice()) {
                    // The quality-device branch must mirror createInternalConfiguration, since
                    // these helpers expect the QD, ripple control and flicker items that only
                    // quality devices receive.
                    MeasCircuitQDConfig.saveMeasCircuitConfig(configuration, esbfSetup);
                    RippleControl.saveRippleControl(configuration, esbfSetup);
                    FlickerMeasConfig.saveFlickerMeasConfig(configuration, esbfSetup);
                } else
                    MeasCircuitConfig.saveMeasCircuitConfig(configuration, esbfSetup);
                task.setWorkDone(task.getWorkDone() + 1);

                // Identity
                Identity.saveIdentity(configuration, esbfSetup);
                task.setWorkDone(task.getWorkDone() + 1);

                // Zeitzone
                Timezone.saveTimezone(configuration, esbfSetup);
                task.setWorkDone(task.getWorkDone() + 1);

                // Bemessungsstrom
                NominalCurrent.saveNominalCurrent(configuration, esbfSetup, deviceInformation);
                task.setWorkDone(task.getWorkDone() + 1);

                // KFaktor Bemessungstrom
                NominalCurrentKFactor.saveNominalCurrent(configuration, esbfSetup, deviceInformation);
                task.setWorkDone(task.getWorkDone() + 1);

                // Rated Bemessungstrom
                NominalCurrentRated.saveNominalCurrent(configuration, esbfSetup, deviceInformation);
                task.setWorkDone(task.getWorkDone() + 1);

                // Bemessungsfrequenz
                NominalFrequency.saveNominalFrequency(configuration, esbfSetup);
                task.setWorkDone(task.getWorkDone() + 1);

                // Bemessungsspannung
                NominalVoltage.saveNominalVoltage(configuration, esbfSetup, deviceInformation);
                task.setWorkDone(task.getWorkDone() + 1);

                // Event configuration
                EventConfiguration.saveEventConfiguration(configuration, esbfSetup, deviceInformation);
                task.setWorkDone(task.getWorkDone() + 1);

                // Transienten/Ueberspannungsmessung
                TransientConfiguration.saveTransientConfiguration(configuration, esbfSetup, deviceInformation);
                task.setWorkDone(task.getWorkDone() + 1);

                // Transienten Aufzeichnung
                TransientRecordingConfiguration.saveTransientRecordingConfiguration(configuration, esbfSetup);
                task.setWorkDone(task.getWorkDone() + 1);

                // Ereignis Aufzeichnung
                EventRecordingConfiguration.saveEventRecordingConfiguration(configuration, esbfSetup);
                task.setWorkDone(task.getWorkDone() + 1);

                // ThermoMess Konfiguration
                ThermoMessConfiguration.saveThermoMessConfiguration(configuration, esbfSetup);
                task.setWorkDone(task.getWorkDone() + 1);

                // S0 InputConfig
                S0InputConfiguration.saveS0InputConfiguration(configuration, esbfSetup, deviceInformation);
                task.setWorkDone(task.getWorkDone() + 1);

                // Digitale Ausgaenge
                DigitalOutputsConfiguration.saveDigitalOutputsConfiguration(configuration, esbfSetup, vnrservice);
                task.setWorkDone(task.getWorkDone() + 1);

                // Seriel Port ID
                SerialPortDeviceID.saveSerialPortSettings(configuration, esbfSetup);
                task.setWorkDone(task.getWorkDone() + 1);

                // Schnittstelleneinstellungen
                SerialPortConfiguration.saveSerialPortSettings(configuration, esbfSetup, deviceInformation);
                task.setWorkDone(task.getWorkDone() + 1);

                // Feldbus den Profil/Adress Konfiguration
                FieldBusDetailedProfileConfiguration.saveProfilesConfiguration(configuration, esbfSetup, vnrservice);
                task.setWorkDone(task.getWorkDone() + 1);

                // Network Time Protocol
                NTP.saveNTP(configuration, esbfSetup);
                task.setWorkDone(task.getWorkDone() + 1);

                // Ethernet
                IPConfiguration.saveIPConfiguration(configuration, esbfSetup);
                task.setWorkDone(task.getWorkDone() + 1);

                // Speicherzuweisung
                MemoryPartitionConfiguration.saveMemoryPartitionConfiguration(configuration, esbfSetup);
                task.setWorkDone(task.getWorkDone() + 1);

                // Zeit Synchronisation
                task.setAction(ResourceTool.getResource("DeviceConfiguration.SynchronizeTime"));
                // Time synchronisation goes through the separate time-set service rather than the
                // setup text, and that service is closed in the finally block even when saving
                // fails.
                ITimeSetService timeSetService = getDevice().getService(ITimeSetService.class);
                try {
                    TimeSetConfiguration.saveTimeSetConfiguration(configuration, timeSetService);
                } finally {
                    timeSetService.closeService();
                }
                task.setWorkDone(task.getWorkDone() + 1);

                // Konfiguration uebertragen
                task.setAction(ResourceTool.getResource("DeviceConfiguration.TransmitConfigdata"));
                try {
                    // The whole edited setup text replaces init.jas on the device in one upload.
                    saveConfigStringAsFile(USER_CONFIG, esbfSetup.toString());
                } catch (ModbusLogoutException e) {

                }
                task.setAction(ResourceTool.getResource("DeviceConfiguration.ConfigdataSended"));
                task.setWorkDone(task.getWorkDone() + 1);
                // Commit runs only after the upload step, so a failure anywhere earlier leaves the
                // configuration's pending changes uncommitted.
                configuration.commit();
                sendMessage(new Message(MessageType.Informational, ResourceTool
                    .getResource("DeviceConfiguration.ConfigdataSended")));
            } finally {
                // Filling the progress bar in finally ends the task on both success and failure,
                // and the resolver service is always released.
                task.setWorkDone(task.getWorkload());
                vnrservice.closeService();
            }
        } catch (Exception e) {
            // The device name for the error text is looked up through the identity service, which
            // is closed right after use; e.g. "Could not send Configuration (Meter A)".
            IIdentityService identityService = getDevice().getService(IIdentityService.class);
            String deviceName = identityService.getName();
            identityService.closeService();

            String message = String.format("%s (%s)", "Could not send Configuration", deviceName);
            LOG.error(message, e);

            sendMessage(new Message(MessageType.Error, message));
        }
    }

    /**
     * Fills an existing configuration from the device as one tracked task; only IOException is
     * caught and turned into an error message, and other exceptions reach the caller.
     */
    @Override
    public void updateConfiguration(IConfiguration configuration) {
        try {
            Task task = new Task(ResourceTool.getResource("DeviceConfiguration.LoadConfig"), null);
            submitTask(task);

            // Workload is 8 while the steps below advance it by one seven times; the finally block
            // then sets done to the workload so the task always ends full.
            task.setWorkload(8);
            task.setWorkDone(0);

            String combinedConfig, systemConfig, userConfig;
            BinaryConfigurationData binaryConfig;
            IValueNameResolverService vnrservice = getDevice().getService(IValueNameResolverService.class);
            try {
                // Fieldbus profiles are initialised before any parsing so that the later fieldbus
                // load starts from a known state.
                initConfiguration(configuration);

                sendMessage(new Message(MessageType.Debug, "Updating configuration"));

                task.setAction(ResourceTool.getResource(LOADINGCONFIGDATA_RES));
                // The system file is fetched first so that it comes before the user file in the
                // combined text.
                systemConfig = fetchConfiguration(SYSTEM_CONFIG);
                task.setWorkDone(task.getWorkDone() + 1);

                task.setAction(ResourceTool.getResource(LOADINGCONFIGDATA_RES));
                userConfig = fetchConfiguration(USER_CONFIG);
                task.setWorkDone(task.getWorkDone() + 1);

                // Because fetchConfiguration ends every line with a newline, joining the two texts
                // keeps their lines separate; a missing file contributes an empty string.
                combinedConfig = systemConfig + userConfig;

                // Lade Configdata in einen Parser
                task.setAction(ResourceTool.getResource("DeviceConfiguration.ParseConfigdata"));
                // Runs the whole load chain over the combined system and user text with a single
                // parser.
                updateConfiguration(configuration, combinedConfig, vnrservice);
                task.setWorkDone(task.getWorkDone() + 1);

                // Verarbeite binaere Daten
                task.setAction(ResourceTool.getResource(LOADINGCONFIGDATA_RES));
                // The binary misc file feeds only the time-set settings; if it is absent,
                // fetchBinaryFile returns null and that null is passed on unchanged.
                binaryConfig = fetchBinaryFile(SYSTEM_MISC);
                updateBinaryData(configuration, binaryConfig);
                task.setWorkDone(task.getWorkDone() + 1);

                String reccfg;

                task.setAction(ResourceTool.getResource("DeviceConfiguration.LoadingRecdata"));
                // Recordings come from their own file and are parsed by RecordingConfiguration
                // directly from the raw text, not through ConfigurationText.
                reccfg = fetchConfiguration(REC1_CONFIG);
                task.setWorkDone(task.getWorkDone() + 1);

                // Lade Aufzeichnungsdaten in einen Parser
                task.setAction(ResourceTool.getResource("DeviceConfiguration.ParseRecdata"));
                // The device information is cast to the device-specific interface here, the same
                // assumption createInternalConfiguration makes.
                updateRecording(configuration, reccfg, vnrservice, (IJasicDeviceInformation) getDevice()
                    .getDeviceInformation());
                task.setWorkDone(task.getWorkDone() + 1);

                // Lade Passwoerter
                loadPasswords(configuration);

                task.setAction(ResourceTool.getResource("DeviceConfiguration.ConfigdataLoaded"));
                task.setWorkDone(task.getWorkDone() + 1);
                sendMessage(new Message(MessageType.Debug, "Configuration updated"));
            } finally {
                // The finally block both completes the progress and releases the resolver service,
                // whether or not loading succeeded.
                task.setWorkDone(task.getWorkload());
                vnrservice.closeService();
            }
        } catch (IOException e1) {
            // The same device-name lookup as in saveConfiguration, but the caught exception is
            // also attached to the sent message.
            IIdentityService identityService = getDevice().getService(IIdentityService.class);
            String deviceName = identityService.getName();
            identityService.closeService();

            String message = String.format("%s (%s)", "Could not read Configuration", deviceName);
            LOG.error(message, e1);

            sendMessage(new Message(MessageType.Error, message, e1));
        }
    }

    /**
     * Returns the file's text with every line ended by '\n'; readLine drops "\r\n" or "\n", so
     * "a\r\nb" becomes "a\nb\n". A file with no file information yields "".
     */
    private String fetchConfiguration(String configuration) throws IOException {
        StringBuilder setup = new StringBuilder();
        // Lade Configdata als Buffer
        if (m_FileService.getFileInformation(configuration) != null) {
            // Decodes with the device charset rather than the platform default, matching the
            // encoding used by saveConfigStringAsFile.
            BufferedReader in = new BufferedReader(new InputStreamReader(m_FileService.getFileStream(configuration),
                IJasicDeviceInformation.DEVICE_CHARSET));
            String line;
            try {
                // The loop appends a newline even after a final line that had none, so every
                // returned non-empty text ends with '\n'.
                while ((line = in.readLine()) != null) {
                    setup.append(line);
                    setup.append('\n');
                }
            } finally {
                in.close();
            }
        }
        return setup.toString();
    }

    /**
     * Encodes the whole text with the device charset and uploads it under the given path,
     * replacing the device file.
     */
    private void saveConfigStringAsFile(String configuration, String setup) throws IOException {
        // PUT File
        ByteBuffer out = IJasicDeviceInformation.DEVICE_CHARSET.encode(setup);
        // The encoded buffer starts at position zero, so its limit equals the byte count; the
        // array is sized from that and filled with one bulk get.
        byte[] output = new byte[out.limit()];
        out.get(output);

        InputStream dis = new ByteArrayInputStream(output);
        try {
            // The stream is closed in finally, whether or not the upload throws.
            m_FileService.putFileStream("", configuration, dis);
        } finally {
            dis.close();
        }
    }

    /**
     * Writes rec1.jas only when a recording item exists and reports a change; the text is
     * generated from scratch, not merged with the existing file.
     */
    private void saveRecordings(IConfiguration configuration, IValueNameResolverService vnrservice) throws IOException {
        if (configuration.hasConfigurationItem(IRecordingConfiguration.class)
            && configuration.getConfigurationItem(IRecordingConfiguration.class).hasChanged()) {
            // The 1024 initial capacity only sizes the buffer; the builder grows as needed.
            StringBuilder recSetup = new StringBuilder(1024);
            RecordingConfiguration.saveRecordingConfiguration(configuration, recSetup, vnrservice);
            saveConfigStringAsFile(REC1_CONFIG, recSetup.toString());
        }
    }

    /**
     * Loads passwords only when the configuration carries a password item; a missing password file
     * gives an empty text to the parser.
     */
    private void loadPasswords(IConfiguration configuration) throws IOException {
        if (configuration.getConfigurationItem(ISimplePassword.class) != null) {
            String passwordCfg = fetchConfiguration(PASSWD_CONFIG);
            ConfigurationText parser = new ConfigurationText(passwordCfg);
            SimplePasswordConfig.loadPasswords(configuration, parser);
        }
    }

    /**
     * Unlike recordings, passwords are merged: the current file is read, the changed values are
     * written into that parsed text, and the whole result is uploaded back.
     */
    private void savePasswords(IConfiguration configuration) throws IOException {
        ISimplePassword simplePassword = configuration.getConfigurationItem(ISimplePassword.class);
        if (simplePassword != null && simplePassword.hasChanged()) {
            String passwordCfg = fetchConfiguration(PASSWD_CONFIG);
            ConfigurationText parser = new ConfigurationText(passwordCfg);
            SimplePasswordConfig.savePasswords(configuration, parser);
            saveConfigStringAsFile(PASSWD_CONFIG, parser.toString());
        }
    }

    /**
     * Runs every load helper over one parser built from the combined system and user text; a
     * quality device takes the QD branch, as in saving.
     */
    private void updateConfiguration(IConfiguration configuration, String combinedConfig,
                                     IValueNameResolverService vnrservice) throws IOException {

        // Device information is read again here rather than passed in, and it is passed to each
        // helper whose parsing depends on the device.
        ConfigurationText esbfSetup = new ConfigurationText(combinedConfig);
        IJasicDeviceInformation deviceInformation = (IJasicDeviceInformation) getDevice().getDeviceInformation();
        // Transformer
        Transformer.loadTransformer(configuration, esbfSetup, deviceInformation);

        // Bindungfaktor
        PhaseMappingConfiguration.loadPhaseMapping(configuration, esbfSetup, deviceInformation);

        // Messkreiskonfiguration
        if (deviceInformation.isQualityDevice()) {
            // These three loaders fill items that only quality devices get from
            // createInternalConfiguration.
            MeasCircuitQDConfig.loadMeasCircuitConfig(configuration, esbfSetup);
            RippleControl.loadRippleControl(configuration, esbfSetup);
            FlickerMeasConfig.loadFlickerMeasConfig(configuration, esbfSetup);
        } else
            MeasCircuitConfig.loadMeasCircuitConfig(configuration, esbfSetup);

        // Identity
        Identity.loadIdentity(configuration, esbfSetup);

        // Zeitzone
        Timezone.loadTimezone(configuration, esbfSetup);

        // Bemessungsstrom In
        NominalCurrent.loadNominalCurrent(configuration, esbfSetup, deviceInformation);

        // The K-factor and rated nominal-current loaders read from the same parser as the plain
        // nominal current; for a non-quality device no rated item was created.
        NominalCurrentKFactor.loadNominalCurrent(configuration, esbfSetup, deviceInformation);

        NominalCurrentRated.loadNominalCurrent(configuration, esbfSetup, deviceInformation);

        // Bemessungsfrequenz fn
        NominalFrequency.loadNominalFrequency(configuration, esbfSetup, deviceInformation);

        // Bemessungsspannung
        NominalVoltage.loadNominalVoltage(configuration, esbfSetup, deviceInformation);

        // Transienten / Überspannungen
        TransientConfiguration.loadTransientConfiguration(configuration, esbfSetup, deviceInformation);

        // Aufzeichnung der Transienten
        TransientRecordingConfiguration.loadTransientRecordingConfiguration(configuration, esbfSetup);

        // Ereignis Aufzeichnung
        EventRecordingConfiguration.loadEventRecordingConfiguration(configuration, esbfSetup);

        // Ereignis
        EventConfiguration.loadEventConfiguration(configuration, esbfSetup, deviceInformation);

        // ThermoMess Konfiguration
        ThermoMessConfiguration.loadThermoMessConfiguration(configuration, esbfSetup);

        // S0 Input Konfiguration
        S0InputConfiguration.loadS0InputConfiguration(configuration, esbfSetup, deviceInformation);

        // Digitaler Ausgang
        DigitalOutputsConfiguration.loadDigitalOutputsConfiguration(configuration, this, esbfSetup, vnrservice);

        // Seriel Port ID
        SerialPortDeviceID.loadSerialPortSettings(configuration, esbfSetup);

        // Schnittstelleneinstellungen
        SerialPortConfiguration.loadSerialPortSettings(configuration, esbfSetup, deviceInformation);

        // Feldbus den Profil/Adress Konfiguration
        FieldBusDetailedProfileConfiguration.loadProfilesConfiguration(configuration, this, esbfSetup, vnrservice);

        // NTP
        NTP.loadNTP(configuration, esbfSetup);

        // IP - ethernet
        IPConfiguration.loadEthernetConfiguration(configuration, esbfSetup);

        // Speicher Konfiguration
        MemoryPartitionConfiguration.loadMemoryPartitionConfiguration(configuration, esbfSetup);
    }

    /**
     * Hands the raw recording text straight to RecordingConfiguration, which does its own parsing
     * with the resolver and device information.
     */
    private void updateRecording(IConfiguration configuration, String recordingConfiguration,
                                 IValueNameResolverService vnrservice, IJasicDeviceInformation deviceInformation) throws IOException {
        RecordingConfiguration.loadRecordingConfiguration(configuration, recordingConfiguration, vnrservice,
            deviceInformation);
    }

    /**
     * Called at the start of updateConfiguration, before any file is read, to prepare the fieldbus
     * profile items.
     */
    private void initConfiguration(IConfiguration configuration) {
        FieldBusDetailedProfileConfiguration.initProfilesConfiguration(configuration);
    }

    /**
     * Reads a whole binary file into a little-endian buffer, stamped with the read time; returns
     * null if the file service has no information for the file.
     */
    private BinaryConfigurationData fetchBinaryFile(String filename) throws IOException {
        BinaryConfigurationData binaryData = null;
        ByteBuffer buffer = null;

        FileInformation info = m_FileService.getFileInformation(filename);
        if (info != null) {
            // The buffer is sized from the reported file size, so reading stops at that many bytes
            // even if the stream holds more.
            buffer = ByteBuffer.allocate((int) info.getSize());
            // Little-endian order applies to every multi-byte value later read from this buffer.
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            InputStream dis = m_FileService.getFileStream(filename);
            try {
                ReadableByteChannel bis = Channels.newChannel(dis);
                int read = 0;
                // Keeps reading until the buffer is full or the channel reports end of stream with
                // -1; a short file leaves the buffer partly filled.
                while (buffer.hasRemaining() && read >= 0)
                    read = bis.read(buffer);
            } finally {
                dis.close();
            }

            // Flip sets the limit to the bytes actually read and the position to zero; e.g. 100
            // allocated but 80 read gives a limit of 80.
            buffer.flip();
            // The current time is stored with the data at fetch time, not when it is later parsed.
            binaryData = new BinaryConfigurationData(buffer, System.currentTimeMillis());
        }
        return binaryData;
    }

    /**
     * Binary data feeds only the time-set configuration, and a null from fetchBinaryFile is passed
     * through as is.
     */
    private void updateBinaryData(IConfiguration configuration, BinaryConfigurationData binaryConfigurationData) {
        TimeSetConfiguration.loadTimeSetConfiguration(configuration, binaryConfigurationData);
    }
}
