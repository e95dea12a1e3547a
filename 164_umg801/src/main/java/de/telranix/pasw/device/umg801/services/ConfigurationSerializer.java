/*
 * Combines two configuration serializers behind one interface. One is OPC-based and created lazily
 * on first use from the device's firmware version; the other is database-based and created in the
 * constructor. Loading and saving call the OPC serializer first and the database serializer
 * second. Saving then commits the configuration and sends a stored-confirmation message. A failure
 * to create the OPC serializer is only logged, so the database step still runs.
 */
package de.telranix.pasw.device.umg801.services;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;

import java.io.IOException;
import java.util.Set;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

/**
 * Servicefacade to store a configuration.
 */
public class ConfigurationSerializer implements IConfigurationSerializer {

    private static final Logger LOGGER = Logger.getLogger(ConfigurationSerializer.class.getName());
    private final ConfigurationSerializerDB m_ConfigurationSerializerDB;

    protected final IDevice m_Device;

    /**
     * LazyInitializer builds the OPC serializer on the first get(); after a successful creation,
     * later calls reuse that instance and do not read the firmware again.
     */
    private final LazyInitializer<IConfigurationSerializer> m_LazyInitializerConfigurationSerializerOPC = new LazyInitializer<IConfigurationSerializer>() {
        @Override
        protected IConfigurationSerializer initialize() {
            Semver semver;
            try {
                semver = getFirmwareVersion(m_Device);
            } catch (IOException e) {
                // Falling back to 0.0.0 keeps loading and saving usable when the firmware cannot
                // be read, with the OPC serializer then working as for the lowest possible
                // version.
                LOGGER.log(Level.WARNING, "Failed read firmware. Set fallback version info to 0.0.0.", e);
                semver = new Semver("0.0.0");
            }

            return createConfigurationSerializerOPC(semver);
        }
    };

    public ConfigurationSerializer(IDevice i_Device) {
        m_Device = i_Device;
        m_ConfigurationSerializerDB = new ConfigurationSerializerDB(i_Device);
    }

    /**
     * Protected so that a subclass can supply a different OPC serializer for the given firmware
     * version.
     */
    protected IConfigurationSerializer createConfigurationSerializerOPC(Semver i_Semver) {
        return new ConfigurationSerializerOPC(m_Device, i_Semver);
    }

    /**
     * return the Firmwareversion object of device
     *
     * @param i_Device device to get the firmwareversion from
     * @return com.vdurmont.semver4j.Semver with corrected version numbers.
     */
    private Semver getFirmwareVersion(IDevice i_Device) throws IOException {
        final ISystemInfoService systemInfoService = i_Device.getService(ISystemInfoService.class);
        try {
            // Suffix and build metadata are stripped, so a release of 2.1.0-beta+5 becomes 2.1.0;
            // the service is closed even if parsing fails.
            return new Semver(systemInfoService.getFirmwareRelease()).withClearedSuffixAndBuild();
        } finally {
            systemInfoService.closeService();
        }
    }

    /**
     * Loads the configuration of the device into the configuration model.
     *
     * @param i_Configuration the configuration to be filled
     * @throws IOException in cases where the is a problem during loading.
     */
    @Override
    public void load(final IConfiguration i_Configuration) throws IOException {
        try {
            m_LazyInitializerConfigurationSerializerOPC.get().load(i_Configuration);
        } catch (ConcurrentException e) {
            LOGGER.log(Level.WARNING, "Error lazy loading ConfigurationSerializerOPC", e);
        }
        m_ConfigurationSerializerDB.load(i_Configuration);
    }

    @Override
    public void load(
            final IConfiguration i_Configuration,
            final Set<Class<? extends IConfigurationItem>> i_Set
    ) throws IOException {
        try {
            // Only the OPC side receives the item subset; the database serializer below is called
            // with the configuration alone.
            m_LazyInitializerConfigurationSerializerOPC.get().load(i_Configuration, i_Set);
        } catch (ConcurrentException e) {
            LOGGER.log(Level.WARNING, "Error lazy loading ConfigurationSerializerOPC", e);
        }

        m_ConfigurationSerializerDB.load(i_Configuration);
    }

    /**
     * Saves the configuration onto the device.
     *
     * @param configuration the configuration
     * @param sendMessage   a message.
     * @throws IOException in cases where the is a problem during saving.
     */
    @Override
    public void save(final IConfiguration configuration, final Consumer<Message> sendMessage) throws IOException {
        try {
            // An IOException from the OPC save propagates and skips the database save, the commit
            // and the confirmation message.
            m_LazyInitializerConfigurationSerializerOPC.get().save(configuration, sendMessage);
        } catch (ConcurrentException e) {
            LOGGER.log(Level.WARNING, "Error lazy save ConfigurationSerializerOPC", e);
        }
        m_ConfigurationSerializerDB.save(configuration, sendMessage);
        // Reached only when neither save threw an IOException; a failed OPC serializer creation
        // does not prevent the commit.
        configuration.commit();
        sendMessage.accept(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigDataStored()));
    }
}
