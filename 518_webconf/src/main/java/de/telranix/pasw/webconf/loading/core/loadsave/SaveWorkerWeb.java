package de.telranix.pasw.webconf.loading.core.loadsave;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;

import java.io.ByteArrayOutputStream;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * Worker which saves a configuration into a byte stream.
 *
 */
public class SaveWorkerWeb {

    /** configuration where settings will be taken to be saved */
    private final IConfiguration m_Configuration;
    /** Stream the saved configuration is written to */
    private final ByteArrayOutputStream m_byteArrayOutputStream;
    /** Device whose unique name is used for the device type branding */
    private final IDevice m_Device;

    /**
     * Default constructor.
     *
     * @param configuration Configuration which will be saved.
     * @param byteArrayOutputStream Stream the saved configuration is written to
     * @param device Device whose unique name is used for the device type branding
     */
    public SaveWorkerWeb(IConfiguration configuration, ByteArrayOutputStream byteArrayOutputStream, IDevice device) {
        m_Configuration = configuration;
        m_byteArrayOutputStream = byteArrayOutputStream;
        m_Device = device;
    }

    /**
     * Saves the configuration, rebrands the device type entry using the device's unique name, then
     * writes the properties to the stream. The caller owns the stream and reads it afterwards.
     */
    public void execute() throws ConfigurationException {
        Configuration propConfigIntern = m_Configuration.saveConfig();
        // The device type is looked up under the configuration's own save key, so the branding
        // tool replaces the entry that this configuration wrote.
        PropertiesConfiguration propConfigBranded = DeviceTypeBrandingTools.replaceDeviceTypeIfBranded(propConfigIntern,
                m_Configuration.getDeviceTypeSaveKey(), m_Device.getDeviceInformation().getUniqueName());
        // Writes are appended to whatever the stream already holds, so reusing one stream for
        // repeated executes concatenates the outputs.
        propConfigBranded.save(m_byteArrayOutputStream);
    }
}
