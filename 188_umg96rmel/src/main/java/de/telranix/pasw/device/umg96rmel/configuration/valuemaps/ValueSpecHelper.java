/*
 * Answers address questions across the device's value maps by pairing each subtype's primary map
 * with its Int16 counterpart and asking the primary map first. findModbusAddress goes from a value
 * type and a subtype to a register address. getValueSubTypes lists the subtypes a value type
 * appears in. getValueParams goes the other way, from an address to its parameters, by searching
 * all ten maps in a fixed order. It holds no state of its own; each call reads the shared
 * singleton maps.
 */
package de.telranix.pasw.device.umg96rmel.configuration.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmel.valuemaps.AvgValueMap;
import de.telranix.pasw.device.umg96rmel.valuemaps.MaxAvgValueMap;
import de.telranix.pasw.device.umg96rmel.valuemaps.MaxValueMap;
import de.telranix.pasw.device.umg96rmel.valuemaps.MinValueMap;
import de.telranix.pasw.device.umg96rmel.valuemaps.ValueMapUMG96RMEL;
import de.telranix.pasw.device.umg96rmel.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Static-only utility; the private constructor blocks instantiation.
 */
public final class ValueSpecHelper {

    private ValueSpecHelper() {}

    /**
     * Returns null when neither map for the subtype knows the value type, or when the subtype
     * matches no case below.
     */
    public static Integer findModbusAddress(ValueType vType, ValueSubType vSubType) {
        Integer result = null;

        // A null subtype is read as a live measurement.
        ValueSubType effectiveSubType = vSubType == null ? ValueSubType.MEASVALUE : vSubType;

        switch (effectiveSubType) {
            // ACTMEASVALUE and MEASVALUE share the same pair of maps, so both return the same
            // address.
            case MEASVALUE:
            case ACTMEASVALUE:
                result = ValueMapUMG96RMEL.findModbusAddress(vType);
                // The Int16 map is asked only on a miss, so if both maps held the type, the
                // primary map's address would be returned.
                if (result == null) {
                    result = Int16ValueMap.getInstance().findModbusAddress(vType);
                }
                break;
            case AVGVALUE:
                result = AvgValueMap.getInstance().findModbusAddress(vType);
                if (result == null) {
                    result = Int16AvgValueMap.getInstance().findModbusAddress(vType);
                }
                break;
            case MINVALUE:
                result = MinValueMap.getInstance().findModbusAddress(vType);
                if (result == null) {
                    result = Int16MinValueMap.getInstance().findModbusAddress(vType);
                }
                break;
            case MAXVALUE:
                result = MaxValueMap.getInstance().findModbusAddress(vType);
                if (result == null) {
                    result = Int16MaxValueMap.getInstance().findModbusAddress(vType);
                }
                break;
            case MAXAVGVALUE:
                result = MaxAvgValueMap.getInstance().findModbusAddress(vType);
                if (result == null) {
                    result = Int16MaxAvgValueMap.getInstance().findModbusAddress(vType);
                }
                break;
            // Any other subtype falls through here and yields null.
            default:
                break;
        }

        return result;
    }

    /**
     * The result keeps the order of the checks: ACTMEASVALUE, AVGVALUE, MINVALUE, MAXVALUE,
     * MAXAVGVALUE. A type found in no map gives an empty set. MEASVALUE is never added; a type
     * found in the measurement maps is reported as ACTMEASVALUE instead.
     */
    public static Set<ValueSubType> getValueSubTypes(ValueType vType) {
        Set<ValueSubType> valuesubtypes = new LinkedHashSet<ValueSubType>();

        // A hit in either map of a pair is enough to list the subtype.
        if (ValueMapUMG96RMEL.containsValueType(vType) || Int16ValueMap.getInstance().containsValueType(vType)) {
            valuesubtypes.add(ValueSubType.ACTMEASVALUE);
        }

        if (AvgValueMap.getInstance().containsValueType(vType) || Int16AvgValueMap.getInstance().containsValueType(vType)) {
            valuesubtypes.add(ValueSubType.AVGVALUE);
        }

        if (MinValueMap.getInstance().containsValueType(vType) || Int16MinValueMap.getInstance().containsValueType(vType)) {
            valuesubtypes.add(ValueSubType.MINVALUE);
        }

        if (MaxValueMap.getInstance().containsValueType(vType) || Int16MaxValueMap.getInstance().containsValueType(vType)) {
            valuesubtypes.add(ValueSubType.MAXVALUE);
        }

        if (MaxAvgValueMap.getInstance().containsValueType(vType) || Int16MaxAvgValueMap.getInstance().containsValueType(vType)) {
            valuesubtypes.add(ValueSubType.MAXAVGVALUE);
        }

        return valuesubtypes;
    }

    /**
     * Returns the first non-null hit in this order, with all primary maps before any Int16 map, so
     * if two maps share an address, the earlier map's parameters are returned. Returns null when
     * no map has the address.
     */
    public static ValueParams getValueParams(int modbusAddress) {
        ValueParams result = ValueMapUMG96RMEL.findValueParams(modbusAddress);
        if (result == null) {
            result = AvgValueMap.getInstance().findValueParams(modbusAddress);
        }
        if (result == null) {
            result = MinValueMap.getInstance().findValueParams(modbusAddress);
        }
        if (result == null) {
            result = MaxValueMap.getInstance().findValueParams(modbusAddress);
        }
        if (result == null) {
            result = MaxAvgValueMap.getInstance().findValueParams(modbusAddress);
        }
        if (result == null) {
            // Int16 maps are searched in the same subtype order as the primary maps above.
            result = Int16ValueMap.getInstance().findValueParams(modbusAddress);
        }
        if (result == null) {
            result = Int16AvgValueMap.getInstance().findValueParams(modbusAddress);
        }

        if (result == null) {
            result = Int16MinValueMap.getInstance().findValueParams(modbusAddress);
        }
        
        if (result == null) {
            result = Int16MaxValueMap.getInstance().findValueParams(modbusAddress);
        }

        if (result == null) {
            result = Int16MaxAvgValueMap.getInstance().findValueParams(modbusAddress);
        }
        
        return result;
    }
}
