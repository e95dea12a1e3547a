/*
 * Maps the integer states of a recording to Java constants and registers the same value-to-name
 * pairs as an OPC UA enumeration specification. A static HashMap filled from values() turns ints,
 * Integer and UnsignedInteger values, or arrays of them, back into constants. The Builder turns an
 * int into a constant and rejects unknown values.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1033")
public enum RecordingState implements Enumeration {

	Initializing(0),

	Disabled_NoConfiguration(1),

	Disabled_ExceedsValuesLimit(2),

	Disabled_ExceedsQuotaLimit(3),

	Enabled_Inactive(4),

	Enabled_Active(5),
	;

	public static final com.prosysopc.ua.typedictionary.EnumerationSpecification SPECIFICATION;
	static {
		EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("RecordingState");
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1033")));
		b.addMapping(0, "Initializing");
		b.addMapping(1, "Disabled_NoConfiguration");
		b.addMapping(2, "Disabled_ExceedsValuesLimit");
		b.addMapping(3, "Disabled_ExceedsQuotaLimit");
		b.addMapping(4, "Enabled_Inactive");
		b.addMapping(5, "Enabled_Active");
		SPECIFICATION = b.build();
	}
	public static final EnumSet<RecordingState> NONE = EnumSet.noneOf(RecordingState.class);
	public static final EnumSet<RecordingState> ALL = EnumSet.allOf(RecordingState.class);

	/**
	 * Filled once by the static block below from each constant's value; the lookups read it
	 * without changing it.
	 */
	private static final Map<Integer, RecordingState> map = new HashMap<Integer, RecordingState>();
	static {
		for (RecordingState state : values()) {
			map.put(state.value, state);
		}
	}

	private final int value;

	private RecordingState(int value) {
		this.value = value;
	}

	public EnumerationSpecification specification() {
		return SPECIFICATION;
	}

	/**
	 * Any int without a constant, such as 6 or -1, gives null rather than an exception.
	 */
	public static RecordingState valueOf(int value) {
		return map.get(value);
	}

	public static RecordingState valueOf(Integer value) {
		// A null argument returns null; any other value uses the int lookup.
		return value == null ? null : valueOf(value.intValue());
	}

	public static RecordingState valueOf(UnsignedInteger value) {
		return value == null ? null : valueOf(value.intValue());
	}

	/**
	 * Each element is converted on its own, so an unknown element leaves null at that index; a
	 * null array throws NullPointerException when its length is read.
	 */
	public static RecordingState[] valueOf(int[] value) {

		RecordingState[] result = new RecordingState[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static RecordingState[] valueOf(Integer[] value) {
		RecordingState[] result = new RecordingState[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static RecordingState[] valueOf(UnsignedInteger[] value) {
		RecordingState[] result = new RecordingState[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	 * ORs every constant's value into one int and wraps those bits as an UnsignedInteger; an empty
	 * argument list gives 0.
	 */
	public static UnsignedInteger getMask(RecordingState... list) {
		int result = 0;
		for (RecordingState c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	public static UnsignedInteger getMask(Collection<RecordingState> list) {
		int result = 0;
		for (RecordingState c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	public static EnumSet<RecordingState> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}

	/**
	 * Adds each constant whose value bits are all present in the mask, then copies the list into
	 * an EnumSet.
	 */
	public static EnumSet<RecordingState> getSet(int mask) {
		List<RecordingState> res = new ArrayList<>();
		for (RecordingState l : RecordingState.values()) {
			if ((mask & l.value) == l.value) {
				res.add(l);
			}
		}

		return EnumSet.copyOf(res);
	}

	public int getValue() {
		return value;
	}

	public static RecordingState.Builder builder() {
		return new Builder();
	}

	@Override
	public RecordingState.Builder toBuilder() {
		RecordingState.Builder b = builder();
		b.setValue(getValue());
		return b;
	}

	public static class Builder implements Enumeration.Builder {

		private RecordingState value;

		private Builder() {
		}

		@Override
		public RecordingState build() {
			return value;
		}

		@Override
		public RecordingState.Builder setValue(int value) {
			// Looks up the constant first, then throws IllegalArgumentException if the value is
			// unknown.
			this.value = RecordingState.valueOf(value);
			if (this.value == null) {
				throw new IllegalArgumentException("Unknown enum RecordingState int value: " + value);
			}
			return this;
		}
	}

}
