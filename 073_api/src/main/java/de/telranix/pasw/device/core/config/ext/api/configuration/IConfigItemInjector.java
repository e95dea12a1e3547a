package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;

/**
 * An interface which is used for inject the {@link IConfigurationItem}s.
 */
public interface IConfigItemInjector {

    /**
     * Injects the configuration items for the given device.
     *
     * @param configToInject configuration to inject the items into
     * @param device device the items belong to
     */
    public void injectConfigItems(IConfiguration configToInject, IDevice device);
}
