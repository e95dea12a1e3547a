/*
 * Marker subtype of IGlobalValuesService that GlobalValueServiceCached names as its target service
 * class.
 */
package de.telranix.pasw.device.impl.base.impl.cache.global;

import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;

public interface IGlobalValuesServiceHidden extends IGlobalValuesService {
    
}
