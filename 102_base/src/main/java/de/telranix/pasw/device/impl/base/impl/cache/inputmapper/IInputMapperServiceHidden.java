package de.telranix.pasw.device.impl.base.impl.cache.inputmapper;

import de.telranix.pasw.device.core.service.api.services.IInputMapperService;

/**
 * Hidden interface for see if a service is also supported by cache itself
 *
 */
public interface IInputMapperServiceHidden extends IInputMapperService {
    
}
