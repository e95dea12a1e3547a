package de.telranix.pasw.device.umg801.opc.model.datatypes;

import com.prosysopc.ua.InternalUaDataTypeSpecificationMappings;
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
 * The type id must match the one parsed for the specification in the static block below.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1033")
public enum RecordingState implements Enumeration {
	Initializing(0),
	Disabled_NoConfiguration(1),
	Disabled_ExceedsValuesLimit(2),
	Disabled_ExceedsQuotaLimit(3),
	Enabled_Inactive(4),
	Enabled_Active(5),
	;

	public final static EnumerationSpecification SPECIFICATION;
	public final static EnumSet<RecordingState> NONE = EnumSet.noneOf(RecordingState.class);
	public final static EnumSet<RecordingState> ALL = EnumSet.allOf(RecordingState.class);
	/**
	 * Maps each integer value to its constant. valueOf and Builder.setValue look values up here.
	 */
	private static final Map<Integer, RecordingState> map;
	static {
		map = new HashMap<>();
		for (RecordingState i : values()) {
			map.put(i.value, i);
		}
	}
	static {
		EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("RecordingState");
		b.setJavaClass(RecordingState.class);
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=1033")));
		b.addMapping(0, "Initializing");
		b.addMapping(1, "Disabled_NoConfiguration");
		b.addMapping(2, "Disabled_ExceedsValuesLimit");
		b.addMapping(3, "Disabled_ExceedsQuotaLimit");
		b.addMapping(4, "Enabled_Inactive");
		b.addMapping(5, "Enabled_Active");
		b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
			public Enumeration.Builder get() {
				return RecordingState.builder();
			}
		});
		SPECIFICATION = b.build();
		InternalUaDataTypeSpecificationMappings.put(RecordingState.class, SPECIFICATION);
	}

	private final int value;

	private RecordingState(int value) {
		this.value = value;
	}

	public EnumerationSpecification specification() {
		return SPECIFICATION;
	}

	/**
	 * Returns null for a value with no constant, for example 6 or -1. Builder.setValue throws
	 * instead.
	 */
	public static RecordingState valueOf(int value) {
		return map.get(value);
	}

	public static RecordingState valueOf(Integer value) {
		return value == null ? null : valueOf(value.intValue());
	}

	public static RecordingState valueOf(UnsignedInteger value) {
		return value == null ? null : valueOf(value.intValue());
	}

	/**
	* Creates an array of return values from the specified input array, using
	* the method {@link #valueOf(int)} for each member.
	* @param value the input array
	* @return the output array
	*/
	public static RecordingState[] valueOf(int[] value) {
		RecordingState[] result = new RecordingState[value.length];
		for (int i = 0; i < value.length; ++i) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	* Creates an array of return values from the specified input array, using
	* the method {@link #valueOf(int)} for each member.
	* @param value the input array
	* @return the output array
	*/
	public static RecordingState[] valueOf(Integer[] value) {
		// A null element gives a null entry, and a null array throws NullPointerException.
		RecordingState[] result = new RecordingState[value.length];
		for (int i = 0; i < value.length; ++i) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	* Creates an array of return values from the specified input array, using
	* the method {@link #valueOf(int)} for each member.
	* @param value the input array
	* @return the output array
	*/
	public static RecordingState[] valueOf(UnsignedInteger[] value) {
		RecordingState[] result = new RecordingState[value.length];
		for (int i = 0; i < value.length; ++i) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	* Calculates the value mask corresponding to the given Enums
	* @param list the enum values to include in the mask
	* @return the mask
	*/
	public static UnsignedInteger getMask(RecordingState... list) {
		// The mask is the bitwise OR of the values. These values are not single bits, so for
		// example Enabled_Inactive (4) together with Enabled_Active (5) gives 5.
		int result = 0;
		for (RecordingState c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	/**
	* Calculates the value mask corresponding to the given Enums
	* @param list the enum values to include in the mask
	* @return the mask
	*/
	public static UnsignedInteger getMask(Collection<RecordingState> list) {
		int result = 0;
		for (RecordingState c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	/**
	* Creates an EnumSet from a value mask.
	*/
	public static EnumSet<RecordingState> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}

	/**
	* Creates an EnumSet from a value mask.
	*/
	public static EnumSet<RecordingState> getSet(int mask) {
		// A constant is kept when all of its value bits are set in the mask. For example, mask 5
		// gives Initializing, Disabled_NoConfiguration, Enabled_Inactive and Enabled_Active.
		List<RecordingState> res = new ArrayList<RecordingState>();
		for (RecordingState l : values()) {
			if ((mask & l.value) == l.value) {
				res.add(l);
			}
		}
		// Initializing (0) matches every mask, so res is never empty. EnumSet.copyOf needs this,
		// because it throws on an empty collection.
		return EnumSet.copyOf(res);
	}

	public int getValue() {
		return value;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public Builder toBuilder() {
		Builder b = builder();
		b.setValue(this.getValue());
		return b;
	}

	public static class Builder implements Enumeration.Builder {
		private RecordingState value;

		private Builder() {
		}

		@Override
		public RecordingState build() {
			// Returns null when setValue was never called.
			return value;
		}

		@Override
		public Builder setValue(int value) {
			this.value = RecordingState.valueOf(value);
			if (this.value == null) throw new IllegalArgumentException("Unknown enum RecordingState int value: " + value);
			return this;
		}
	}
}
