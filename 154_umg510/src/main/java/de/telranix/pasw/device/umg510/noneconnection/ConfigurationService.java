/*
 * Supplies a UMG510 configuration when no connection exists, so nothing is read from or written to
 * a device. getConfiguration builds a fresh Configuration and passes it to updateConfiguration,
 * which fills it from its own defaults. Saving has no effect. Requests for the last configuration
 * or one at a given time fail with UnsupportedOperationException.
 */
package de.telranix.pasw.device.umg510.noneconnection;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;
import de.telranix.pasw.device.umg510.Configuration;

public class ConfigurationService extends BaseService implements IConfigurationService
{
    public ConfigurationService(IDevice device)
    {
        super(device);
    }

    @Override
    public IConfiguration createEmptyConfiguration()
    {
        return new Configuration();
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException
    {
        Configuration cfg = new Configuration();

        // The new object starts without content, and this call fills it, so every call returns a
        // default configuration.
        updateConfiguration(cfg);
        return cfg;
    }

    @Override
    public IConfiguration getLastConfiguration() throws NoConfigurationFoundException
    {
        throw new UnsupportedOperationException("Not supported yet."); // NO18N
    }

    @Override
    public IConfiguration getConfiguration(long timeStamp) throws NoConfigurationFoundException
    {
        throw new UnsupportedOperationException("Not supported yet."); // NO18N
    }

    /**
     * With no device to send to, the call returns without effect and commits none of the
     * configuration's values.
     */
    @Override
    public void saveConfiguration(IConfiguration configuration)
    {
    }

    @Override
    public void updateConfiguration(IConfiguration configuration)
    {
        // No device can be queried here, so the given configuration is filled from its own
        // defaults instead.
        configuration.initWithDefaults();
    }
}
