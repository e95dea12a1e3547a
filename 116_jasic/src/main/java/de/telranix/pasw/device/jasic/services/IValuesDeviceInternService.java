package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Set;

/**
 * Device-internal access to all value types, including those the device may not actually offer.
 */
public interface IValuesDeviceInternService extends IService {

	/**
	 * Return all value types. Some of them may not be available on the device. This method
	 * will method will return values wether having the type can be determined easily
	 * without a device connection or not.
	 *
	 * @return An unmodifiable Set of ValueTypes. Will be empty, never null.
	 */
	public Set<ValueType> getValueTypes();

}
