package de.telranix.pasw.device.prodata.services;

import de.telranix.pasw.device.IService;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;

import java.util.Set;

/**
 * Lists the values a device offers and, for each value, which types are available.
 */
public interface IProdataValuesService extends IService {
	/**
	 * Gets the available values.
	 * 
	 * @return The values.
	 */
	public Set<Values> getValues();
	
	/**
	 * Gets the available types of the specified value.
	 * 
	 * @param value The value.
	 * @return The types.
	 */
	public Set<Types> getTypes(Values value);
}
