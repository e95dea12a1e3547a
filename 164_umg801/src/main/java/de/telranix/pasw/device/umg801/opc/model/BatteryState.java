/*
 * Converts between battery levels and the integer codes 0 to 3 that the OPC UA model uses for
 * them. When the class loads, one static block registers the code and name pairs in an
 * EnumerationSpecification, and another indexes every constant by its code in a map. Lookups by
 * code, whether single or array, boxed or unsigned, go through that map. getMask and getSet
 * convert constants to an unsigned bit word and back, and the Builder rejects codes with no
 * constant.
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

/**
 * Battery state.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3021")
public enum BatteryState implements Enumeration {
	/**
	 * Battery is in an error state.
	 */
	Fail(0),
	/**
	 * Battery level below 75%.
	 */
	Lower_75(1),
	/**
	 * Battery level below 85%.
	 */
	Lower_85(2),
	/**
	 * Battery level above 85%.
	 */
	Full(3);

	/**
	 * Built once when the class loads; specification() hands this single instance to the SDK for
	 * every constant.
	 */
	public static final EnumerationSpecification SPECIFICATION;
	public static final EnumSet<BatteryState> NONE = EnumSet.noneOf(BatteryState.class);
	public static final EnumSet<BatteryState> ALL = EnumSet.allOf(BatteryState.class);
	static {
		// The name and each code and name pair must match the constants below, otherwise the
		// specification and valueOf decode a code differently.
		EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("BatteryState");
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3021")));
		b.addMapping(0, "Fail");
		b.addMapping(1, "Lower_75");
		b.addMapping(2, "Lower_85");
		b.addMapping(3, "Full");
		SPECIFICATION = b.build();
	}

	public EnumerationSpecification specification() {
		return SPECIFICATION;
	}

	/**
	 * Declared before the static block that fills it, because static initialisers run in textual
	 * order.
	 */
	private static final Map<Integer, BatteryState> map = new HashMap<Integer, BatteryState>();
	static {
		for (BatteryState i : values()) {
			map.put(i.value, i);
		}
	}

	/**
	 * Gives null for an unmapped code, for example 5.
	 */
	public static BatteryState valueOf(int value) {
		return map.get(value);
	}

	public static BatteryState valueOf(Integer value) {
		return value == null ? null : valueOf(value.intValue());
	}

	/**
	 * A null argument yields null; otherwise the value is narrowed with intValue and looked up
	 * like an int.
	 */
	public static BatteryState valueOf(UnsignedInteger value) {
		return value == null ? null : valueOf(value.intValue());
	}

	public static BatteryState[] valueOf(int[] value) {
		BatteryState[] result = new BatteryState[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static BatteryState[] valueOf(Integer[] value) {
		BatteryState[] result = new BatteryState[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	 * Produces an array of the same length; null elements or unknown codes leave null at that
	 * position.
	 */
	public static BatteryState[] valueOf(UnsignedInteger[] value) {
		BatteryState[] result = new BatteryState[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	 * ORs the codes of the listed constants, for example Lower_75 and Lower_85 give 1 | 2 = 3; no
	 * arguments give 0.
	 */
	public static UnsignedInteger getMask(BatteryState ... list) {
		int result = 0;
		for (BatteryState c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	public static UnsignedInteger getMask(Collection<BatteryState> list) {
		int result = 0;
		for (BatteryState c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	public static EnumSet<BatteryState> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}

	/**
	 * Adds each constant whose code bits are all contained in mask. Fail has code 0 and matches
	 * every mask, so EnumSet.copyOf always receives at least one element.
	 */
	public static EnumSet<BatteryState> getSet(int mask) {
		List<BatteryState> res = new ArrayList<BatteryState>();
		for (BatteryState l : BatteryState.values()) {
			if ((mask & l.value) == l.value) res.add(l);
		}
		return EnumSet.copyOf(res);
	}

	private final int value;

	private BatteryState(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Passes this constant's own code, which is always in the map, so setValue never throws here.
	 */
	@Override
	public Builder toBuilder() {
		Builder b = builder();
		b.setValue(getValue());
		return b;
	}

	public static class Builder implements Enumeration.Builder {
		private BatteryState value;
		private Builder() { }

		@Override
		public BatteryState build() {
			return value;
		}

		/**
		 * Looks the code up through valueOf and throws IllegalArgumentException when no constant
		 * has it.
		 */
		@Override
		public Builder setValue(int value) {
			this.value = BatteryState.valueOf(value);
			if (this.value == null) {
				throw new IllegalArgumentException("Unknown enum BatteryState int value: " + value);
			}
			return this;
		}
	}
}
