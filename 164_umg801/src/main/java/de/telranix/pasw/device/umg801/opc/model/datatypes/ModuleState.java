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
 * The state of a module
 * <p>Defines the operating state of a Module.</p>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=473")
public enum ModuleState implements Enumeration {
	/**
	 * <p>uninitialized</p>
	 */
	Uninitialized(0),
	/**
	 * <p>is currently initializing</p>
	 */
	Initializing(1),
	/**
	 * <p>Module is working properly.</p>
	 */
	Operating(2),
	/**
	 * <p>Module is working but there are errors.</p>
	 */
	Error(3),
	/**
	 * <p>Module is not plugged in or not running.</p>
	 */
	Missing(4);

	/**
	 * {@link EnumerationSpecification} for the type
	 */
	public static final EnumerationSpecification SPECIFICATION;

	/**
	 * An {@link EnumSet} with no values
	 */
	public static final EnumSet<ModuleState> NONE = EnumSet.noneOf(ModuleState.class);

	/**
	 * An {@link EnumSet} with all values
	 */
	public static final EnumSet<ModuleState> ALL = EnumSet.allOf(ModuleState.class);
	/**
	 * Maps each numeric value to its constant. Values must stay unique, because a repeated value
	 * would let the later constant replace the earlier one here.
	 */
	private static final Map<Integer, ModuleState> map = new HashMap<>();
	static {
		// The enum constants already exist when this block runs, so values() returns every
		// constant here.
		for (ModuleState i : values()) {
			map.put(i.value, i);
		}
		final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("ModuleState");
		b.setJavaClass(ModuleState.class);
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=473")));
		// Each constant needs its own mapping line. The loop above picks up new constants by
		// itself, but this list does not.
		b.addMapping(Uninitialized.getValue(), "Uninitialized");
		b.addMapping(Initializing.getValue(), "Initializing");
		b.addMapping(Operating.getValue(), "Operating");
		b.addMapping(Error.getValue(), "Error");
		b.addMapping(Missing.getValue(), "Missing");
		// Hands out a fresh Builder on every call, so no builder state is shared between decodes.
		b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
			@Override
			public Builder get() {
				return builder();
			}});
		SPECIFICATION = b.build();
		// Registered only after build(), so the mapping always points at a finished specification.
		InternalUaDataTypeSpecificationMappings.put(ModuleState.class, SPECIFICATION);
	}

	private final int value;

	private ModuleState(int value) {
		this.value = value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EnumerationSpecification specification() {
		return SPECIFICATION;
	}

	/**
	 * Returns the ModuleState matching the given int value.
	 *
	 * @param value the int value as a signed Java int
	 * @return the matching {@link ModuleState}
	 */
	public static ModuleState valueOf(int value) {
		// Returns null for any value that has no constant, for example 5 or -1.
		return map.get(value);
	}

	/**
	 * Returns the ModuleState matching the given int value.
	 *
	 * @param value the int value as a signed Java int
	 * @return the matching {@link ModuleState}; or {@code null} when {@code value} is {@code null}
	 */
	public static ModuleState valueOf(Integer value) {
		return value == null ? null : valueOf(value.intValue());
	}

	/**
	 * Returns the ModuleState matching the given int value.
	 *
	 * @param value the int value as an UnsignedInteger
	 * @return the matching {@link ModuleState}; or {@code null} when {@code value} is {@code null}
	 */
	public static ModuleState valueOf(UnsignedInteger value) {
		// The UnsignedInteger is narrowed to int before the same map lookup.
		return value == null ? null : valueOf(value.intValue());
	}

	/**
	 * Returns the ModuleStates matching the given int values.
	 *
	 * @param value the int values as signed Java int[]
	 * @return an array of the matching {@link ModuleState}s
	 */
	public static ModuleState[] valueOf(int[] value) {
		// The result has the same length as the input, and unknown values become null entries. A
		// null array throws NullPointerException.
		final ModuleState[] result = new ModuleState[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	 * Returns the ModuleStates matching the given int values.
	 *
	 * @param value the int values as signed Java Integer[] (nulls are preserved but converted to {@code null} values)
	 * @return an array of the matching {@link ModuleState}s with the {@code null} values preserved
	 */
	public static ModuleState[] valueOf(Integer[] value) {
		final ModuleState[] result = new ModuleState[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	 * Returns the ModuleStates matching the given int values.
	 *
	 * @param value the int values as UnsignedInteger[] (nulls are preserved but converted to {@code null} values)
	 * @return an array of the matching {@link ModuleState}s with the {@code null} values preserved
	 */
	public static ModuleState[] valueOf(UnsignedInteger[] value) {
		final ModuleState[] result = new ModuleState[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	 * Returns the bit mask for the provided list.
	 *
	 * @param list the {@link ModuleState}s to combine
	 * @return the bit mask with the given options
	 */
	public static UnsignedInteger getMask(ModuleState... list) {
		// Raw values are ORed together, not shifted into bits. Initializing (1) and Operating (2)
		// give 3, and an empty list gives 0.
		int result = 0;
		for (ModuleState c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	/**
	 * Returns the bit mask for the provided Collection.
	 *
	 * @param list the {@link ModuleState}s to combine
	 * @return the bit mask with the given options
	 */
	public static UnsignedInteger getMask(Collection<ModuleState> list) {
		int result = 0;
		for (ModuleState c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	/**
	 * Returns an EnumSet for an UnsignedInteger mask, where each bit that is set will be an included value.
	 *
	 * @param mask the bit mask to convert as an UnsignedInteger
	 * @return the {@link ModuleState}s corresponding to the given mask
	 */
	public static EnumSet<ModuleState> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}

	/**
	 * Returns an EnumSet for an integer mask, where each bit that is set will be an included value.
	 *
	 * @param mask the bit mask to convert
	 * @return the {@link ModuleState}s corresponding to the given mask
	 */
	public static EnumSet<ModuleState> getSet(int mask) {
		final List<ModuleState> res = new ArrayList<ModuleState>();
		for (ModuleState l : values()) {
			// A constant counts when all of its bits are set in mask, so Uninitialized (0) always
			// matches. Mask 5 yields Uninitialized, Initializing and Missing.
			if ((mask & l.value) == l.value) {
				res.add(l);
			}
		}
		// res is never empty because Uninitialized always matches, so copyOf never meets the empty
		// collection it rejects.
		return EnumSet.copyOf(res);
	}

	/**
	 * The integer value of this {@link ModuleState}
	 *
	 * @return the int value of {@link ModuleState}
	 */
	@Override
	public int getValue() {
		return value;
	}

	/**
	 * Get a new {@link Builder} instance for {@link ModuleState}
	 *
	 * @return the {@link Builder}
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Builder toBuilder() {
		final Builder b = builder();
		// This call cannot throw, because getValue() always returns a value held in map.
		b.setValue(getValue());
		return b;
	}

	/**
	 * Builder for creating instances of {@link ModuleState}.
	 */
	public static class Builder implements Enumeration.Builder {
		private ModuleState value;

		private Builder() {
			super();
		}

		/**
		 * The built instance of {@link ModuleState}
		 *
		 * @return the instance of {@link ModuleState}
		 */
		@Override
		public ModuleState build() {
			// Returns null when setValue was never called.
			return value;
		}

		/**
		 * Sets the {@link ModuleState} to the specified value
		 *
		 * @param value the value to set
		 * @return this builder
		 */
		@Override
		public Builder setValue(int value) {
			this.value = valueOf(value);
			// After a rejected value the builder holds null, so a later build() returns null
			// rather than the earlier constant.
			if (this.value == null) {
				throw new IllegalArgumentException("Unknown enum ModuleState int value: " + value);
			}

			return this;
		}
	}
}
