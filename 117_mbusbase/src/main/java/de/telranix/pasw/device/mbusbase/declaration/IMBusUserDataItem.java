/*
 * One reading; setValue takes a double while getValue returns a float.
 */
package de.telranix.pasw.device.mbusbase.declaration;

import de.telranix.pasw.value.core.legacy.api.ValueType;

public interface IMBusUserDataItem {

    public void setValue(double val);

    public float getValue();

    public ValueType getValueType();
}
