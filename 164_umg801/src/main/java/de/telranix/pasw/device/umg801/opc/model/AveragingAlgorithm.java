/*
 * Converts between the averaging choices and the integer codes 0 to 3 that OPC UA transfers for
 * this enumeration. Class loading builds an EnumerationSpecification with the same code and name
 * pairs, then fills a lookup map from code to constant. The valueOf overloads resolve codes
 * through that map, getMask and getSet convert between constants and an unsigned bit word, and the
 * nested Builder turns a code into a constant but rejects unknown codes.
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
 * Algorithm to form the average.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3028")
public enum AveragingAlgorithm implements Enumeration {
	/**
	 * Average continuous values using the arithmetic mean.
	 */
	Arithmetic(0),
	/**
	 * Average continuous values using the rms value.
	 */
	Rms(1),
	/**
	 * Average discrete values using the arithmetic mean.
	 */
	Arithmetic_Discrete(2),
	/**
	 * Average discrete values using the rms value.
	 */
	Rms_Discrete(3);

	/**
	 * Describes this enumeration to the SDK type dictionary; it is built once in the static block
	 * below, and every constant returns it from specification().
	 */
	public static final EnumerationSpecification SPECIFICATION;
	public static final EnumSet<AveragingAlgorithm> NONE = EnumSet.noneOf(AveragingAlgorithm.class);
	public static final EnumSet<AveragingAlgorithm> ALL = EnumSet.allOf(AveragingAlgorithm.class);
	static {
		// The mappings must pair the same codes and names as the constant declarations, otherwise
		// the specification and valueOf disagree about a code.
		EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("AveragingAlgorithm");
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3028")));
		b.addMapping(0, "Arithmetic");
		b.addMapping(1, "Rms");
		b.addMapping(2, "Arithmetic_Discrete");
		b.addMapping(3, "Rms_Discrete");
		SPECIFICATION = b.build();
	}

	public EnumerationSpecification specification() {
		return SPECIFICATION;
	}

	/**
	 * Filled by the static block that follows, which runs after all constants are created, so a
	 * constant's constructor cannot use this map.
	 */
	private static final Map<Integer, AveragingAlgorithm> map = new HashMap<Integer, AveragingAlgorithm>();
	static {
		for (AveragingAlgorithm i : values()) {
			map.put(i.value, i);
		}
	}

	/**
	 * Returns null instead of throwing for a code that has no constant, for example 4 or -1.
	 */
	public static AveragingAlgorithm valueOf(int value) {
		return map.get(value);
	}

	public static AveragingAlgorithm valueOf(Integer value) {
		return value == null ? null : valueOf(value.intValue());
	}

	public static AveragingAlgorithm valueOf(UnsignedInteger value) {
		return value == null ? null : valueOf(value.intValue());
	}

	/**
	 * Converts element by element and keeps positions; unknown codes become null entries, and a
	 * null array throws NullPointerException when its length is read.
	 */
	public static AveragingAlgorithm[] valueOf(int[] value) {
		AveragingAlgorithm[] result = new AveragingAlgorithm[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static AveragingAlgorithm[] valueOf(Integer[] value) {
		AveragingAlgorithm[] result = new AveragingAlgorithm[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static AveragingAlgorithm[] valueOf(UnsignedInteger[] value) {
		AveragingAlgorithm[] result = new AveragingAlgorithm[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	 * ORs the constants' codes together, so Rms and Rms_Discrete give 1 | 3 = 3, and an empty
	 * argument gives 0.
	 */
	public static UnsignedInteger getMask(AveragingAlgorithm ... list) {
		int result = 0;
		for (AveragingAlgorithm c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	public static UnsignedInteger getMask(Collection<AveragingAlgorithm> list) {
		int result = 0;
		for (AveragingAlgorithm c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	public static EnumSet<AveragingAlgorithm> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}

	/**
	 * Keeps each constant whose code bits are all set in mask. Arithmetic has code 0 and passes
	 * for every mask, so the list given to EnumSet.copyOf, which rejects an empty collection, is
	 * never empty.
	 */
	public static EnumSet<AveragingAlgorithm> getSet(int mask) {
		List<AveragingAlgorithm> res = new ArrayList<AveragingAlgorithm>();
		for (AveragingAlgorithm l : AveragingAlgorithm.values()) {
			if ((mask & l.value) == l.value) res.add(l);
		}
		return EnumSet.copyOf(res);
	}

	private final int value;

	private AveragingAlgorithm(int value) {
		this.value = value;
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
		b.setValue(getValue());
		return b;
	}

	public static class Builder implements Enumeration.Builder {
		private AveragingAlgorithm value;
		private Builder() { }

		@Override
		public AveragingAlgorithm build() {
			return value;
		}

		/**
		 * Throws IllegalArgumentException for a code with no constant; build() returns null only
		 * if this was never called.
		 */
		@Override
		public Builder setValue(int value) {
			this.value = AveragingAlgorithm.valueOf(value);
			if (this.value == null) {
				throw new IllegalArgumentException("Unknown enum AveragingAlgorithm int value: " + value);
			}
			return this;
		}
	}
}
