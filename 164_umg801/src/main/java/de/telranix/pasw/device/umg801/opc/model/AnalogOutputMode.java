/*
 * Maps the OPC UA enumeration with id 1013 to two Java constants whose int values are 0 and 1. A
 * static block builds the EnumerationSpecification from the same number–name pairs and fills a
 * lookup map from values(). The valueOf overloads, the Builder and toBuilder all use that map to
 * convert between ints and constants. An unknown number makes valueOf return null, but makes the
 * Builder throw IllegalArgumentException.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.UaNodeId;
import com.prosysopc.ua.stack.builtintypes.Enumeration;
import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.typedictionary.EnumerationSpecification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1013")
public enum AnalogOutputMode implements Enumeration {
	S0To20mA(0),
	S4To20mA(1);
	/**
	 * Built in the static block below; its mappings carry the same numbers and names as the
	 * constants, so adding a constant also means adding a mapping.
	 */
	public static final EnumerationSpecification SPECIFICATION;
	public static final EnumSet<AnalogOutputMode> NONE = EnumSet.noneOf(AnalogOutputMode.class);
	public static final EnumSet<AnalogOutputMode> ALL = EnumSet.allOf(AnalogOutputMode.class);
	/**
	 * The value-to-constant lookup is filled once in the static block, and no code shown writes to
	 * it afterwards.
	 */
	private static final Map<Integer, AnalogOutputMode> map;
	private final int value;
	static {
		EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("AnalogOutputMode");
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1013")));
		b.addMapping(0, "S0To20mA");
		b.addMapping(1, "S4To20mA");
		SPECIFICATION = b.build();
		map = new HashMap<Integer, AnalogOutputMode>();
		// This works because enum constants are created before the rest of static initialization
		// runs, so values() already returns both constants here.
		for (AnalogOutputMode i : AnalogOutputMode.values())
			map.put(i.value, i);
	}
	private AnalogOutputMode(int value) {
		this.value = value;
	}

	public EnumerationSpecification specification() {
		return SPECIFICATION;
	}

	/**
	 * This overload sits beside the implicit valueOf(String), which matches by name; this one
	 * matches the numeric value and returns null for a number with no constant, such as 2.
	 */
	public static AnalogOutputMode valueOf(int value) {
		return map.get(value);
	}

	public static AnalogOutputMode valueOf(Integer value) {
		return value == null ? null : valueOf(value.intValue());
	}

	public static AnalogOutputMode valueOf(UnsignedInteger value) {
		return value == null ? null : valueOf(value.intValue());
	}


	/**
	 * Converts element by element, so an unknown number becomes a null entry; a null array throws
	 * NullPointerException at value.length.
	 */
	public static AnalogOutputMode[] valueOf(int[] value) {
		AnalogOutputMode[] result = new AnalogOutputMode[value.length];
		for (int i = 0; i < value.length; i++)
			result[i] = valueOf(value[i]);
		return result;
	}

	public static AnalogOutputMode[] valueOf(Integer[] value) {
		AnalogOutputMode[] result = new AnalogOutputMode[value.length];
		for (int i = 0; i < value.length; i++)
			result[i] = valueOf(value[i]);
		return result;
	}

	public static AnalogOutputMode[] valueOf(UnsignedInteger[] value) {
		AnalogOutputMode[] result = new AnalogOutputMode[value.length];
		for (int i = 0; i < value.length; i++)
			result[i] = valueOf(value[i]);
		return result;
	}

	/**
	 * ORs the numeric values themselves, not bit positions: S4To20mA gives 1, S0To20mA adds
	 * nothing because its value is 0, and an empty list gives 0.
	 */
	public static UnsignedInteger getMask(AnalogOutputMode... list) {
		int result = 0;
		for (AnalogOutputMode c : list)
			result |= c.value;
		return UnsignedInteger.getFromBits(result);
	}

	public static UnsignedInteger getMask(Collection<AnalogOutputMode> list) {
		int result = 0;
		for (AnalogOutputMode c : list)
			result |= c.value;
		return UnsignedInteger.getFromBits(result);
	}

	public static EnumSet<AnalogOutputMode> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}

	/**
	 * A constant is kept when all of its value bits are set in the mask, so S0To20mA (value 0) is
	 * always kept. Mask 1 yields both constants, and mask 0 yields only S0To20mA. Because res is
	 * never empty, EnumSet.copyOf never receives an empty list.
	 */
	public static EnumSet<AnalogOutputMode> getSet(int mask) {
		List<AnalogOutputMode> res = new ArrayList<AnalogOutputMode>();
		for (AnalogOutputMode l : AnalogOutputMode.values())
			if ((mask & l.value) == l.value)
				res.add(l);
		return EnumSet.copyOf(res);
	}

	public int getValue() {
		return this.value;
	}

	/**
	 * Builder for constructing new instances.
	 */
	public static class Builder implements Enumeration.Builder {
		private AnalogOutputMode value;

		private Builder() {
		}

		@Override
		public AnalogOutputMode build() {
			return this.value;
		}

		@Override
		public AnalogOutputMode.Builder setValue(int value) {
			this.value = valueOf(value);
			if (this.value == null)
				throw new IllegalArgumentException("Unknown enum AnalogOutputMode int value: " + value);
			return this;
		}

	}

	public static AnalogOutputMode.Builder builder() {
		return new AnalogOutputMode.Builder();
	}

	@Override
	public AnalogOutputMode.Builder toBuilder() {
		AnalogOutputMode.Builder b = AnalogOutputMode.builder();
		b.setValue(getValue());
		return b;
	}
}
