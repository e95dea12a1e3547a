package de.telranix.pasw.device.impl.base.impl.cache.systeminfo;

import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;

/**
 *
 * Define a unique class for the lookup - so we can access the systeminfo service from the caching class
 */
public interface ISystemInfoServiceHidden extends ISystemInfoService
{
}
