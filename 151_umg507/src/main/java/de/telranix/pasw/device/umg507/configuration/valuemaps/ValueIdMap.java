/*
 * Translates between numeric value IDs, value types, subtypes and Modbus addresses, using five
 * value maps, one for each subtype: actual, average, minimum, maximum and maximum-average.
 * convertValueId2ValueSubType finds which map knows an ID. convertValueId2ValueType then asks that
 * subtype's map for the type, and getModbusAddress goes from type and subtype to the register
 * address. Results are null when no map matches, when the chosen map gives null, or when the
 * subtype passed in is null.
 */
package de.telranix.pasw.device.umg507.configuration.valuemaps;

import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.umg507.modbus.valuemaps.AvgValueMap;
import de.telranix.pasw.device.umg507.modbus.valuemaps.MaxAvgValueMap;
import de.telranix.pasw.device.umg507.modbus.valuemaps.MaxValueMap;
import de.telranix.pasw.device.umg507.modbus.valuemaps.MinValueMap;
import de.telranix.pasw.device.umg507.modbus.valuemaps.ValueMap;

public final class ValueIdMap {
    
    /**
     * Returns the {@link ValueSubType} for a value-ID.<br/>
     * 
     * @param valueid Value-ID
     * @return {@link ValueSubType}
     */
    public static ValueSubType convertValueId2ValueSubType(int valueid) {
        ValueSubType result = null;
        
        // The maps are tried in a fixed order and the first one that returns a type wins. An ID
        // known to both the actual map and the average map is therefore reported as ACTMEASVALUE.
        // Null means that no map knows the ID.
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
        
        return(result);
    }

    /**
     * Returns the {@link ValueType} for a value-ID and  {@link ValueSubType}.<br/>
     * 
     * @param valueid Value-ID
     * @param vsubtype {@link ValueSubType} of the value
     * @return {@link ValueType}
     */
    public static ValueType convertValueId2ValueType(int valueid, ValueSubType vsubtype) {
        ValueType result = null;
        
        // The null check is needed because a switch on a null enum throws NullPointerException.
        // The default branch covers any other subtype and leaves the result null.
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
        
        return(result);
    }

    public static Integer getModbusAddress(ValueType vType, ValueSubType vsubtype) {
        Integer result = null;
        
        // Works like convertValueId2ValueType in the other direction: the subtype picks the map,
        // and that map turns the type into its address. A null subtype, or a subtype with no map,
        // gives null.
        if (vsubtype != null) {
            switch (vsubtype) {
                case ACTMEASVALUE:
                    result = ValueMap.getModbusAddress(vType);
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
                default:
                    break;
            }
        }
        
        return (result);
    }
}
