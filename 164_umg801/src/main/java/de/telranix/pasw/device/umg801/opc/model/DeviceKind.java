/*
 * Converts between the device kinds and the integer codes that OPC UA uses for this enumeration. A
 * static block builds the type specification and a map from code to constant. The valueOf
 * overloads, the mask helpers and the Builder all work through that map or through the stored
 * code. S5A has code 0, and that shapes how the mask helpers behave.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=233")
public enum DeviceKind implements Enumeration {
	/**
	 * The number in brackets is the wire code, not the ordinal: Undefined is 1 and S5A is 0, so
	 * ordinal() cannot stand in for getValue().
	 */
	Undefined(1),
	S5A(0);
	public static final EnumerationSpecification SPECIFICATION;
	public static final EnumSet<DeviceKind> NONE = EnumSet.noneOf(DeviceKind.class);
	public static final EnumSet<DeviceKind> ALL = EnumSet.allOf(DeviceKind.class);
	private final int value;
	private static final Map<Integer, DeviceKind> map;
	static {
		final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("DeviceKind");
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=233")));
		// These mappings must match the constructor codes above; a constant added without a
		// matching line here is missing from SPECIFICATION.
		b.addMapping(1, "Undefined");
		b.addMapping(0, "S5A");
		SPECIFICATION = b.build();
		map = new HashMap<Integer, DeviceKind>();
		// Enum constants are built before this static block runs, so values() is complete here; if
		// two constants shared a code, the later one would replace the earlier in the map.
		for(final DeviceKind i: values()) {
			map.put(i.value, i);
		}
	}
	DeviceKind(int v) { this.value = v; }
	public EnumerationSpecification specification() { return SPECIFICATION; }
	/**
	 * Returns null rather than throwing for a code with no constant, such as 2; the array
	 * overloads keep that null in the matching slot.
	 */
	public static DeviceKind valueOf(int value) { return map.get(value); }
	public static DeviceKind valueOf(Integer value) { return value == null? null: valueOf(value.intValue()); }
	public static DeviceKind valueOf(UnsignedInteger value) { return value == null? null: valueOf(value.intValue()); }
	public static DeviceKind[] valueOf(int[] value) {
		final DeviceKind[] result = new DeviceKind[value.length];
		for(int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}
	public static DeviceKind[] valueOf(Integer[] value) {
		final DeviceKind[] result = new DeviceKind[value.length];
		for(int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}
	public static DeviceKind[] valueOf(UnsignedInteger[] value) {
		final DeviceKind[] result = new DeviceKind[value.length];
		for(int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}
	public static UnsignedInteger getMask(DeviceKind... list) {
		int result = 0;
		for(final DeviceKind c: list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}
	public static UnsignedInteger getMask(Collection<DeviceKind> list) {
		int result = 0;
		for(final DeviceKind c: list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}
	public static EnumSet<DeviceKind> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}
	public static EnumSet<DeviceKind> getSet(int mask) {
		final List<DeviceKind> res = new ArrayList<DeviceKind>();
		for(DeviceKind l : values()) {
			// A constant with code 0 passes this test for any mask, so S5A is in every result:
			// getSet(0) gives {S5A} and getSet(1) gives {Undefined, S5A}. This also keeps res
			// non-empty, which EnumSet.copyOf requires.
			if((mask & l.value) == l.value) {
				res.add(l);
			}
		}
		return EnumSet.copyOf(res);
	}
	public int getValue() { return value; }
	public static DeviceKind.Builder builder() { return new DeviceKind.Builder(); }
	public DeviceKind.Builder toBuilder() {
		final DeviceKind.Builder b = builder();
		b.setValue(getValue());
		return b;
	}
	public static class Builder implements Enumeration.Builder {
		private DeviceKind value;
		private Builder() { }
		/**
		 * Returns null if setValue was never called; setValue rejects unknown codes with
		 * IllegalArgumentException instead of storing null.
		 */
		public DeviceKind build() { return this.value; }
		public DeviceKind.Builder setValue(int value) {
			this.value = DeviceKind.valueOf(value);
			if(this.value == null) {
				throw new IllegalArgumentException("Unknown enum DeviceKind int value: " + value);
			}
			return this;
		}
	}
}
