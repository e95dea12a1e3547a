/*
 * Serves configurations for a device that has no connection. Nothing is read from or written to
 * hardware, and each configuration handed out is a new Configuration reset to its defaults.
 */
package de.telranix.pasw.device.prophi.noneconnection;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.prophi.configuration.Configuration;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;

public class ConfigurationService extends BaseService implements IConfigurationService
{
    public ConfigurationService(IDevice device)
    {
	super(device);
    }

    public IConfiguration createEmptyConfiguration()
    {
	return new Configuration();
    }

    public IConfiguration getConfiguration() throws NoConfigurationFoundException
    {
	// Each call builds a fresh object, so changes a caller makes to it are not seen by later
	// calls.
	Configuration emptyConfiguration = new Configuration();
	updateConfiguration(emptyConfiguration);
	return emptyConfiguration;
    }

    public IConfiguration getLastConfiguration() throws NoConfigurationFoundException
    {
	throw new UnsupportedOperationException("Not supported yet.");
    }

    public IConfiguration getConfiguration(long parmId) throws NoConfigurationFoundException
    {
	throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Saving does nothing, so getConfiguration never returns a saved configuration.
     */
    public void saveConfiguration(IConfiguration configuration)
    {
    }

    public void updateConfiguration(IConfiguration parmConfiguration)
    {
	// Defaults are applied to whatever instance is passed in, overwriting its current state.
	parmConfiguration.initWithDefaults();
    }
}
