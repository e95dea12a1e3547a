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
 * An enumeration describing the different module types
 * <p>The module type describes which kind of Module is plugged in the UMG801.</p>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=127")
public enum ModuleKind implements Enumeration {
	/**
	 * <p>undefined or not installed</p>
	 */
	Undefined(0),
	/**
	 * <p>8 CT module, 5A</p>
	 */
	CT8_5A(1),
	/**
	 * <p>14 DI</p>
	 */
	DI_14(2),
	/**
	 * <p>24 CT module, 0,25A</p>
	 */
	CT24_LP(3),
	/**
	 * <p>8 CT module, 0,25A</p>
	 */
	CT8_LP(4),
	/**
	 * <p>12 CT module, Split core transformers</p>
	 */
	CT12_SVD(5);

	/**
	 * {@link EnumerationSpecification} for the type
	 */
	public static final EnumerationSpecification SPECIFICATION;

	/**
	 * An {@link EnumSet} with no values
	 */
	public static final EnumSet<ModuleKind> NONE
	= EnumSet.noneOf(ModuleKind.class);

	/**
	 * An {@link EnumSet} with all values
	 */
	public static final EnumSet<ModuleKind> ALL
	= EnumSet.allOf(ModuleKind.class);
	/**
	 * Maps each numeric value to its constant. Values must stay unique, because a repeated value
	 * would let the later constant replace the earlier one here.
	 */
	private static final Map<Integer, ModuleKind> map = new HashMap<>();
	static {
		// The enum constants already exist when this block runs, so values() returns every
		// constant here.
		for (ModuleKind i : values()) {
			map.put(i.value, i);
		}
		final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("ModuleKind");
		b.setJavaClass(ModuleKind.class);
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=127")));
		// Each constant needs its own mapping line. The loop above picks up new constants by
		// itself, but this list does not.
		b.addMapping(Undefined.getValue(), "Undefined");
		b.addMapping(CT8_5A.getValue(), "CT8_5A");
		b.addMapping(DI_14.getValue(), "DI_14");
		b.addMapping(CT24_LP.getValue(), "CT24_LP");
		b.addMapping(CT8_LP.getValue(), "CT8_LP");
		b.addMapping(CT12_SVD.getValue(), "CT12_SVD");
		// Hands out a fresh Builder on every call, so no builder state is shared between decodes.
		b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
			@Override
			public Builder get() {
				return builder();
			}});
		SPECIFICATION = b.build();
		// Registered only after build(), so the mapping always points at a finished specification.
		InternalUaDataTypeSpecificationMappings.put(ModuleKind.class, SPECIFICATION);
	}

	private final int value;

	private ModuleKind(int value) {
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
	 * Returns the ModuleKind matching the given int value.
	 *
	 * @param value the int value as a signed Java int
	 * @return the matching {@link ModuleKind}
	 */
	public static ModuleKind valueOf(int value) {
		// Returns null for any value that has no constant, for example 6 or -1.
		return map.get(value);
	}

	/**
	 * Returns the ModuleKind matching the given int value.
	 *
	 * @param value the int value as a signed Java int
	 * @return the matching {@link ModuleKind}; or {@code null} when {@code value} is {@code null}
	 */
	public static ModuleKind valueOf(Integer value) {
		return value == null ? null : valueOf(value.intValue());
	}

	/**
	 * Returns the ModuleKind matching the given int value.
	 *
	 * @param value the int value as an UnsignedInteger
	 * @return the matching {@link ModuleKind}; or {@code null} when {@code value} is {@code null}
	 */
	public static ModuleKind valueOf(UnsignedInteger value) {
		// The UnsignedInteger is narrowed to int before the same map lookup.
		return value == null ? null : valueOf(value.intValue());
	}

	/**
	 * Returns the ModuleKinds matching the given int values.
	 *
	 * @param value the int values as signed Java int[]
	 * @return an array of the matching {@link ModuleKind}s
	 */
	public static ModuleKind[] valueOf(int[] value) {
		// The result has the same length as the input, and unknown values become null entries. A
		// null array throws NullPointerException.
		final ModuleKind[] result = new ModuleKind[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	 * Returns the ModuleKinds matching the given int values.
	 *
	 * @param value the int values as signed Java Integer[] (nulls are preserved but converted to {@code null} values)
	 * @return an array of the matching {@link ModuleKind}s with the {@code null} values preserved
	 */
	public static ModuleKind[] valueOf(Integer[] value) {
		final ModuleKind[] result = new ModuleKind[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	 * Returns the ModuleKinds matching the given int values.
	 *
	 * @param value the int values as UnsignedInteger[] (nulls are preserved but converted to {@code null} values)
	 * @return an array of the matching {@link ModuleKind}s with the {@code null} values preserved
	 */
	public static ModuleKind[] valueOf(UnsignedInteger[] value) {
		final ModuleKind[] result = new ModuleKind[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	 * Returns the bit mask for the provided list.
	 *
	 * @param list the {@link ModuleKind}s to combine
	 * @return the bit mask with the given options
	 */
	public static UnsignedInteger getMask(ModuleKind... list) {
		// Raw values are ORed together, not shifted into bits. CT8_5A (1) and DI_14 (2) give 3,
		// and an empty list gives 0.
		int result = 0;
		for (ModuleKind c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	/**
	 * Returns the bit mask for the provided Collection.
	 *
	 * @param list the {@link ModuleKind}s to combine
	 * @return the bit mask with the given options
	 */
	public static UnsignedInteger getMask(Collection<ModuleKind> list) {
		int result = 0;
		for (ModuleKind c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	/**
	 * Returns an EnumSet for an UnsignedInteger mask, where each bit that is set will be an included value.
	 *
	 * @param mask the bit mask to convert as an UnsignedInteger
	 * @return the {@link ModuleKind}s corresponding to the given mask
	 */
	public static EnumSet<ModuleKind> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}

	/**
	 * Returns an EnumSet for an integer mask, where each bit that is set will be an included value.
	 *
	 * @param mask the bit mask to convert
	 * @return the {@link ModuleKind}s corresponding to the given mask
	 */
	public static EnumSet<ModuleKind> getSet(int mask) {
		final List<ModuleKind> res = new ArrayList<ModuleKind>();
		for (ModuleKind l : values()) {
			// A constant counts when all of its bits are set in mask, so Undefined (0) always
			// matches. Mask 5 yields Undefined, CT8_5A, CT8_LP and CT12_SVD.
			if ((mask & l.value) == l.value) {
				res.add(l);
			}
		}
		// res is never empty because Undefined always matches, so copyOf never meets the empty
		// collection it rejects.
		return EnumSet.copyOf(res);
	}

	/**
	 * The integer value of this {@link ModuleKind}
	 *
	 * @return the int value of {@link ModuleKind}
	 */
	@Override
	public int getValue() {
		return value;
	}

	/**
	 * Get a new {@link Builder} instance for {@link ModuleKind}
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
	 * Builder for creating instances of {@link ModuleKind}.
	 */
	public static class Builder implements Enumeration.Builder {
		private ModuleKind value;

		private Builder() {
			super();
		}

		/**
		 * The built instance of {@link ModuleKind}
		 *
		 * @return the instance of {@link ModuleKind}
		 */
		@Override
		public ModuleKind build() {
			// Returns null when setValue was never called.
			return value;
		}

		/**
		 * Sets the {@link ModuleKind} to the specified value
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
				throw new IllegalArgumentException("Unknown enum ModuleKind int value: " + value);
			}

			return this;
		}
	}
}
