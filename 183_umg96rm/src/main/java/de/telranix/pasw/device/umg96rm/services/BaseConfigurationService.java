/*
 * Base configuration service in which subclasses supply only the device-specific Configuration
 * instance. An empty configuration is that instance as created, while getConfiguration also fills
 * it through updateConfiguration before returning it.
 */
package de.telranix.pasw.device.umg96rm.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96rm.configuration.Configuration;

public abstract class BaseConfigurationService
    extends BaseService
    implements IConfigurationService
{
    public BaseConfigurationService(IDevice parent)
    {
        super(parent);
    }

    @Override
    public IConfiguration createEmptyConfiguration() {
        // There is no update step here, so the result is exactly what createConfigurationInternal
        // builds.
        return createConfigurationInternal();
    }

    @Override
    public IConfiguration getConfiguration() throws NoConfigurationFoundException {
        final Configuration config = createConfigurationInternal();
        // Populates the freshly created instance before it is handed out; a
        // NoConfigurationFoundException raised here propagates to the caller.
        updateConfiguration(config);
        return config;
    }

    /**
     * Subklassen erzeugen hier geeignete Instanzen der Geräte-spezifischen
     * Subklasse von Configuration.
     * @return Instanz von Configuration bzw geräte-spezifischen Subklasse hiervon
     */
    protected abstract Configuration createConfigurationInternal();
}
