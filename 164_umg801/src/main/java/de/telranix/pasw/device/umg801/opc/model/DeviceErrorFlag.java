/*
 * Models the device error flags as an OPC UA enumeration whose 21 constants each carry an int code
 * from 0 to 20. The static initializer builds an EnumerationSpecification that repeats each
 * code-to-name pair for the type with node id 476. A lookup map from code to constant supports the
 * valueOf overloads, and the Builder uses those overloads to turn a raw int back into a constant.
 * getMask and getSet convert between a collection of constants and an int formed by OR-ing their
 * codes.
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
 * This id must match the one passed to setTypeId below and the one returned by
 * DataTypeIdsInit.initDeviceErrorFlag, so that the annotation, the specification and the id
 * factory all name the same type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=476")
public enum DeviceErrorFlag implements Enumeration {
	/**
	 * Calibration Data Missing 
	 */
	Device_NoAdjustage(0),
	/**
	 * Configuration Data Missing 
	 */
	Device_NoConfiguration(1),
	/**
	 * No Frequency Reference 
	 */
	Device_NoFrequency(2),
	/**
	 * Sense input over range 
	 */
	Device_OverRange(3),
	/**
	 * Internal Storage full 
	 */
	Device_StorageFull(4),
	/**
	 * Time Zone Data Invalid 
	 */
	Device_TimeZone(5),
	/**
	 * Update Failed 
	 */
	Device_UpdateFailed(6),
	/**
	 * Update Reboot Failed 
	 */
	Device_UpdateRebootFailed(7),
	/**
	 * Input Module Missing 
	 */
	Module_Missing(8),
	/**
	 * Input Module Lost 
	 */
	Module_Lost(9),
	/**
	 * Input Module Poor Communication 
	 */
	Module_PoorCommunication(10),
	/**
	 * Sense input over range 
	 */
	Module_OverRange(11),
	/**
	 * Battery 
	 */
	Device_Battery(12),
	/**
	 * Clock Reset 
	 */
	Device_TimeLost(13),
	/**
	 * Configuration Database Error 
	 */
	Device_ConfigDB(14),
	/**
	 * Recording Database Error 
	 */
	Device_RecordingsDB(15),
	/**
	 * Persistence Database Error 
	 */
	Device_PersistenceDB(16),
	/**
	 * Calibration Data Missing 
	 */
	Module_NoAdjustage(17),
	/**
	 * Energy Database Error 
	 */
	Device_EnergyDB(18),
	/**
	 * Bus Capacity Exceeded 
	 */
	Module_BusCapacityExceeded(19),
	/**
	 * RTC defective 
	 */
	Device_RtcFail(20),
	;

	final public static EnumerationSpecification SPECIFICATION;

	public final static EnumSet<DeviceErrorFlag> NONE = EnumSet.noneOf(DeviceErrorFlag.class);
	public final static EnumSet<DeviceErrorFlag> ALL = EnumSet.allOf(DeviceErrorFlag.class);

	static {
		// Each addMapping call must repeat the code and the exact constant name declared above.
		// The specification is built independently of the enum constants, so a renamed or
		// renumbered constant has to be changed in both places.
		EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("DeviceErrorFlag");
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=476")));
		b.addMapping(0, "Device_NoAdjustage");
		b.addMapping(1, "Device_NoConfiguration");
		b.addMapping(2, "Device_NoFrequency");
		b.addMapping(3, "Device_OverRange");
		b.addMapping(4, "Device_StorageFull");
		b.addMapping(5, "Device_TimeZone");
		b.addMapping(6, "Device_UpdateFailed");
		b.addMapping(7, "Device_UpdateRebootFailed");
		b.addMapping(8, "Module_Missing");
		b.addMapping(9, "Module_Lost");
		b.addMapping(10, "Module_PoorCommunication");
		b.addMapping(11, "Module_OverRange");
		b.addMapping(12, "Device_Battery");
		b.addMapping(13, "Device_TimeLost");
		b.addMapping(14, "Device_ConfigDB");
		b.addMapping(15, "Device_RecordingsDB");
		b.addMapping(16, "Device_PersistenceDB");
		b.addMapping(17, "Module_NoAdjustage");
		b.addMapping(18, "Device_EnergyDB");
		b.addMapping(19, "Module_BusCapacityExceeded");
		b.addMapping(20, "Device_RtcFail");
		SPECIFICATION = b.build();
	}

	private final int value;

	DeviceErrorFlag(int value)	{
		this.value = value;
	}

	public EnumerationSpecification specification() {
		return SPECIFICATION;
	}

	/**
	 * Filled in a separate static block that runs after the constants exist. Each code maps to
	 * exactly one constant because the codes 0 to 20 are distinct.
	 */
	private static final Map<Integer, DeviceErrorFlag> map = new HashMap<>();

	static {
		for (DeviceErrorFlag i : values()) {
			map.put(i.value, i);
		}
	}

	/**
	 * Returns null, rather than throwing, for a code that has no constant. For example,
	 * valueOf(21) returns null.
	 */
	public static DeviceErrorFlag valueOf(int value) {
		return map.get(value);
	}

	/**
	 * A null argument yields null before unboxing, which avoids a NullPointerException from
	 * intValue.
	 */
	public static DeviceErrorFlag valueOf(Integer value) {
		return (value == null) ? null : valueOf(value.intValue());
	}

	public static DeviceErrorFlag valueOf(UnsignedInteger value) {
		return (value == null) ? null : valueOf(value.intValue());
	}

	/**
	 * Produces an array of the same length, with position i holding the constant for value[i]. An
	 * unknown code becomes a null entry, and for the Integer and UnsignedInteger overloads a null
	 * element also becomes null.
	 */
	public static DeviceErrorFlag[] valueOf(int[] value) {
		DeviceErrorFlag[] result = new DeviceErrorFlag[value.length];
		for(int i = 0; i < value.length; i++)
			result[i] = DeviceErrorFlag.valueOf(value[i]);
		return result;
	}
	public static DeviceErrorFlag[] valueOf(Integer[] value) {
		DeviceErrorFlag[] result = new DeviceErrorFlag[value.length];
		for(int i = 0; i < value.length; i++)
			result[i] = DeviceErrorFlag.valueOf(value[i]);
		return result;
	}
	public static DeviceErrorFlag[] valueOf(UnsignedInteger[] value) {
		DeviceErrorFlag[] result = new DeviceErrorFlag[value.length];
		for(int i = 0; i < value.length; i++)
			result[i] = DeviceErrorFlag.valueOf(value[i]);
		return result;
	}
	/**
	 * ORs the codes together. For example, Device_NoFrequency (2) and Device_OverRange (3) give
	 * 2|3 = 3. An empty argument gives 0, and OR-ing all 21 codes gives 31.
	 */
	public static UnsignedInteger getMask(DeviceErrorFlag ...list) {
		int result = 0;
		for(DeviceErrorFlag c: list)
			result |= c.value;
		return UnsignedInteger.getFromBits(result);
	}
	public static UnsignedInteger getMask(Collection<DeviceErrorFlag> list) {
		int result = 0;
		for(DeviceErrorFlag c: list)
			result |= c.value;
		return UnsignedInteger.getFromBits(result);
	}
	public static EnumSet<DeviceErrorFlag> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}
	/**
	 * Selects each constant whose code has all of its bits set in the mask. For example, getSet(3)
	 * returns the constants with codes 0, 1, 2 and 3. Code 0 passes for every mask, so res always
	 * holds Device_NoAdjustage and is never empty, which EnumSet.copyOf requires.
	 */
	public static EnumSet<DeviceErrorFlag> getSet(int mask) {
		List<DeviceErrorFlag> res = new ArrayList<>();
		for(DeviceErrorFlag l: values()) {
			if ((mask & l.value) == l.value)
				res.add(l);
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
		Builder b = builder();
		b.setValue(getValue());
		return b;
	}

	public static class Builder implements Enumeration.Builder {
		private DeviceErrorFlag value;

		private Builder() { }

		/**
		 * Returns null if setValue was never called, because the field starts out null.
		 */
		@Override
		public DeviceErrorFlag build() {
			return value;
		}

		/**
		 * Unlike valueOf, rejects an unknown code by throwing IllegalArgumentException, so a
		 * successful call always leaves a non-null constant to build.
		 */
		@Override
		public Builder setValue(int value) {
			this.value = DeviceErrorFlag.valueOf(value);
			if (this.value == null)
				throw new IllegalArgumentException("Unknown enum DeviceErrorFlag int value: "+value);
			return this;
		}
	}
}
