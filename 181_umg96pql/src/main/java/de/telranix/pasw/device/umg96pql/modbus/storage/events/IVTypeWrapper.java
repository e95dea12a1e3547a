package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import org.immutables.value.Value;

/**
 * wrapper to handle vType translation
 *
 */
@Value.Immutable
@TelranixStyle
public interface IVTypeWrapper
{

    /**
     * internal IValue for the selected Value
     * 
     * @return IValue
     */
    IValue getIValue();

    /**
     * monitor vType
     * 
     * @return matching Value type
     */
    ValueType getValueType();
}
