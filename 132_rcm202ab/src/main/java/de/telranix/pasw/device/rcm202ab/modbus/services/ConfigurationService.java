/*
 * Reads the RCM202AB configuration from the device into a configuration object and writes it back,
 * reporting problems to the user as messages. Loading resets the object to defaults, reads the
 * register groups over the Modbus service, and then runs ConfigLoaderModbus, which collects
 * non-fatal errors in a list. Saving stores the identity, runs ConfigSaverModbus and then sends
 * the register groups. Both register sequences fetch the Modbus service and close it in finally.
 * createConfiguration reads the firmware release first, so the new configuration object carries
 * the release of the connected device.
 */
package de.telranix.pasw.device.rcm202ab.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.impl.config.ext.services.impl.BaseConfigurationService;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.rcm202ab.configuration.Configuration;
import de.telranix.pasw.device.rcm202ab.modbus.configuration.ConfigLoaderModbus;
import de.telranix.pasw.device.rcm202ab.modbus.configuration.ConfigSaverModbus;
import de.telranix.pasw.device.rcm202ab.modbus.deviceinfo.DeviceInfoReader;
import de.telranix.pasw.device.rcm202ab.modbus.deviceinfo.IDeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigurationService extends BaseConfigurationService implements IConfigurationService {
    private static final Logger LOGGER = Logger.getLogger(ConfigurationService.class.getName());
    /**
     * Firmware release text last read in createConfiguration. It is empty when the device has no
     * connection.
     */
    private String m_fwReleas;

    public ConfigurationService(final IDevice device) {
        super(device);
    }

    @Override
    public void updateConfiguration(final IConfiguration config) {        
        // Defaults are set first, so a field skipped because of a read error still holds a defined
        // value.
        config.initWithDefaults();
        List<String> errMessages = new ArrayList<>(10);
        // An IOException from either step ends the loading, but errors that the loader only
        // collected are still reported below.
        try {
            loadConfigurationFromDeviceToDataObject(config);
            new ConfigLoaderModbus(getDevice(), errMessages).loadConfig(config);
        } catch (final IOException e) {
            String errmsg = Bundle.DeviceConfiguration_ErrorReadingDeviceConfiguration();
            showErrorMessage(errmsg, e);
        }
        if (!errMessages.isEmpty()) {
            errMessages.forEach(errMsg -> {
                sendMessage(new Message(MessageType.Error, errMsg));
            });
        }
    }

    @Override
    public void saveConfiguration(final IConfiguration config) {
        // The identity is saved outside the try and before any device write.
        IdentitySaver.saveDeviceIdentity(getDevice(), config);
        List<String> errMessages = new ArrayList<>(10);
        // The saver instance runs before the register groups are sent. An IOException from either
        // one shows a single error and returns without the success message.
        try {
            new ConfigSaverModbus(getDevice(),  errMessages).saveConfig(config);
            sendConfigurationFromDataObjectToDevice(config);
        } catch (final IOException e) {
            String errmsg = Bundle.DeviceConfiguration_ErrorSendingDeviceConfiguration();
            showErrorMessage(errmsg, e);
            return;
        }          
        if (!errMessages.isEmpty()) {// cofigurarion not saved completely because on this new errorInfo
            errMessages.forEach(errMsg -> {
                sendMessage(new Message(MessageType.Error, errMsg));
            });     
        }              
        // The stored message is sent even when collected errors were reported just above.
        sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigDataStored()));
    }

    @Override
    protected IConfiguration createConfiguration() {
        // With no connection, nothing is read from the device and the release is empty.
        if (getDevice().getConnectionType() instanceof IConnectionTypeNone) {
            m_fwReleas = "";
        } else {
            try {
                final IDeviceInfo devVersinfo = DeviceInfoReader.readDeviceInfo(getDevice());
                m_fwReleas = devVersinfo.getFirmwareVersionString();
            } catch (final IOException e) {
                String errmsg = Bundle.DeviceConfiguration_ErrorReadingDeviceFirmwareVersion();
                showErrorMessage(errmsg, e);
            }
        }

        return new Configuration(getDevice(), m_fwReleas);
    }

    /**
     * A WrongFirmwareException is reported as a warning and any other exception as an error. The
     * device name is appended, so message "X" for device "D" becomes "X (D)", and the text is
     * logged at SEVERE.
     */
    private void showErrorMessage(final String errmsg, final Exception exc) {
        final MessageType msgtype = exc instanceof WrongFirmwareException ? MessageType.Warning : MessageType.Error;
        final String errString = String.format("%s (%s)", errmsg, getDeviceName());
        LOGGER.log(Level.SEVERE, errString, exc);
        sendMessage(new Message(msgtype, errString, exc));
    }

    /**
     * Reads the register groups into config in the order shown. The first read that fails throws
     * and skips the rest, and the service is closed either way. A missing service is only logged,
     * and updateConfiguration then carries on with the loader instance.
     */
    private void loadConfigurationFromDeviceToDataObject(final IConfiguration config) throws IOException {
        final IModbusService modbusService = getDevice().getService(IModbusService.class);
        if (modbusService == null) {
            LOGGER.log(Level.WARNING, "Device communication aborted. Could not find instance of service " + IModbusService.class + " for device " + getDevice());
            return;
        }
        try {            
            ConfigLoaderModbus.loadCommunicationConfiguration(config, modbusService); 
            ConfigLoaderModbus.loadDeviceTimeConfiguration(config, modbusService);
            ConfigLoaderModbus.loadRcmCheckFeatureConfiguration(config, modbusService);
            ConfigLoaderModbus.loadRecordingConfiguration(config, modbusService);
            ConfigLoaderModbus.loadRcmConfiguration(config, modbusService);  
            ConfigLoaderModbus.loadChannelControlFlags(config, modbusService);
            ConfigLoaderModbus.loadAnalogOutputConfiguration(config, modbusService);  
            ConfigLoaderModbus.loadAutoResetAlarmWarningValuesConfiguration(config, modbusService);  
        } finally {
            modbusService.closeService();
        }
    }

    /**
     * Writes the register groups in the order shown and closes the service afterwards. A missing
     * service only logs a warning and returns.
     */
    private void sendConfigurationFromDataObjectToDevice(final IConfiguration config) throws IOException {
        final IModbusService modbusService = getDevice().getService(IModbusService.class);
        if (modbusService == null) {
            LOGGER.log(Level.WARNING, "Device communication aborted. Could not find instance of service " + IModbusService.class + " for device " + getDevice());
            return;
        }
        try {
            // Device time is the only sender that also receives the device itself.
            ConfigSaverModbus.sendDeviceTimeConfiguration(getDevice(), config, modbusService);
            ConfigSaverModbus.sendRecordingConfiguration(config, modbusService);
            ConfigSaverModbus.sendAnalogueOutputConfiguration(config, modbusService);
            ConfigSaverModbus.sendRcmCheckFeatureConfiguration(config, modbusService);
            ConfigSaverModbus.sendRcmConfiguration(config, modbusService);         
            ConfigSaverModbus.sendChannelControlFlags(config, modbusService);
            ConfigSaverModbus.sendAutoResetAlarmWarningValuesConfiguration(config, modbusService);
            ConfigSaverModbus.sendCommunicationConfiguration(config, modbusService);            
            //Communication must always be the last configurating sender ,it could be changed!!!!!!
        } finally {
            modbusService.closeService();
        }
    }   
}
