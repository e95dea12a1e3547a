package de.telranix.pasw.device.core.service.api.services.polling;

import de.telranix.pasw.device.core.api.IService;

/**
 * Device service that hands out the {@link IPollingTimeProvider} responsible for the device.
 */
public interface IPollingTimeProviderHolder extends IService {

    IPollingTimeProvider getProvider();
}
