package de.telranix.pasw.device.umg103.configuration.valuemaps;

import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.umg103.modbus.valuemaps.AvgValueMap;
import de.telranix.pasw.device.umg103.modbus.valuemaps.MaxAvgValueMap;
import de.telranix.pasw.device.umg103.modbus.valuemaps.MaxValueMap;
import de.telranix.pasw.device.umg103.modbus.valuemaps.MinValueMap;
import de.telranix.pasw.device.umg103.modbus.valuemaps.ValueMap;

/**
 * Converts between the value ids of the comparator registers (the Modbus address of the compared
 * value), the measured quantity and its subtype by asking each Modbus value map in turn.
 */
public final class ValueIdMap {

    private ValueIdMap() {
    }

    /**
     * The maps are checked in a fixed order and the first one that knows the id wins. Returns null
     * when no map knows the id (for example the id 0 of an unused comparator).
     */
    public static ValueSubType convertValueId2ValueSubType(int valueid) {
        ValueSubType result = null;
        if (ValueMap.getValueType(valueid) != null) {
            result = ValueSubType.ACTMEASVALUE;
        } else if (AvgValueMap.getValueType(valueid) != null) {
            result = ValueSubType.AVGVALUE;
        } else if (MinValueMap.getValueType(valueid) != null) {
            result = ValueSubType.MINVALUE;
        } else if (MaxValueMap.getValueType(valueid) != null) {
            result = ValueSubType.MAXVALUE;
        } else if (MaxAvgValueMap.getValueType(valueid) != null) {
            result = ValueSubType.MAXAVGVALUE;
        }
        return result;
    }

    /**
     * Returns null for a null subtype, for a subtype without a map, or when the map of the subtype
     * does not know the id.
     */
    public static ValueType convertValueId2ValueType(int valueid, ValueSubType vsubtype) {
        ValueType result = null;
        if (vsubtype != null) {
            switch (vsubtype) {
                case ACTMEASVALUE:
                    result = ValueMap.getValueType(valueid);
                    break;
                case AVGVALUE:
                    result = AvgValueMap.getValueType(valueid);
                    break;
                case MINVALUE:
                    result = MinValueMap.getValueType(valueid);
                    break;
                case MAXVALUE:
                    result = MaxValueMap.getValueType(valueid);
                    break;
                case MAXAVGVALUE:
                    result = MaxAvgValueMap.getValueType(valueid);
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Same dispatch in the other direction: the value id of a value type and subtype, or null.
     */
    public static Integer getModbusAddress(ValueType vtype, ValueSubType vsubtype) {
        Integer result = null;
        if (vsubtype != null) {
            switch (vsubtype) {
                case ACTMEASVALUE:
                    result = ValueMap.getModbusAddress(vtype);
                    break;
                case AVGVALUE:
                    result = AvgValueMap.getModbusAddress(vtype);
                    break;
                case MINVALUE:
                    result = MinValueMap.getModbusAddress(vtype);
                    break;
                case MAXVALUE:
                    result = MaxValueMap.getModbusAddress(vtype);
                    break;
                case MAXAVGVALUE:
                    result = MaxAvgValueMap.getModbusAddress(vtype);
                    break;
                default:
                    break;
            }
        }
        return result;
    }
}
