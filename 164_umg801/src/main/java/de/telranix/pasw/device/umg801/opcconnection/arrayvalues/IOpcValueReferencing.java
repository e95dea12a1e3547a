/*
 * An OPC value backed by a shared reference-counted base value, which ArrayValuesMapping
 * decrements on release.
 */
package de.telranix.pasw.device.umg801.opcconnection.arrayvalues;

import de.telranix.pasw.device.opcua.values.IOpcValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public interface IOpcValueReferencing<T> extends IOpcValue<T>
{
	IOpcValueReferenceCounting getBaseValue();

	ValueType getValueType();
}
