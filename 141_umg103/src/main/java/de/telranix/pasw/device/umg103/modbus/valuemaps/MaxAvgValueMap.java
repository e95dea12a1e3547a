/*
 * Maps eight register addresses, 3248 to 3262 in steps of 2, to current and active power value
 * types tagged MinMaxEnum.MaxAvg, with a reverse index from value type to address. The static
 * initializer fills both maps once, and lookups for unmapped addresses or types return null.
 */
package de.telranix.pasw.device.umg103.modbus.valuemaps;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.values.MinMaxEnum;

import java.util.HashMap;
import java.util.Map;

public final class MaxAvgValueMap
{
    private static final Map<Integer, ValueSpecification> ADDRESS_VALSPEC_MAP;
    private static final Map<ValueType, Integer> VALUE_ADDRESS_MAP;

    static
    {
        // Both maps must exist before fillValueMap runs, as putValue writes into them.
        ADDRESS_VALSPEC_MAP = new HashMap<>();
        VALUE_ADDRESS_MAP = new HashMap<>();
        fillValueMap();
    }

    private MaxAvgValueMap()
    {
    }

    private static void fillValueMap()
    {
        putValue(3248, Values.I_Effective, Types.L1);
        putValue(3250, Values.I_Effective, Types.L2);
        putValue(3252, Values.I_Effective, Types.L3);
        putValue(3254, Values.I_Effective, Types.Neutral);
        putValue(3256, Values.PowerActive, Types.L1);
        putValue(3258, Values.PowerActive, Types.L2);
        putValue(3260, Values.PowerActive, Types.L3);
        putValue(3262, Values.PowerActive, Types.SUM13);
    }

    private static void putValue(Integer modbusaddress, Values value, Types type)
    {
        ValueType vtype = ValueType.valueOf(value, type);
        // A repeated address or value type would replace the earlier entry in the matching map.
        ValueSpecification valspec = new ValueSpecification(modbusaddress, vtype, MinMaxEnum.MaxAvg);
        ADDRESS_VALSPEC_MAP.put(modbusaddress, valspec);
        VALUE_ADDRESS_MAP.put(vtype, modbusaddress);
    }

    public static Iterable<ValueSpecification> getValueSpecifications()
    {
        // These are HashMap values, so iteration is not in address order.
        return ADDRESS_VALSPEC_MAP.values();
    }

    public static ValueType getValueType(Integer address)
    {
        ValueType result = null;
        ValueSpecification valspec = ADDRESS_VALSPEC_MAP.get(address);
        if (valspec != null)
        {
            result = valspec.getValueType();
        }
        return result;
    }

    public static Integer getModbusAddress(ValueType vtype)
    {
        return VALUE_ADDRESS_MAP.get(vtype);
    }
}
