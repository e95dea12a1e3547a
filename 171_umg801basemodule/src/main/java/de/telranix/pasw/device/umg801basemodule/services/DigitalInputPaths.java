/*
 * Maps the four digital inputs to their OPC paths on the device. Each path is the input's base
 * path followed by a fixed leaf name. The base path is numbered by the input's position in
 * DIGITAL_INPUTS plus one. A static table maps the counter, state, S0 energy and S0 rate value
 * types to those paths. paths() lists every leaf for every input, including the parameter and unit
 * leaves, which have no value type.
 */
package de.telranix.pasw.device.umg801basemodule.services;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class DigitalInputPaths
{
    /**
     * Order matters: the list index gives the input number in the path, so reordering the list
     * changes every path.
     */
    private final static List<Types> DIGITAL_INPUTS = Collections
	    .unmodifiableList(Arrays.asList(Types.DigitalIn1, Types.DigitalIn2, Types.DigitalIn3, Types.DigitalIn4));

    private final static Map<ValueType, String> VALUE_TYPE_PATH_MAP;
    static
    {
	Map<ValueType, String> vtypeToPath = new HashMap<>();
	for (Types input : DIGITAL_INPUTS)
	{
	    vtypeToPath.put(ValueType.valueOf(Values.BinInp_Counter, input), pulseCount(input));
	    vtypeToPath.put(ValueType.valueOf(Values.BinInp_State, input), state(input));
	    vtypeToPath.put(ValueType.valueOf(Values.BinInp_S0Energy, input), energy(input));
	    vtypeToPath.put(ValueType.valueOf(Values.BinInp_S0Rate, input), power(input));
	}
	// Filled once at class load with 16 entries (four value kinds times four inputs) and then
	// frozen.
	VALUE_TYPE_PATH_MAP = ImmutableMap.copyOf(vtypeToPath);
    }

    static String s0Parameter(Types digitalInput)
    {
	return basePathFor(digitalInput) + "\\S0Parameter";
    }

    static String s0Unit(Types digitalInput)
    {
	return basePathFor(digitalInput) + "\\S0Unit";
    }

    static String state(Types digitalInput)
    {
	return basePathFor(digitalInput) + "\\State";
    }

    static String energy(Types digitalInput)
    {
	return basePathFor(digitalInput) + "\\S0Counter";
    }

    static String power(Types digitalInput)
    {
	return basePathFor(digitalInput) + "\\S0Power";
    }

    static String pulseCount(Types digitalInput)
    {
	return basePathFor(digitalInput) + "\\S0PulseCounter";
    }

    private static String basePathFor(Types digitalInput)
    {
	// Example: DigitalIn3 has index 2, which gives ...\Io\DigitalIn3. A type that is not in the
	// list has index -1 and so yields DigitalIn0.
	return "https://opc.telranix.de/umg801/public:Device\\Io\\DigitalIn" + (inputIndex(digitalInput) + 1);
    }

    private static int inputIndex(Types digitalInput)
    {
	return DIGITAL_INPUTS.indexOf(digitalInput);
    }

    /**
     * Returns a new mutable set of 24 paths: six leaves for each of the four inputs.
     */
    public static Set<String> paths()
    {
	Set<String> paths = new HashSet<>();

	paths.addAll(allOf(DigitalInputPaths::pulseCount));
	paths.addAll(allOf(DigitalInputPaths::state));
	paths.addAll(allOf(DigitalInputPaths::s0Parameter));
	paths.addAll(allOf(DigitalInputPaths::s0Unit));
	paths.addAll(allOf(DigitalInputPaths::energy));
	paths.addAll(allOf(DigitalInputPaths::power));

	return paths;
    }

    public static boolean isDigitalInput(ValueType valueType)
    {
	return DIGITAL_INPUTS.contains(valueType.getType());
    }

    public static List<Types> getDigitalInputs()
    {
	// Returns the shared unmodifiable list, so callers cannot change the input order.
	return DIGITAL_INPUTS;
    }

    public static String path(ValueType valueType)
    {
	// Unknown value types fall back to the S0Counter path of their type. The fallback is computed
	// on every call, even when the key is found.
	return VALUE_TYPE_PATH_MAP.getOrDefault(valueType, energy(valueType.getType()));
    }

    public static Collection<String> allOf(Function<Types, String> pathCreationFunc)
    {
	return DIGITAL_INPUTS.stream().map(pathCreationFunc).collect(Collectors.toList());
    }

}
