/*
 * Fixed lookup from the state value type of digital outputs 1 to 4 to their OPC state paths; no
 * other value type has a path.
 */
package de.telranix.pasw.device.umg801basemodule.services;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Map;

public class DigitalOutputPaths
{

    private static Map<ValueType, String> VALUE_TYPE_PATH_MAP = new ImmutableMap.Builder<ValueType, String>()
	    .put(ValueType.valueOf(Values.BinOutput_State, Types.DigitalOut1), statePath(1))
	    .put(ValueType.valueOf(Values.BinOutput_State, Types.DigitalOut2), statePath(2))
	    .put(ValueType.valueOf(Values.BinOutput_State, Types.DigitalOut3), statePath(3))
	    .put(ValueType.valueOf(Values.BinOutput_State, Types.DigitalOut4), statePath(4)).build();

    private static String statePath(int input)
    {
	// Example: statePath(2) yields the device base followed by \Io\DigitalOut2\State.
	return "https://opc.telranix.de/umg801/public:Device" + String.format("\\Io\\DigitalOut%s\\State", input);
    }

    public static String path(ValueType valueType)
    {
	// Returns null for value types not in the map; isDigitalOutput checks the same keys.
	return VALUE_TYPE_PATH_MAP.get(valueType);
    }

    public static boolean isDigitalOutput(ValueType valueType)
    {
	return VALUE_TYPE_PATH_MAP.containsKey(valueType);
    }
}
