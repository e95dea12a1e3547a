package de.telranix.pasw.database.core.value.api.bridge;

import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Optional;

/**
 * Bridge
 * @See IValue
 */
public interface IBridgeIValueToValueDescription {

	/**
	 * Converts IValue in ValueDescription
	 */
	public Optional<ValueDescription> convert(IValue iValue);

}
