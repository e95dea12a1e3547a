package de.telranix.pasw.device.umg801.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Service to provide PROPERTY values and the BASE paths of PROPERTY groups. Used for CHILDREN devices
 */
public interface IValuesAndPathsProviderService extends IService
{
	/**
	 * Gets all values and types for a child device managed by <b>this</b> device (e.g. TCP-devices managed by a DCC). This is only possible for properties that
	 * are INHERITABLE
	 * 
	 * @param childDevice The child managed by this parent device
	 * @return a Map with PropertyName (e.g. Unit somewhere in a xml export) vs. values and Types (vs being the actual Decimal String e.g. "Decimal0" vs. its
	 *         Type "DecimalSeparator" leading to e.g. automatically choosing the range 0.. 1100.0V)
	 * @throws IOException
	 */
	Map<Values, Set<Types>> valuesAndTypesForChild(IDevice childDevice) throws IOException;

	/**
	 * Gets a map of values for all INHERITABLE properties based on a device manager.
	 * 
	 * @return a Map with PropertyName (e.g. Unit) and value (eg "V")
	 * @throws IOException
	 */
	Map<ValueType, String> inheritableValuesAndPaths() throws IOException;

	/**
	 * Path for the given value type and child device. An empty Optional is a normal result, so
	 * callers must handle value types that have no path for that child, apart from the IOException
	 * case.
	 */
	Optional<String> pathForChild(ValueType valueType, IDevice childDevice) throws IOException;
}
