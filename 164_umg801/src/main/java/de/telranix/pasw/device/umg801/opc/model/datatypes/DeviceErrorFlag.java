/*
 * Maps the DeviceErrorFlag OPC UA enumeration onto a Java enum of 22 constants, each with a fixed
 * int code from 0 to 21. When the class loads, it builds a code-to-constant map and an
 * EnumerationSpecification, then registers that specification with the SDK's data type mappings.
 * The codes and names given to the specification must match the constructor arguments. The valueOf
 * overloads turn int, Integer and UnsignedInteger codes (single or in arrays) into constants.
 * getMask and getSet convert between constants and one OR-combined integer, and the nested Builder
 * resolves an int code for the specification.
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
 * This node id string and the one passed to setTypeId in the static block must stay identical.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=476")
public enum DeviceErrorFlag implements Enumeration {
	Device_NoAdjustage(0),
	Device_NoConfiguration(1),
	Device_NoFrequency(2),
	Device_OverRange(3),
	Device_StorageFull(4),
	Device_TimeZone(5),
	Device_UpdateFailed(6),
	Device_UpdateRebootFailed(7),
	Module_Missing(8),
	Module_Lost(9),
	Module_PoorCommunication(10),
	Module_OverRange(11),
	Device_Battery(12),
	Device_TimeLost(13),
	Device_ConfigDB(14),
	Device_RecordingsDB(15),
	Device_PersistenceDB(16),
	Module_NoAdjustage(17),
	Device_EnergyDB(18),
	Module_BusCapacityExceeded(19),
	Device_RtcFail(20),
	Device_EFuse(21);

	public static final EnumerationSpecification SPECIFICATION;
	public static final EnumSet<DeviceErrorFlag> NONE = EnumSet.noneOf(DeviceErrorFlag.class);
	public static final EnumSet<DeviceErrorFlag> ALL  = EnumSet.allOf(DeviceErrorFlag.class);

	private static final Map<Integer, DeviceErrorFlag> map;

	static {
		// Runs after every constant has been constructed, so values() is complete; the codes 0 to
		// 21 are distinct, so no map entry overwrites another.
		map = new HashMap<Integer, DeviceErrorFlag>();
		for (DeviceErrorFlag i : DeviceErrorFlag.values()) {
			map.put(i.value, i);
		}
		EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("DeviceErrorFlag");
		b.setJavaClass(DeviceErrorFlag.class);
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=476")));
		// Each mapping repeats a constant's code and name; if one drifts from the constructor
		// argument, the specification and valueOf(int) disagree about that code.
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
		b.addMapping(21, "Device_EFuse");
		// The supplier hands the specification a fresh Builder, whose setValue resolves an int
		// code to a constant or throws.
		b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
			@Override
			public Enumeration.Builder get() {
				return DeviceErrorFlag.builder();
			}
		});
		SPECIFICATION = b.build();
		// Registering under the class lets the SDK look up SPECIFICATION by Java type as soon as
		// the enum is initialized.
		InternalUaDataTypeSpecificationMappings.put(DeviceErrorFlag.class, SPECIFICATION);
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

	private DeviceErrorFlag(int value) {
		this.value = value;
	}

	/**
	 * Unknown codes such as 22 or -1 yield null rather than an exception.
	 */
	public static DeviceErrorFlag valueOf(int value) {
		return map.get(value);
	}

	public static DeviceErrorFlag valueOf(Integer value) {
		return value == null ? null : valueOf(value.intValue());
	}

	public static DeviceErrorFlag valueOf(UnsignedInteger value) {
		return value == null ? null : valueOf(value.intValue());
	}

	/**
	 * Converts element by element; unknown codes leave null slots, and a null array fails on
	 * value.length.
	 */
	public static DeviceErrorFlag[] valueOf(int[] value) {
		DeviceErrorFlag[] result = new DeviceErrorFlag[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static DeviceErrorFlag[] valueOf(Integer[] value) {
		DeviceErrorFlag[] result = new DeviceErrorFlag[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static DeviceErrorFlag[] valueOf(UnsignedInteger[] value) {
		DeviceErrorFlag[] result = new DeviceErrorFlag[value.length];
		for (int i = 0; i < value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	 * ORs the raw codes rather than one bit per constant: Device_NoConfiguration (1) with
	 * Device_NoFrequency (2) gives 1|2 = 3. Device_NoAdjustage (0) adds nothing, and an empty list
	 * gives 0.
	 */
	public static UnsignedInteger getMask(DeviceErrorFlag...list) {
		int result = 0x0;
		for( DeviceErrorFlag c: list) result |= c.value;
		return UnsignedInteger.getFromBits(result);
	}

	public static UnsignedInteger getMask(Collection<DeviceErrorFlag> list) {
		int result = 0x0;
		for( DeviceErrorFlag c: list) result |= c.value;
		return UnsignedInteger.getFromBits(result);
	}

	public static EnumSet<DeviceErrorFlag> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}

	/**
	 * Keeps each constant whose code bits are all present in the mask; for example, mask 5 keeps
	 * codes 0, 1, 4 and 5. Code 0 always passes, so the list is never empty and EnumSet.copyOf,
	 * which rejects an empty plain collection, succeeds.
	 */
	public static EnumSet<DeviceErrorFlag> getSet(int mask) {
		List<DeviceErrorFlag> res = new ArrayList<DeviceErrorFlag>();
		for (DeviceErrorFlag l : values()) {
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
		// setValue cannot throw here because the code comes from an existing constant and is
		// therefore in the map.
		Builder b = builder();
		b.setValue(value);
		return b;
	}

	public static class Builder implements Enumeration.Builder {

		private DeviceErrorFlag value;

		private Builder() {
		}

		/**
		 * Returns null if setValue was never called or its last call failed.
		 */
		@Override
		public DeviceErrorFlag build() {
			return value;
		}

		@Override
		public Builder setValue(int value) {
			// On an unknown code the field is already null when the exception is thrown, so a
			// later build() returns null.
			this.value = valueOf(value);
			if (this.value == null) {
				throw new IllegalArgumentException("Unknown enum DeviceErrorFlag int value: " + value);
			}
			return this;
		}
	}
}
