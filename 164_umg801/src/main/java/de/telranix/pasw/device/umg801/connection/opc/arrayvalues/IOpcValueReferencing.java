/*
 * An OPC value that stands on a shared, reference-counted base value; releaseOpcArrayValue uses
 * getBaseValue to decrement that base's count.
 */
package de.telranix.pasw.device.umg801.connection.opc.arrayvalues;

import de.telranix.pasw.device.opcua.values.IOpcValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public interface IOpcValueReferencing<T> extends IOpcValue<T> {
	    IOpcValueReferenceCounting getBaseValue();
	    ValueType getValueType();
	}
