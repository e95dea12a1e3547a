package de.telranix.pasw.device.impl.base.impl.cache.supportedvalues;

import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;

/**
 * Hidden interface
 *
 */
public interface ISupportedValuesServiceHidden extends ISupportedValuesService {
}
