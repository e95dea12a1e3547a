/*
 * Device configuration service that hands the actual transfer to a ConfigurationSerializer and
 * turns failures into a log entry and a user message. saveConfiguration writes and commits through
 * the serializer, and updateConfiguration reloads values from the device. Neither rethrows: an
 * IOException is logged as a warning and sent as an error Message naming the device.
 * createConfiguration gives the base class the device-specific Configuration type.
 */
package de.telranix.pasw.device.pqa.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.impl.config.ext.services.impl.BaseConfigurationService;
import de.telranix.pasw.device.pqa.configuration.Configuration;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigurationService extends BaseConfigurationService implements IConfigurationService {

    private final ConfigurationSerializer m_Serializer;

    public ConfigurationService(IDevice device) {
        super(device);
        // One serializer per service instance, reused for every save and update.
        m_Serializer = new ConfigurationSerializer(device);
    }

    @Override
    public void saveConfiguration(IConfiguration config) {
        try {
            m_Serializer.save(config);
        } catch (IOException e) {
            // The text is the localized message followed by the device name in parentheses, e.g.
            // "<message> (Meter1)".
            String errorString = String.format("%s (%s)", Bundle.ConfigurationService_ErrorSendingDeviceConfiguration(), getDeviceName());
            Logger.getLogger(ConfigurationService.class.getName()).log(Level.WARNING, errorString, e);
            // The exception is passed along with the message, so receivers can show the cause.
            sendMessage(new Message(MessageType.Error, errorString, e));
        }
    }

    @Override
    public void updateConfiguration(IConfiguration config) {
        try {
            m_Serializer.load(config);
        } catch (IOException e) {
            // Same handling as saving, but with the reading text, so the user can tell a failed
            // load from a failed save.
            String errorString = String.format("%s (%s)", Bundle.ConfigurationService_ErrorReadingDeviceConfiguration(), getDeviceName());
            Logger.getLogger(ConfigurationService.class.getName()).log(Level.WARNING, errorString, e);
            sendMessage(new Message(MessageType.Error, errorString, e));
        }
    }

    @Override
    protected IConfiguration createConfiguration() {
        return new Configuration(getDevice());
    }

}
