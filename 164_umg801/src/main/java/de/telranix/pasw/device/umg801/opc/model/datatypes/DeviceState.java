/*
 * Maps the DeviceState OPC UA enumeration onto a Java enum of five constants with int codes 0 to 4
 * in declaration order. When the class loads, it fills a code-to-constant map from values() and
 * builds an EnumerationSpecification, which it registers with the SDK's data type mappings. Code
 * lookups go through that map and return null for unknown codes; the Builder instead throws for
 * them. getMask and getSet treat the codes as bits to OR and test.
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
 * This node id string and the one given to setTypeId must change together.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=475")
public enum DeviceState implements Enumeration {
	Unitialized(0),
	Initializing_Device(1),
	Initializing_Modules(2),
	Operating(3),
	Error(4);

	public static final EnumerationSpecification SPECIFICATION;
	public static final EnumSet<DeviceState> NONE = EnumSet.noneOf(DeviceState.class);
	public static final EnumSet<DeviceState> ALL  = EnumSet.allOf(DeviceState.class);

	private static final Map<Integer, DeviceState> map;

	static {
		// The codes are distinct, so every constant gets its own map entry.
		map = new HashMap<Integer, DeviceState>();
		for (DeviceState i : DeviceState.values()) {
			map.put(i.value, i);
		}
		EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("DeviceState");
		b.setJavaClass(DeviceState.class);
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=475")));
		// Each name string here must stay identical to its constant's name, and each code to its
		// constructor argument.
		b.addMapping(0, "Unitialized");
		b.addMapping(1, "Initializing_Device");
		b.addMapping(2, "Initializing_Modules");
		b.addMapping(3, "Operating");
		b.addMapping(4, "Error");
		b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
			@Override
			public Enumeration.Builder get() {
				return DeviceState.builder();
			}
		});
		SPECIFICATION = b.build();
		InternalUaDataTypeSpecificationMappings.put(DeviceState.class, SPECIFICATION);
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

	private DeviceState(int value) {
		this.value = value;
	}

	/**
	 * Returns null for a code outside 0 to 4.
	 */
	public static DeviceState valueOf(int value) {
		return map.get(value);
	}

	public static DeviceState valueOf(Integer value) {
		return value == null ? null : valueOf(value.intValue());
	}

	/**
	 * A null argument returns null rather than failing on intValue.
	 */
	public static DeviceState valueOf(UnsignedInteger value) {
		return value == null ? null : valueOf(value.intValue());
	}

	public static DeviceState[] valueOf(int[] value) {
		DeviceState[] result = new DeviceState[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static DeviceState[] valueOf(Integer[] value) {
		DeviceState[] result = new DeviceState[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static DeviceState[] valueOf(UnsignedInteger[] value) {
		DeviceState[] result = new DeviceState[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	 * ORs the raw codes: Operating (3) with Error (4) gives 3|4 = 7, and Unitialized (0) adds
	 * nothing.
	 */
	public static UnsignedInteger getMask(DeviceState...list) {
		int result = 0x0;
		for( DeviceState c: list) result |= c.value;
		return UnsignedInteger.getFromBits(result);
	}

	public static UnsignedInteger getMask(Collection<DeviceState> list) {
		int result = 0x0;
		for( DeviceState c: list) result |= c.value;
		return UnsignedInteger.getFromBits(result);
	}

	public static EnumSet<DeviceState> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}

	/**
	 * A constant is kept when (mask & code) == code. For example, mask 3 keeps codes 0, 1, 2 and 3
	 * but not Error, because 3 & 4 = 0. Unitialized (0) always passes, so EnumSet.copyOf never
	 * sees an empty list.
	 */
	public static EnumSet<DeviceState> getSet(int mask) {
		List<DeviceState> res = new ArrayList<DeviceState>();
		for (DeviceState l : values()) {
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
		// The code belongs to an existing constant, so setValue succeeds.
		Builder b = builder();
		b.setValue(value);
		return b;
	}

	public static class Builder implements Enumeration.Builder {

		private DeviceState value;

		private Builder() {
		}

		@Override
		public DeviceState build() {
			return value;
		}

		@Override
		public Builder setValue(int value) {
			// The lookup result is stored before the null check, so after the exception the
			// builder holds null.
			this.value = valueOf(value);
			if (this.value == null) {
				throw new IllegalArgumentException("Unknown enum DeviceState int value: " + value);
			}
			return this;
		}
	}
}
