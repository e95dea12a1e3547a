package de.telranix.pasw.device.impl.base.impl.cache.modules;

import de.telranix.pasw.device.core.config.api.services.IModuleService;

/**
 * An interface of a service that is his means is package local and should not be exposed via
 * getService-Methods as it's only allowed to be used by the actual module service cache,
 * c.f. {@link de.telranix.pasw.device.impl.base.impl.cache.modules}.
 */
public interface IModuleServiceHidden extends IModuleService{

}
