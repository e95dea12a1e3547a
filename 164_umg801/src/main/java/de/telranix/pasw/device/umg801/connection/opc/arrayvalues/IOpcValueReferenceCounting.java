/*
 * An OPC value shared by several users, with a user count and the ValueType under which
 * ArrayValuesMapping stores it.
 */
package de.telranix.pasw.device.umg801.connection.opc.arrayvalues;

import de.telranix.pasw.device.opcua.values.IOpcValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public interface IOpcValueReferenceCounting<T> extends IOpcValue<T> {
    void incrementRefCounter();
    int decrementRefCounter();
    ValueType getValueType();
}
