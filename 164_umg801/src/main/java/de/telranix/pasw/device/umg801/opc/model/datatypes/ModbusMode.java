/*
 * Maps the five Modbus operating modes to the integer codes 0 to 4 used by OPC UA. The static
 * block first fills a code-to-constant lookup from values(), then builds and registers an
 * EnumerationSpecification that repeats the same name and code pairs. The valueOf overloads all
 * resolve through that lookup, the Builder rejects codes with no constant, and getMask and getSet
 * convert between constants and integer masks.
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
 * The same node id string is parsed again when the type id is set below; keep the two in step.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=234")
@SuppressWarnings("all")
public enum ModbusMode implements Enumeration {
	Disabled(0),
	Slave_IpAndSerial(1),
	Slave_Ip(2),
	Slave_Serial(3),
	Gateway_IpToSerial(4),
	;

	public static final EnumerationSpecification SPECIFICATION;
	public static final EnumSet<ModbusMode> NONE = EnumSet.noneOf(ModbusMode.class);
	public static final EnumSet<ModbusMode> ALL = EnumSet.allOf(ModbusMode.class);
	/**
	 * Code-to-constant lookup; it is filled from values() before anything else in the static block
	 * runs.
	 */
	private static final Map<Integer,ModbusMode> map;
	static {
		map = new HashMap<>();
		for (ModbusMode i : values()) {
			map.put(i.value, i);
		}
		final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
		b.setName("ModbusMode");
		b.setJavaClass(ModbusMode.class);
		b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=234")));
		// These literal pairs must match the codes passed to the constructors, because the lookup
		// map is built from the constants while the specification is built from these literals.
		b.addMapping(0, "Disabled");
		b.addMapping(1, "Slave_IpAndSerial");
		b.addMapping(2, "Slave_Ip");
		b.addMapping(3, "Slave_Serial");
		b.addMapping(4, "Gateway_IpToSerial");
		b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
			public Enumeration.Builder get() {
				return ModbusMode.builder();
			}
		});
		SPECIFICATION = b.build();
		InternalUaDataTypeSpecificationMappings.put(ModbusMode.class, SPECIFICATION);
	}

	private final int value;

	ModbusMode(int value) {
		this.value = value;
	}

	public EnumerationSpecification specification() {
		return SPECIFICATION;
	}

	/**
	 * Returns null for any code with no constant, e.g. valueOf(7) is null, and no exception is
	 * thrown.
	 */
	public static ModbusMode valueOf(int value) {
		return map.get(value);
	}

	public static ModbusMode valueOf(Integer value) {
		return value == null ? null : valueOf((int) value);
	}

	public static ModbusMode valueOf(UnsignedInteger value) {
		return value == null ? null : valueOf(value.intValue());
	}

	/**
	 * The result has the same length as the input; a slot whose code is unknown stays null.
	 */
	public static ModbusMode[] valueOf(int[] value) {
		final ModbusMode[] result = new ModbusMode[value.length];
		for (int i=0; i<value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static ModbusMode[] valueOf(Integer[] value) {
		final ModbusMode[] result = new ModbusMode[value.length];
		for (int i=0; i<value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	public static ModbusMode[] valueOf(UnsignedInteger[] value) {
		final ModbusMode[] result = new ModbusMode[value.length];
		for (int i=0; i<value.length; i++) {
			result[i] = valueOf(value[i]);
		}
		return result;
	}

	/**
	 * ORs the codes of the given constants, e.g. Slave_Ip with Gateway_IpToSerial gives 2|4 = 6.
	 * An empty list gives 0.
	 */
	public static UnsignedInteger getMask(ModbusMode ... list) {
		int result = 0;
		for (final ModbusMode c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	public static UnsignedInteger getMask(Collection<ModbusMode> list) {
		int result = 0;
		for (final ModbusMode c : list) {
			result |= c.value;
		}
		return UnsignedInteger.getFromBits(result);
	}

	/**
	 * mask must not be null, since intValue is called on it directly.
	 */
	public static EnumSet<ModbusMode> getSet(UnsignedInteger mask) {
		return getSet(mask.intValue());
	}

	/**
	 * Keeps each constant whose code bits are all set in mask. For 6: Disabled (0) passes,
	 * Slave_IpAndSerial fails (6&1=0), Slave_Ip passes (6&2=2), Slave_Serial fails (6&3=2, not 3),
	 * Gateway_IpToSerial passes (6&4=4). Because code 0 passes every mask, the list is never
	 * empty, which EnumSet.copyOf needs here.
	 */
	public static EnumSet<ModbusMode> getSet(int mask) {
		final List<ModbusMode> res = new ArrayList<>();
		for (final ModbusMode l : values()) {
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
	 * Obtained only through builder(); build() returns null if setValue was never called.
	 */
	public static class Builder implements Enumeration.Builder {

		private ModbusMode value;

		private Builder() {
			super();
		}


		@Override
		public ModbusMode build() {
			return value;
		}

		@Override
		public Builder setValue(int value) {
			// An unknown code throws instead of storing null, so a builder never holds a value
			// outside the five constants.
			this.value = ModbusMode.valueOf(value);
			if (this.value == null) {
				throw new IllegalArgumentException("Unknown enum ModbusMode int value: "+value);
			}
			return this;
		}

	}
}
