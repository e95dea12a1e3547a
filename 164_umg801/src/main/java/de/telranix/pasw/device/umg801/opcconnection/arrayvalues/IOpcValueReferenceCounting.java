/*
 * An OPC value shared by several holders, counted up and down; ArrayValuesMapping drops it when
 * decrementRefCounter returns zero.
 */
package de.telranix.pasw.device.umg801.opcconnection.arrayvalues;

import de.telranix.pasw.device.opcua.values.IOpcValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public interface IOpcValueReferenceCounting<T> extends IOpcValue<T>
{
	void incrementRefCounter();
	
	int decrementRefCounter();
	
	ValueType getValueType();
}
