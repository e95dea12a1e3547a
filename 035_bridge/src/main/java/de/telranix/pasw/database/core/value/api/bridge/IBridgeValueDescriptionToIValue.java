package de.telranix.pasw.database.core.value.api.bridge;

import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Optional;

/**
 * Bridge
 * @See IValue
 */
public interface IBridgeValueDescriptionToIValue {

	/**
	 * Converts ValueDescription in IValue
	 */
	public IValue convert(ValueDescription valueDescription, Optional<IDevice> iDevice);

}
