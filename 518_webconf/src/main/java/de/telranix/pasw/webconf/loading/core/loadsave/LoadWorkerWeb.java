/*
 * Loads a configuration from an in-memory byte stream, using the same steps as the file load
 * worker but synchronously on the caller's thread. execute parses the bytes as UTF-8 properties,
 * maps a branded device type back to the internal one, and passes the result to
 * IConfiguration.loadConfig. Parse and device type errors are thrown to the caller. Messages
 * collected by loadConfig are read afterwards through getMessages.
 */
package de.telranix.pasw.webconf.loading.core.loadsave;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.ConfigDevicetypeException;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

public class LoadWorkerWeb {

    private final ByteArrayInputStream m_ByteArrayInputStream;
    private final List<Message> m_ErrList;
    private final IConfiguration m_Configuration;
    private final IDevice m_Device;

    public LoadWorkerWeb(ByteArrayInputStream byteArrayInputStream, IConfiguration config, IDevice device) {
        m_ByteArrayInputStream = byteArrayInputStream;
        m_Configuration = config;
        m_ErrList = new ArrayList<>();
        m_Device = device;
    }

    public void execute() throws ConfigDevicetypeException, ConfigurationException {
        PropertiesConfiguration propConfigFromFile = new PropertiesConfiguration();
        // The zero character as list delimiter keeps comma-containing values as one string; it
        // must be set before load.
        propConfigFromFile.setListDelimiter((char) 0);
        propConfigFromFile.setEncoding(StandardCharsets.UTF_8.name());
        propConfigFromFile.load(m_ByteArrayInputStream);
        // restore any potential branded device type to the original device type - if branded is used
        PropertiesConfiguration propConfigIntern = DeviceTypeBrandingTools
                .restoreDeviceTypeFromBranded(propConfigFromFile, m_Configuration.getDeviceTypeSaveKey(),
                        m_Device.getDeviceInformation().getUniqueName(), m_Configuration.getDeviceTypeSaveString());
        // Messages are appended to the list created in the constructor. The list is never cleared,
        // so calling execute again adds to the earlier messages.
        m_Configuration.loadConfig(propConfigIntern, m_ErrList);
    }

    /**
     * Error messages from configuration operations
     *
     */
    public List<Message> getMessages() {
        // The same list instance that execute fills is returned.
        return m_ErrList;
    }

}
