/*
 * Provides configurations without reading anything from or writing anything to the device. Each
 * request builds a fresh Configuration from the device information, adding the quality-device
 * sections or the plain measuring-circuit section, and getConfiguration then fills it with
 * defaults through updateConfiguration. Saving does nothing, and requests for the last
 * configuration or one at a point in time throw UnsupportedOperationException.
 */
package de.telranix.pasw.device.jasic.noneconnection;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configuration.Configuration;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;

public class ConfigurationService extends BaseService implements IConfigurationService
{

    public ConfigurationService(IDevice device)
    {
        super(device);
    }

    @Override
    public IConfiguration createEmptyConfiguration()
    {
        return createInternalConfiguration();
    }

    private Configuration createInternalConfiguration()
    {
        // The cast requires the device information to be an IJasicDeviceInformation; its
        // quality-device flag decides which sections are added.
        final IJasicDeviceInformation deviceInfo = (IJasicDeviceInformation) getDevice().getDeviceInformation();
        Configuration config = new Configuration(deviceInfo);

        // Quality devices get these four sections in this order; all other devices get only the
        // measuring circuit section.
        if (deviceInfo.isQualityDevice())
        {
            config.addMeasCircuitQDConfig();
            config.addRippleControl();
            config.addNominalCurrentRated();
            config.addConfigFlickerMeas();
        }
        else
        {
            config.addMeasCircuitConfig();
        }
        return config;
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException
    {
        // Same structure as createEmptyConfiguration, but defaults are applied before the
        // configuration is returned.
        Configuration configuration = createInternalConfiguration();
        updateConfiguration(configuration);
        return configuration;
    }

    @Override
    public IConfiguration getLastConfiguration() throws NoConfigurationFoundException
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public IConfiguration getConfiguration(long pointInTime) throws NoConfigurationFoundException
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void saveConfiguration(IConfiguration conf)
    {
    }

    @Override
    public void updateConfiguration(IConfiguration conf)
    {
        conf.initWithDefaults();        //default values because the device has no configuration
    }

}
