/*
 * Describes a min/max measured value parameter at a Modbus address, with its content type fixed to
 * VALUE and its format fixed to Float. The constructor is private, so instances come only from the
 * shared creator that getFactory returns. Equality and hashing use address, value type, sub type,
 * content type and format, which lets instances serve as set elements in the value maps helper.
 * hasMatchingParams compares only the value type, sub type and content type.
 */
package de.telranix.pasw.device.valuelist.minmax.valuemap;

import de.telranix.pasw.device.valuelist.minmax.declarations.ContentType;
import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxParamCreator;
import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;

import java.util.Objects;

public class MinMaxParamValue extends BaseMinMaxParams {
    private static final IMinMaxParamCreator FACTORY = new ValueParamParamCreator();

    /**
     * Content type and format are fixed here, so they never vary between instances.
     */
    private MinMaxParamValue(int address, ValueType vtype, IMinMaxType minMaxType) {
        super(address, vtype, minMaxType, ContentType.VALUE, ValueFormat.Float);
    }

    public static IMinMaxParamCreator getFactory() {
        return FACTORY;
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, which keeps hashing consistent with equality.
        return Objects.hash(getModbusAddress(), getValueType(), getValueSubType(), getContentType(), getValueFormat());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        boolean result = false;
        // The exact class comparison means a timestamp parameter with the same fields never equals
        // this value parameter.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            MinMaxParamValue other = (MinMaxParamValue) obj;
            result = getModbusAddress() == other.getModbusAddress();
            result &= Objects.equals(getValueType(), other.getValueType());
            result &= Objects.equals(getValueSubType(), other.getValueSubType());
            result &= Objects.equals(getContentType(), other.getContentType());
            result &= Objects.equals(getValueFormat(), other.getValueFormat());
        }
        return result;
    }

    @Override
    public boolean hasMatchingParams(ValueType vType, IMinMaxType minMaxType, ContentType contentType) {
        return Objects.equals(getValueType(), vType) && Objects.equals(getValueSubType(), minMaxType)
                && Objects.equals(getContentType(), contentType);
    }

    private static class ValueParamParamCreator implements IMinMaxParamCreator {
        @Override
        public IMinMaxValueParams create(Integer address, ValueType vType, IMinMaxType minMaxType) {
            // A null address throws NullPointerException here.
            return new MinMaxParamValue(address.intValue(), vType, minMaxType);
        }
    }
}
