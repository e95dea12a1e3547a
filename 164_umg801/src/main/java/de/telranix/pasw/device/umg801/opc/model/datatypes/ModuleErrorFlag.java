/*
 * Defines the OPC UA enumeration of module error flags, tying five names to the integer codes 0 to
 * 4. At class load the static block builds a lookup from each constant's code and then builds and
 * registers an EnumerationSpecification with the same pairs. The valueOf overloads convert single
 * codes and arrays through that lookup, returning null on a miss, while the Builder throws on a
 * miss. getMask and getSet translate between groups of constants and an integer mask.
 */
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
 * The same node id string appears again in setTypeId below; the two must stay identical.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=477")
@SuppressWarnings("all")
public enum ModuleErrorFlag implements Enumeration {
	NoAdjustage(0),
	Lost(1),
	PoorCommunication(2),
	OverRange(3),
	BusCapacityExceeded(4),
	;

	public static final EnumerationSpecification SPECIFICATION;
	public static final EnumSet<ModuleErrorFlag> NONE = EnumSet.noneOf(ModuleErrorFlag.class);
	public static final EnumSet<ModuleErrorFlag> ALL = EnumSet.allOf(ModuleErrorFlag.class);
	/**
	 * Lookup from code to constant. It works because the enum constants already exist when this
	 * static block runs.
	 */
	private static final Map<Integer,ModuleErrorFlag> map;
	static {
		map = new HashMap<>();
		for (ModuleErrorFlag i : values()) {
			map.put(i.value, i);
		}
		final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("ModuleErrorFlag");
		b.setJavaClass(ModuleErrorFlag.class);
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=477")));
		// These pairs are written out separately from the constructor arguments, so a change to
		// one must be repeated in the other.
		b.addMapping(0, "NoAdjustage");
		b.addMapping(1, "Lost");
		b.addMapping(2, "PoorCommunication");
		b.addMapping(3, "OverRange");
		b.addMapping(4, "BusCapacityExceeded");
		b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
			public Enumeration.Builder get() {
				return ModuleErrorFlag.builder();
			}
		});
		SPECIFICATION = b.build();
		InternalUaDataTypeSpecificationMappings.put(ModuleErrorFlag.class, SPECIFICATION);
	}

	private final int value;

	ModuleErrorFlag(int value) {
		this.value = value;
	}

	public EnumerationSpecification specification() {
		return SPECIFICATION;
	}

	/**
	 * Returns null for a code that no constant carries, e.g. 9.
	 */
	public static ModuleErrorFlag valueOf(int value) {
		return map.get(value);
	}

	/**
	 * A null Integer yields null before any unboxing is attempted.
	 */
	public static ModuleErrorFlag valueOf(Integer value) {
		return value == null ? null : valueOf((int) value);
	}

	public static ModuleErrorFlag valueOf(UnsignedInteger value) {
		return value == null ? null : valueOf(value.intValue());
	}

	/**
	 * The output keeps the input length; an unknown code leaves a null entry instead of failing.
	 */
	public static ModuleErrorFlag[] valueOf(int[] value) {
		final ModuleErrorFlag[] result = new ModuleErrorFlag[value.length];
		for (int i=0; i<value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static ModuleErrorFlag[] valueOf(Integer[] value) {
		final ModuleErrorFlag[] result = new ModuleErrorFlag[value.length];
		for (int i=0; i<value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static ModuleErrorFlag[] valueOf(UnsignedInteger[] value) {
		final ModuleErrorFlag[] result = new ModuleErrorFlag[value.length];
		for (int i=0; i<value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	 * ORs together the constants' codes, e.g. Lost with BusCapacityExceeded gives 1|4 = 5. With no
	 * arguments the mask is 0.
	 */
	public static UnsignedInteger getMask(ModuleErrorFlag ... list) {
		int result = 0;
		for (final ModuleErrorFlag c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	public static UnsignedInteger getMask(Collection<ModuleErrorFlag> list) {
		int result = 0;
		for (final ModuleErrorFlag c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	/**
	 * Passing a null mask fails with a NullPointerException from intValue.
	 */
	public static EnumSet<ModuleErrorFlag> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}

	/**
	 * A constant is included when mask & code equals its code. For 5: NoAdjustage (0) always
	 * matches, Lost matches (5&1=1), PoorCommunication does not (5&2=0), OverRange does not
	 * (5&3=1, not 3), and BusCapacityExceeded matches (5&4=4). The code-0 constant keeps the list
	 * non-empty for EnumSet.copyOf.
	 */
	public static EnumSet<ModuleErrorFlag> getSet(int mask) {
		final List<ModuleErrorFlag> res = new ArrayList<>();
		for (final ModuleErrorFlag l : values()) {
			if ((mask & l.value) == l.value) {
				res.add(l);
			}
		}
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
		final Builder b = builder();
		b.setValue(getValue());
		return b;
	}

	/**
	 * Its constructor is private, so builder() is the only way in; build() gives null until
	 * setValue succeeds.
	 */
	public static class Builder implements Enumeration.Builder {

		private ModuleErrorFlag value;

		private Builder() {
			super();
		}


		@Override
		public ModuleErrorFlag build() {
			return value;
		}

		@Override
		public Builder setValue(int value) {
			// A code with no constant raises IllegalArgumentException and the builder keeps no
			// value for it.
			this.value = ModuleErrorFlag.valueOf(value);
			if (this.value == null) {
				throw new IllegalArgumentException("Unknown enum ModuleErrorFlag int value: "+value);
			}
			return this;
		}

	}
}
