/*
 * Connects a device configuration service to an IConfigurationSerializer. Saving and updating are
 * handed to the serializer, and any Exception is turned into a log entry plus a user message
 * instead of being thrown. Saving passes this service's sendMessage as the serializer's message
 * sink, so the serializer's own messages and the error reports reach the same channel.
 */
package de.telranix.pasw.device.procont.services.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.impl.config.ext.services.impl.BaseConfigurationService;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AbstractConfigurationService extends BaseConfigurationService {

    private static final Logger LOGGER = Logger.getLogger(AbstractConfigurationService.class.getName());

    private final IConfigurationSerializer serializer;

    protected AbstractConfigurationService(IDevice device, IConfigurationSerializer serializer) {
        super(device);
        this.serializer = serializer;
    }

    @Override
    public void saveConfiguration(IConfiguration configuration) {
        try {
            // Any Exception from the serializer is caught below, including runtime ones, so a
            // failed save never reaches the caller as a thrown exception.
            serializer.save(configuration, this::sendMessage);
        } catch (Exception ex) {
            String errmsg = Bundle.ConfigurationService_ErrorSendingDeviceConfiguration();
            showErrMessage(errmsg, ex);
        }
    }

    @Override
    public void updateConfiguration(IConfiguration iConfiguration) {
        try {
            serializer.load(iConfiguration);
        } catch (Exception ex) {
            String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();
            showErrMessage(errmsg, ex);
        }
    }

    private void showErrMessage(String errmsg, Exception exc) {
        // A WrongFirmwareException is reported as a Warning and any other failure as an Error,
        // while the log level is WARNING in both cases.
        MessageType msgtype = exc instanceof WrongFirmwareException ? MessageType.Warning : MessageType.Error;
        // The device name is appended in brackets, so message "X" for device "D" becomes "X (D)".
        String errString = String.format("%s (%s)", errmsg, getDeviceName());
        LOGGER.log(Level.WARNING, errString, exc);
        sendMessage(new Message(msgtype, errString, exc));
    }
}
