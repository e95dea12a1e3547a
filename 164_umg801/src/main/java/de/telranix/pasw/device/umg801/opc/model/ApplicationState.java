/*
 * Maps the OPC UA enumeration with id 1034 to six states numbered 0 to 5. A static block builds
 * the EnumerationSpecification from the same number–name pairs and fills a lookup map. The valueOf
 * overloads, the Builder and toBuilder all convert through that map. An unknown number makes
 * valueOf return null, while the Builder rejects it with IllegalArgumentException.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1034")
public enum ApplicationState implements Enumeration {
	Initializing(0),
	Invalid(1),
	Inactive(2),
	Stopped(3),
	Started(4),
	Error(5);
	/**
	 * Built in the static block; each addMapping call there carries the same number and name as
	 * one constant, so the two lists change together.
	 */
	public static final EnumerationSpecification SPECIFICATION;
	public static final EnumSet<ApplicationState> NONE = EnumSet.noneOf(ApplicationState.class);
	public static final EnumSet<ApplicationState> ALL = EnumSet.allOf(ApplicationState.class);
	/**
	 * Filled once from values() in the static block and only read afterwards, by the valueOf
	 * overloads.
	 */
	private static final Map<Integer, ApplicationState> map;
	private final int value;
	static {
		EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("ApplicationState");
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1034")));
		b.addMapping(0, "Initializing");
		b.addMapping(1, "Invalid");
		b.addMapping(2, "Inactive");
		b.addMapping(3, "Stopped");
		b.addMapping(4, "Started");
		b.addMapping(5, "Error");
		SPECIFICATION = b.build();
		map = new HashMap<Integer, ApplicationState>();
		// Each value is distinct, so each put adds a new key and the map ends with six entries.
		for (ApplicationState i : ApplicationState.values())
			map.put(i.value, i);
	}
	private ApplicationState(int value) {
		this.value = value;
	}

	public EnumerationSpecification specification() {
		return SPECIFICATION;
	}

	/**
	 * Matches the numeric value, not the name handled by the implicit valueOf(String); 6 or -1
	 * return null.
	 */
	public static ApplicationState valueOf(int value) {
		return map.get(value);
	}

	public static ApplicationState valueOf(Integer value) {
		return value == null ? null : valueOf(value.intValue());
	}

	/**
	 * Null input yields null; otherwise the number is read with intValue before the map lookup.
	 */
	public static ApplicationState valueOf(UnsignedInteger value) {
		return value == null ? null : valueOf(value.intValue());
	}


	/**
	 * An unknown number becomes a null entry instead of failing, and a null array throws
	 * NullPointerException at value.length.
	 */
	public static ApplicationState[] valueOf(int[] value) {
		ApplicationState[] result = new ApplicationState[value.length];
		for (int i = 0; i < value.length; i++)
			result[i] = valueOf(value[i]);
		return result;
	}

	public static ApplicationState[] valueOf(Integer[] value) {
		ApplicationState[] result = new ApplicationState[value.length];
		for (int i = 0; i < value.length; i++)
			result[i] = valueOf(value[i]);
		return result;
	}

	public static ApplicationState[] valueOf(UnsignedInteger[] value) {
		ApplicationState[] result = new ApplicationState[value.length];
		for (int i = 0; i < value.length; i++)
			result[i] = valueOf(value[i]);
		return result;
	}

	/**
	 * ORs the state numbers as they are, so getMask(Stopped, Started) gives 3 | 4 = 7;
	 * Initializing contributes 0, and an empty list gives 0.
	 */
	public static UnsignedInteger getMask(ApplicationState... list) {
		int result = 0;
		for (ApplicationState c : list)
			result |= c.value;
		return UnsignedInteger.getFromBits(result);
	}

	public static UnsignedInteger getMask(Collection<ApplicationState> list) {
		int result = 0;
		for (ApplicationState c : list)
			result |= c.value;
		return UnsignedInteger.getFromBits(result);
	}

	public static EnumSet<ApplicationState> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}

	/**
	 * A state is kept when all of its value bits appear in the mask. For mask 5 (binary 101), this
	 * keeps Initializing (0), Invalid (1), Started (4) and Error (5) but drops Inactive (2) and
	 * Stopped (3). Initializing always passes, so res is never empty when it reaches
	 * EnumSet.copyOf.
	 */
	public static EnumSet<ApplicationState> getSet(int mask) {
		List<ApplicationState> res = new ArrayList<ApplicationState>();
		for (ApplicationState l : ApplicationState.values())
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
		private ApplicationState value;

		private Builder() {
		}

		@Override
		public ApplicationState build() {
			// Returns null if setValue was never called on this Builder.
			return this.value;
		}

		@Override
		public ApplicationState.Builder setValue(int value) {
			// Rejects a number with no state, such as 9, by throwing IllegalArgumentException
			// instead of keeping null.
			this.value = valueOf(value);
			if (this.value == null)
				throw new IllegalArgumentException("Unknown enum ApplicationState int value: " + value);
			return this;
		}

	}

	public static ApplicationState.Builder builder() {
		return new ApplicationState.Builder();
	}

	@Override
	public ApplicationState.Builder toBuilder() {
		// Starts from this constant's number, so an immediate build() returns the same constant.
		ApplicationState.Builder b = ApplicationState.builder();
		b.setValue(getValue());
		return b;
	}
}
