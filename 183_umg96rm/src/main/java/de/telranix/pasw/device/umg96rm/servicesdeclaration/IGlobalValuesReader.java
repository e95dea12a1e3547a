package de.telranix.pasw.device.umg96rm.servicesdeclaration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.umg96rm.modbus.online.OnlineValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * fetchValueList fills the list passed in with the value types in use. readValues fills the map
 * passed in, keyed by ValueType, and returns a success flag.
 */
public interface IGlobalValuesReader {

	/**
	 * Ermittle die Liste der vom Gerät verwendeten ValueTypes
	 * 
	 * @param parentDevice
	 * @param ret
	 *            Ziel
	 * @throws IOException
	 */
	void fetchValueList(final IDevice parentDevice, final List<IUserValue> ret)
			throws IOException;

	/**
	 * Lese Werte fuer globale Messwerte
	 * 
	 * @param parentDevice
	 * @param onlineValues
	 *            Zielliste mit vollstaendigen Virt. Sub-Adressen
	 * @return success
	 * @throws IOException
	 */
	boolean readValues(final IDevice parentDevice,
			final Map<ValueType, OnlineValue> onlineValues) throws IOException;

}
