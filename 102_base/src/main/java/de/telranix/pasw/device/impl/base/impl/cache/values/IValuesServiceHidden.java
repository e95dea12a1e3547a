package de.telranix.pasw.device.impl.base.impl.cache.values;

import de.telranix.pasw.device.core.service.api.services.IValuesService;

/**
 *
 * Define a unique class for the lookup - so we can access the ValueValues service from the caching class
 */
public interface IValuesServiceHidden extends IValuesService
{
}
