package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.value.core.api.IValue;

/**
 * Service to retrieve the online values.
 *
 */
public interface IOnlineValuesService extends IOnlineValuesBaseService<IValue>{

}
