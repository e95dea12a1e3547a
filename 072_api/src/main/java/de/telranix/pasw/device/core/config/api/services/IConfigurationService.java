package de.telranix.pasw.device.core.config.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;

import java.util.Set;

/**
 * Provides access to the configuration.
 *
 */
public interface IConfigurationService extends IService {

    /**
     * Creates a new and empty configuration.
     * 
     * @return The newly created {@link IConfiguration}
     */
    public IConfiguration createEmptyConfiguration();

    /**
     * Returns the {@link IConfiguration} that has been fetched and filled with configuration values by this
     * {@link IConfigurationService}.
     * 
     * @return The current {@link IConfiguration}.
     * @throws NoConfigurationFoundException If the config can't be loaded.
     */
    public IConfiguration getConfiguration() throws NoConfigurationFoundException;
    
    
    /**
	 * Returns the configuration for the given config-item classes.
	 * By default the set is ignored and the whole configuration is returned.
	 * 
	 * @param configItems The config-item classes requested.
	 * @return The {@link IConfiguration}.
	 * @throws NoConfigurationFoundException If the config can't be loaded.
	 */
	@SuppressWarnings("unused")
	public default IConfiguration getConfiguration(Set<Class<? extends IConfigurationItem>> configItems) throws NoConfigurationFoundException {
		// The requested set is ignored, so callers may receive items they did not ask for. They
		// must not treat the result as holding only those classes unless the implementation
		// overrides this method.
		return getConfiguration();
	}

    /**
     * Saves the given {@link IConfiguration} to a persistent space/file.
     * 
     * @param config The {@link IConfiguration} to save to a persistent space/file.
     */
    public void saveConfiguration(IConfiguration config);

    /**
     * Updates the ConfigurationService's copy of the configuration with the given {@link IConfiguration}.
     * 
     * @param config The {@link IConfiguration} to be set
     */
    public void updateConfiguration(IConfiguration config);

	/**
	 * Updates the configuration for the given config-item classes.
	 * By default the set is ignored and {@link #updateConfiguration(IConfiguration)} is called.
	 * 
	 * @param config The {@link IConfiguration} to be set
	 * @param configItems The set of config-item classes to update.
	 */
	@SuppressWarnings("unused")
	public default void updateConfiguration(IConfiguration config, Set<Class<? extends IConfigurationItem>> configItems) {
		// The item-class set is dropped here, so every item in the given configuration replaces
		// the service's copy, not only the listed classes. An implementation that overrides only
		// the one-argument method is still reached through this call.
		updateConfiguration(config);
	}

}
