package de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.function.Function;

/**
 * T is the kind of subtype; IFloatValueParams fixes it to ValueSubType.
 */
public interface IValueParams<T> {

    /**
     * Get the modbus address of the related value
     *
     * @return the modbus address
     */
    public int getModbusAddress();

    /**
     * Get the ValueType of the related value
     *
     * @return the ValueType
     */
    public ValueType getValueType();

    /**
     * Get the ValueSubType of the related value [e.g. min, max]
     *
     * @return the ValueSubType
     */
    public T getValueSubType();

    /**
     * The mapper must return the same subtype type as it receives.
     */
    public T getValueSubType(Function<T, T> subtypemapper);

    public boolean hasMatchingParams(ValueType vType, T vSubType);
}
