package de.telranix.pasw.device.core.config.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Map;

/**
 * Small wrapper service to just return the nominal voltages.
 */
public interface INominalVoltagesFetcherService extends IService {

	/**
	 * 
	 * @return map of {@link Input} and their related voltage values
	 * @throws NoConfigurationFoundException if no configuration could be provided
	 */
	public Map<Input, Double> getNominalVoltages() throws NoConfigurationFoundException;
	
}
