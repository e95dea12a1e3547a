/*
 * Maps the three calculation methods to the integer codes 0, 1 and 2 used by the OPC UA model, and
 * maps those codes back to constants. Loading the class first records the code and name pairs in
 * an EnumerationSpecification, then fills a map from code to constant. Every valueOf overload,
 * including the array forms, resolves codes through that map. getMask and getSet pack constants
 * into an unsigned bit word and unpack them. The Builder converts a code to a constant and throws
 * for a code that has no constant.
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
 * Method used to incorporate the values or part values.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3034")
public enum CalculationMethod implements Enumeration {
	/**
	 * Sum of the values.
	 */
	Sum(0),
	/**
	 * Average of the values.
	 */
	Average(1),
	/**
	 * Quotient of the values.
	 */
	Quotient(2);

	/**
	 * Shared by every constant through specification(); assigned in the static block below.
	 */
	public static final EnumerationSpecification SPECIFICATION;
	public static final EnumSet<CalculationMethod> NONE = EnumSet.noneOf(CalculationMethod.class);
	public static final EnumSet<CalculationMethod> ALL = EnumSet.allOf(CalculationMethod.class);
	static {
		// Each code and name pair here must match a constant declaration, otherwise the
		// specification and valueOf decode a code differently.
		EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("CalculationMethod");
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3034")));
		b.addMapping(0, "Sum");
		b.addMapping(1, "Average");
		b.addMapping(2, "Quotient");
		SPECIFICATION = b.build();
	}

	public EnumerationSpecification specification() {
		return SPECIFICATION;
	}

	/**
	 * Populated from values() in the next static block; enum constants are created before it, so
	 * their constructor must not read it.
	 */
	private static final Map<Integer, CalculationMethod> map = new HashMap<Integer, CalculationMethod>();
	static {
		for (CalculationMethod i : values()) {
			map.put(i.value, i);
		}
	}

	/**
	 * Unknown codes such as 3 give null, not an exception.
	 */
	public static CalculationMethod valueOf(int value) {
		return map.get(value);
	}

	public static CalculationMethod valueOf(Integer value) {
		return value == null ? null : valueOf(value.intValue());
	}

	public static CalculationMethod valueOf(UnsignedInteger value) {
		return value == null ? null : valueOf(value.intValue());
	}

	public static CalculationMethod[] valueOf(int[] value) {
		CalculationMethod[] result = new CalculationMethod[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	 * Null elements, like unknown codes, produce null at the same index; a null array throws
	 * NullPointerException.
	 */
	public static CalculationMethod[] valueOf(Integer[] value) {
		CalculationMethod[] result = new CalculationMethod[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static CalculationMethod[] valueOf(UnsignedInteger[] value) {
		CalculationMethod[] result = new CalculationMethod[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	 * Bitwise OR of the codes, for example Average and Quotient give 1 | 2 = 3; Sum adds nothing
	 * because its code is 0.
	 */
	public static UnsignedInteger getMask(CalculationMethod ... list) {
		int result = 0;
		for (CalculationMethod c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	public static UnsignedInteger getMask(Collection<CalculationMethod> list) {
		int result = 0;
		for (CalculationMethod c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	public static EnumSet<CalculationMethod> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}

	/**
	 * Includes a constant when (mask & code) equals its code. Sum has code 0 and passes for any
	 * mask, so the list is never empty when EnumSet.copyOf copies it.
	 */
	public static EnumSet<CalculationMethod> getSet(int mask) {
		List<CalculationMethod> res = new ArrayList<CalculationMethod>();
		for (CalculationMethod l : CalculationMethod.values()) {
			if ((mask & l.value) == l.value) res.add(l);
		}
		return EnumSet.copyOf(res);
	}

	private final int value;

	/**
	 * Stores the code that getValue, getMask and the lookup map depend on.
	 */
	private CalculationMethod(int value) {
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

	/**
	 * The constructor is private, so instances come only from builder() or toBuilder().
	 */
	public static class Builder implements Enumeration.Builder {
		private CalculationMethod value;
		private Builder() { }

		@Override
		public CalculationMethod build() {
			return value;
		}

		/**
		 * Stores the constant for the code, or throws IllegalArgumentException when valueOf finds
		 * none, so build() never returns an unchecked code.
		 */
		@Override
		public Builder setValue(int value) {
			this.value = CalculationMethod.valueOf(value);
			if (this.value == null) {
				throw new IllegalArgumentException("Unknown enum CalculationMethod int value: " + value);
			}
			return this;
		}
	}
}
