/*
 * Reads and writes a device configuration through an injected ConfigurationSerializer and reports
 * the outcome as device messages. getConfiguration gets an empty configuration from the subclass
 * and fills it through updateConfiguration, while saveConfiguration writes and then commits it.
 * Failures are not passed to the caller: showErrMessage logs them and sends a message that names
 * the device.
 */
package de.telranix.pasw.device.umg801basemodule.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ConfigurationService extends BaseService implements IConfigurationService {
    
    private final ConfigurationSerializer serializer;
    
    protected ConfigurationService(IDevice device, ConfigurationSerializer serializer) {
        super(device);
        this.serializer = serializer;
    }
    
    
    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
        // If loading fails, this empty configuration is still returned, because
        // updateConfiguration only reports the error.
        IConfiguration configuration = createEmptyConfiguration();
        updateConfiguration(configuration);
        return configuration;
    }
    
    @Override
    public void saveConfiguration(IConfiguration configuration) {

       try {

            this.serializer.save(configuration);
            // Commit runs only if save returned without an exception, so a failed write leaves the
            // configuration uncommitted and sends no success message.
            configuration.commit();
            sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigDataStored()));
        } catch (Exception ex) {
            String errmsg  =Bundle.ConfigurationService_ErrorSendingDeviceConfiguration();
            showErrMessage(errmsg, ex);
        }

    }


    @Override
    public void updateConfiguration(IConfiguration configuration) {

        try {

            this.serializer.load(configuration);
            
        } catch (Exception ex) {
            String errmsg  =Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();
            showErrMessage(errmsg, ex);
        }

    }

    private void showErrMessage(String errmsg, Exception exc){

        // A WrongFirmwareException is reported as a warning, and any other exception as an error.
        MessageType msgtype = (exc instanceof WrongFirmwareException)
                ? MessageType.Warning
                : MessageType.Error;

        // For example, the text "Read failed" on a device named "D1" becomes "Read failed (D1)".
        String errString = String.format("%s (%s)", errmsg, getDeviceName());
        Logger.getLogger(ConfigurationService.class.getName()).log(Level.WARNING, errString,exc);
        sendMessage(new Message(msgtype,errString, exc));
    }

}
