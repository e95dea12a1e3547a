/*
 * Describes a min/max timestamp parameter at a Modbus address, with its content type fixed to
 * TIMESTAMP and its format fixed to UInt32. The constructor is private, so instances come only
 * from the shared creator that getFactory returns. Equality and hashing use address, value type,
 * sub type, content type and format, which lets instances serve as set elements in the value maps
 * helper. hasMatchingParams compares only the value type, sub type and content type.
 */
package de.telranix.pasw.device.valuelist.minmax.valuemap;

import de.telranix.pasw.device.valuelist.minmax.declarations.ContentType;
import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxParamCreator;
import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;

import java.util.Objects;

public class MinMaxParamTime extends BaseMinMaxParams {
    private static final IMinMaxParamCreator FACTORY = new TimeParamParamCreator();

    /**
     * Content type and format are fixed here, so they never vary between instances.
     */
    private MinMaxParamTime(int address, ValueType vtype, IMinMaxType minMaxType) {
        super(address, vtype, minMaxType, ContentType.TIMESTAMP, ValueFormat.UInt32);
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
        // The exact class comparison means an instance of any other class never equals this one,
        // even with identical fields.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            MinMaxParamTime other = (MinMaxParamTime) obj;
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

    private static class TimeParamParamCreator implements IMinMaxParamCreator {
        @Override
        public IMinMaxValueParams create(Integer address, ValueType vType, IMinMaxType minMaxType) {
            // A null address throws NullPointerException here.
            return new MinMaxParamTime(address.intValue(), vType, minMaxType);
        }
    }
}
