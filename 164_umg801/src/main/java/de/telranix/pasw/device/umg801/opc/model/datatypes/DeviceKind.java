/*
 * Maps the DeviceKind OPC UA enumeration onto a Java enum of three constants. Their int codes (1,
 * 0, 2) do not follow declaration order. When the class loads, it fills a code-to-constant map and
 * builds and registers an EnumerationSpecification whose mappings repeat those codes and names.
 * valueOf, getMask, getSet and the nested Builder all go through the code, never the ordinal.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=233")
public enum DeviceKind implements Enumeration {
	/**
	 * Undefined is declared first, so its ordinal is 0 but its code is 1; S5A has ordinal 1 and
	 * code 0. values(), ALL and every EnumSet iterate in ordinal order, so Undefined comes first.
	 */
	Undefined(1),
	S5A(0),
	S800(2);

	public static final EnumerationSpecification SPECIFICATION;
	public static final EnumSet<DeviceKind> NONE = EnumSet.noneOf(DeviceKind.class);
	public static final EnumSet<DeviceKind> ALL  = EnumSet.allOf(DeviceKind.class);

	private static final Map<Integer, DeviceKind> map;

	static {
		map = new HashMap<Integer, DeviceKind>();
		for (DeviceKind i : DeviceKind.values()) {
			map.put(i.value, i);
		}
		EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("DeviceKind");
		b.setJavaClass(DeviceKind.class);
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=233")));
		// The mappings must carry the same code-name pairs as the constructors; the order they are
		// added in does not have to follow the codes.
		b.addMapping(1, "Undefined");
		b.addMapping(0, "S5A");
		b.addMapping(2, "S800");
		b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
			@Override
			public Enumeration.Builder get() {
				return DeviceKind.builder();
			}
		});
		SPECIFICATION = b.build();
		InternalUaDataTypeSpecificationMappings.put(DeviceKind.class, SPECIFICATION);
	}

	/**
	 * Get the UA EnumerationSpecification for this enumeration
	 *
	 * @return the enumeration specification
	 */
	@Override
	public EnumerationSpecification specification() {
		return SPECIFICATION;
	}

	private final int value;

	private DeviceKind(int value) {
		this.value = value;
	}

	/**
	 * A code with no constant, such as 3, yields null.
	 */
	public static DeviceKind valueOf(int value) {
		return map.get(value);
	}

	public static DeviceKind valueOf(Integer value) {
		return value == null ? null : valueOf(value.intValue());
	}

	public static DeviceKind valueOf(UnsignedInteger value) {
		return value == null ? null : valueOf(value.intValue());
	}

	public static DeviceKind[] valueOf(int[] value) {
		DeviceKind[] result = new DeviceKind[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static DeviceKind[] valueOf(Integer[] value) {
		DeviceKind[] result = new DeviceKind[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static DeviceKind[] valueOf(UnsignedInteger[] value) {
		DeviceKind[] result = new DeviceKind[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	 * S5A's code is 0 and contributes nothing, so getMask(S5A) equals getMask() at 0, while
	 * getMask(Undefined, S800) is 1|2 = 3.
	 */
	public static UnsignedInteger getMask(DeviceKind...list) {
		int result = 0x0;
		for( DeviceKind c: list) result |= c.value;
		return UnsignedInteger.getFromBits(result);
	}

	public static UnsignedInteger getMask(Collection<DeviceKind> list) {
		int result = 0x0;
		for( DeviceKind c: list) result |= c.value;
		return UnsignedInteger.getFromBits(result);
	}

	public static EnumSet<DeviceKind> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}

	/**
	 * S5A's code 0 always passes, so EnumSet.copyOf never receives an empty list. For example,
	 * mask 2 yields S5A and S800, and Undefined is excluded because 2 & 1 = 0.
	 */
	public static EnumSet<DeviceKind> getSet(int mask) {
		List<DeviceKind> res = new ArrayList<DeviceKind>();
		for (DeviceKind l : values()) {
			if ( (mask & l.value) == l.value ) res.add(l);
		}
		return EnumSet.copyOf(res);
	}

	public int getValue() {
		return this.value;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public Builder toBuilder() {
		Builder b = builder();
		b.setValue(value);
		return b;
	}

	public static class Builder implements Enumeration.Builder {

		private DeviceKind value;

		private Builder() {
		}

		@Override
		public DeviceKind build() {
			return value;
		}

		@Override
		public Builder setValue(int value) {
			// An unknown code leaves the field null and then throws, so build() after a failed
			// call returns null.
			this.value = valueOf(value);
			if (this.value == null) {
				throw new IllegalArgumentException("Unknown enum DeviceKind int value: " + value);
			}
			return this;
		}
	}
}
