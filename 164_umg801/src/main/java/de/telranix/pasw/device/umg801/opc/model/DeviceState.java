/*
 * Converts between the device operating states and the integer codes that OPC UA uses for this
 * enumeration. The codes run from 0 to 4 in the order Unitialized, Initializing_Device,
 * Initializing_Modules, Operating and Error. A static block builds the type specification and a
 * map from code to constant. valueOf, the mask helpers and the Builder all use that map or the
 * stored code.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=475")
public enum DeviceState implements Enumeration {
	/**
	 * Codes equal the ordinals here, but the map and the masks use the stored value, not
	 * ordinal().
	 */
	Unitialized(0),
	Initializing_Device(1),
	Initializing_Modules(2),
	Operating(3),
	Error(4);
	public static final EnumerationSpecification SPECIFICATION;
	public static final EnumSet<DeviceState> NONE = EnumSet.noneOf(DeviceState.class);
	public static final EnumSet<DeviceState> ALL = EnumSet.allOf(DeviceState.class);
	private final int value;
	private static final Map<Integer, DeviceState> map;
	static {
		final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("DeviceState");
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=475")));
		// Each mapping pairs the same code and name as a constant above; adding a state needs a
		// line here too, or SPECIFICATION will not list it.
		b.addMapping(0, "Unitialized");
		b.addMapping(1, "Initializing_Device");
		b.addMapping(2, "Initializing_Modules");
		b.addMapping(3, "Operating");
		b.addMapping(4, "Error");
		SPECIFICATION = b.build();
		map = new HashMap<Integer, DeviceState>();
		for(final DeviceState i: values()) {
			map.put(i.value, i);
		}
	}
	DeviceState(int v) { this.value = v; }
	public EnumerationSpecification specification() { return SPECIFICATION; }
	/**
	 * Looks the code up in the map, so an unknown code such as 5 or -1 gives null rather than an
	 * exception.
	 */
	public static DeviceState valueOf(int value) { return map.get(value); }
	public static DeviceState valueOf(Integer value) { return value == null? null: valueOf(value.intValue()); }
	public static DeviceState valueOf(UnsignedInteger value) { return value == null? null: valueOf(value.intValue()); }
	/**
	 * The array overloads convert element by element and keep null for each unknown code, so the
	 * result always has the input's length; a null array throws NullPointerException.
	 */
	public static DeviceState[] valueOf(int[] value) {
		final DeviceState[] result = new DeviceState[value.length];
		for(int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}
	public static DeviceState[] valueOf(Integer[] value) {
		final DeviceState[] result = new DeviceState[value.length];
		for(int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}
	public static DeviceState[] valueOf(UnsignedInteger[] value) {
		final DeviceState[] result = new DeviceState[value.length];
		for(int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}
	public static UnsignedInteger getMask(DeviceState... list) {
		int result = 0;
		for(final DeviceState c: list) {
			result |= c.value;
		}
		// Codes are combined with OR, not set as separate bits: getMask(Operating, Error) is 3 | 4
		// = 7.
		return UnsignedInteger.getFromBits(result);
	}
	public static UnsignedInteger getMask(Collection<DeviceState> list) {
		int result = 0;
		for(final DeviceState c: list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}
	public static EnumSet<DeviceState> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}
	public static EnumSet<DeviceState> getSet(int mask) {
		final List<DeviceState> res = new ArrayList<DeviceState>();
		for(DeviceState l : values()) {
			// Unitialized has code 0 and so matches any mask, which keeps res non-empty for
			// EnumSet.copyOf. With a mask of 7 every test passes (7 & 3 is 3, 7 & 4 is 4), so
			// getSet(7) returns all five states.
			if((mask & l.value) == l.value) {
				res.add(l);
			}
		}
		return EnumSet.copyOf(res);
	}
	public int getValue() { return value; }
	public static DeviceState.Builder builder() { return new DeviceState.Builder(); }
	public DeviceState.Builder toBuilder() {
		final DeviceState.Builder b = builder();
		b.setValue(getValue());
		return b;
	}
	public static class Builder implements Enumeration.Builder {
		private DeviceState value;
		private Builder() { }
		public DeviceState build() { return this.value; }
		/**
		 * Throws IllegalArgumentException for an unknown code, so a Builder holds null before its
		 * first setValue call and only a known state after it.
		 */
		public DeviceState.Builder setValue(int value) {
			this.value = DeviceState.valueOf(value);
			if(this.value == null) {
				throw new IllegalArgumentException("Unknown enum DeviceState int value: " + value);
			}
			return this;
		}
	}
}
