/*
 * A single data item whose double value is set and whose ValueType is read.
 */
package de.telranix.pasw.device.mbus;

import de.telranix.pasw.device.ValueType;

public interface IMBusUserDataItem {
	void setValue(double value);
	
	ValueType getValueType();
}
