/*
 * Describes the value shown by an online value item, joining the legacy-package Values, Types and
 * ValueType with an IValue and its IDevice.
 */
package de.telranix.pasw.topology.impl.skill.value;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

public interface IValueType {

    Values getValues();

    void setValue(Values value);

    Types getType();

    void setType(Types type);

    /**
     * The setter is named setIValue but pairs with getValue.
     */
    void setIValue(IValue value);

    IValue getValue();

    /**
     * Has no setter.
     */
    ValueType getValueType();

    void setDevice(IDevice device);

    IDevice getDevice();
}
