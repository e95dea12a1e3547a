/*
 * Wraps ConfigurationSerializerDB with a firmware check before loading, and with a commit and a
 * confirmation message after saving. Loading first asks the device's system-info service for the
 * firmware release and stops with an IOException when none is reported.
 */
package de.telranix.pasw.device.procont.services.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;

import java.io.IOException;
import java.util.function.Consumer;

public class ConfigurationSerializer implements IConfigurationSerializer {

    private final ConfigurationSerializerDB m_ConfigurationSerializerDB;
    private final IDevice m_Device;

    public ConfigurationSerializer(IDevice device) {
        m_Device = device;
        m_ConfigurationSerializerDB = new ConfigurationSerializerDB(device);
    }

    @Override
    public void load(IConfiguration config) throws IOException {
        // A null or empty release string counts as unreadable firmware, so no configuration values
        // are read from the database.
        String fwVersion = getFirmwareVersion(m_Device);
        if (fwVersion == null || fwVersion.isEmpty()) {
            throw new IOException("Procont failed read firmware.");
        }

        m_ConfigurationSerializerDB.load(config);
    }

    private String getFirmwareVersion(IDevice device) throws IOException {
        ISystemInfoService service = device.getService(ISystemInfoService.class);

        String fwVersion;
        // The service is closed in finally, so it is released even when reading the release
        // throws.
        try {
            fwVersion = service.getFirmwareRelease();
        } finally {
            service.closeService();
        }
        return fwVersion;
    }

    @Override
    public void save(IConfiguration config, Consumer<Message> sendMessage) throws IOException {
        m_ConfigurationSerializerDB.save(config, sendMessage);

        // The commit and the informational message follow the database save, so a save that throws
        // leaves the configuration uncommitted and sends no confirmation.
        config.commit();
        sendMessage.accept(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigDataStored()));
    }
}
