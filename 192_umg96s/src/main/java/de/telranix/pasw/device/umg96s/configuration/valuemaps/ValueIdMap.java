/*
 * Translates between device value ids, which serve as Modbus addresses, and value types by
 * delegating to five Modbus value maps, one per value subtype: actual measurement, average,
 * minimum, maximum and maximum average. One method finds which subtype's map knows an id; the
 * other two resolve an id or a type within a given subtype. Nothing is stored here; every answer
 * comes from the delegate maps.
 */
package de.telranix.pasw.device.umg96s.configuration.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96s.modbus.valuemaps.AvgValueMap;
import de.telranix.pasw.device.umg96s.modbus.valuemaps.MaxAvgValueMap;
import de.telranix.pasw.device.umg96s.modbus.valuemaps.MaxValueMap;
import de.telranix.pasw.device.umg96s.modbus.valuemaps.MinValueMap;
import de.telranix.pasw.device.umg96s.modbus.valuemaps.ModbusValueMap;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public class ValueIdMap {

    /**
     * Tries the maps in a fixed order and stops at the first one that knows the id. An id found in
     * more than one map is therefore reported as ACTMEASVALUE first, then AVGVALUE, MINVALUE,
     * MAXVALUE and MAXAVGVALUE. Returns null when no map knows the id.
     */
    public static ValueSubType convertValueId2ValueSubType(int valueid) {
        ValueSubType result = null;
        if (ModbusValueMap.convertModbusAddress2ValueType(valueid) != null) {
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
     * A null subtype gives null without touching any map. Passing the subtype that
     * convertValueId2ValueSubType returned for the same id reads from the map that matched it.
     */
    public static ValueType convertValueId2ValueType(int valueid, ValueSubType vsubtype) {
        ValueType result = null;

        if (vsubtype != null) {
            switch (vsubtype) {

                case ACTMEASVALUE:
                    result = ModbusValueMap.convertModbusAddress2ValueType(valueid);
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
            }
        }

        return result;
    }

    /**
     * Reverse direction for a single subtype. A null subtype yields null, which is why the result
     * is an Integer rather than an int.
     */
    public static Integer getModbusAddress(ValueType vType, ValueSubType vsubtype) {
        Integer result = null;
        if (vsubtype != null) {
            switch (vsubtype) {

                case ACTMEASVALUE:
                    result = ModbusValueMap.convertValueType2ModbusAddress(vType);
                    break;
                case AVGVALUE:
                    result = AvgValueMap.getModbusAddress(vType);
                    break;
                case MINVALUE:
                    result = MinValueMap.getModbusAddress(vType);
                    break;
                case MAXVALUE:
                    result = MaxValueMap.getModbusAddress(vType);
                    break;
                case MAXAVGVALUE:
                    result = MaxAvgValueMap.getModbusAddress(vType);
                    break;
            }
        }
        return result;
    }
}
