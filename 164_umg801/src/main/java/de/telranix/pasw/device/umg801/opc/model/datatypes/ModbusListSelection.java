/*
 * Maps the three Modbus list choices to the integer codes 0, 1 and 2 and registers an
 * EnumerationSpecification for them. A static lookup map built from values() backs the valueOf
 * overloads, which turn ints, boxed or unsigned integers, or arrays of them into constants. These
 * overloads yield null for unknown codes. getMask and getSet treat the codes as bits. The nested
 * Builder creates constants from an int code and rejects unknown ones.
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
 * Selection of the Modbus list.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3044")
public enum ModbusListSelection implements Enumeration {
	/**
	 * Default List
	 */
	DefaultList  (0x00000000),
	/**
	 * Custom List A
	 */
	CustomListA (0x00000001),
	/**
	 * Custom List B
	 */
	CustomListB (0x00000002);

  public static final EnumerationSpecification SPECIFICATION;
  public static final EnumSet<ModbusListSelection> NONE = EnumSet.noneOf(ModbusListSelection.class);
  public static final EnumSet<ModbusListSelection> ALL = EnumSet.allOf(ModbusListSelection.class);

 	/**
 	 * Filled by the following static block from each constant's code; the codes are distinct, so
 	 * no entry overwrites another.
 	 */
 	private static final Map<Integer, ModbusListSelection> map = new HashMap<Integer, ModbusListSelection>();
	static { for (ModbusListSelection i : ModbusListSelection.values()) map.put(i.value, i); }

	private final int value;

  static {
    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("ModbusListSelection");
    b.setJavaClass(ModbusListSelection.class);
    // The mappings below repeat the constructor codes and constant names.
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3044")));
    b.addMapping(0, "DefaultList");
    b.addMapping(1, "CustomListA");
    b.addMapping(2, "CustomListB");
    b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
			@Override
			public Builder get() {
				return builder();
			}
		});
    SPECIFICATION = b.build();
		InternalUaDataTypeSpecificationMappings.put(ModbusListSelection.class, SPECIFICATION);
 }

	private ModbusListSelection(int value) {
		this.value = value;
	}
 
  public EnumerationSpecification specification() {
  	return SPECIFICATION;
  }

	/**
	 * Returns null rather than throwing when no constant has the code; for example valueOf(5)
	 * gives null. This overloads, and does not replace, the enum's valueOf(String).
	 */
	public static ModbusListSelection valueOf(int value) { return map.get(value); }
	public static ModbusListSelection valueOf(Integer value) { return value==null?null:valueOf(value.intValue()); }
	public static ModbusListSelection valueOf(UnsignedInteger value) { return value==null?null:valueOf(value.intValue()); }
	/**
	 * The array forms map element by element and keep null at positions whose code is unknown. A
	 * null array throws NullPointerException at value.length.
	 */
	public static ModbusListSelection[] valueOf(int[] value) { ModbusListSelection[] result = new ModbusListSelection[value.length]; for(int i = 0; i < value.length; i++) result[i] = valueOf(value[i]); return result; }
	public static ModbusListSelection[] valueOf(Integer[] value) { ModbusListSelection[] result = new ModbusListSelection[value.length]; for(int i = 0; i < value.length; i++) result[i] = valueOf(value[i]); return result; }
	public static ModbusListSelection[] valueOf(UnsignedInteger[] value) { ModbusListSelection[] result = new ModbusListSelection[value.length]; for(int i = 0; i < value.length; i++) result[i] = valueOf(value[i]); return result; }
	/**
	 * ORs the codes together. DefaultList contributes nothing, so getMask(DefaultList,
	 * CustomListA) gives 1, and an empty argument gives 0.
	 */
	public static UnsignedInteger getMask(ModbusListSelection... list) { int result = 0; for(ModbusListSelection c : list) result |= c.value; return UnsignedInteger.getFromBits(result); }
	public static UnsignedInteger getMask(Collection<ModbusListSelection> list) { int result = 0; for(ModbusListSelection c : list) result |= c.value; return UnsignedInteger.getFromBits(result); }
	public static EnumSet<ModbusListSelection> getSet(UnsignedInteger mask) { return getSet(mask.intValue()); }
	/**
	 * Includes a constant when all its bits are set in the mask. DefaultList's code 0 always
	 * passes, so the list is never empty when it reaches EnumSet.copyOf. For example, mask 3
	 * yields all three constants, and mask 0 yields only DefaultList.
	 */
	public static EnumSet<ModbusListSelection> getSet(int mask) { List<ModbusListSelection> res = new ArrayList<ModbusListSelection>(); for(ModbusListSelection l : ModbusListSelection.values()) if((mask & l.value) == l.value) res.add(l); return EnumSet.copyOf(res); }

	public int getValue() { return this.value; }



	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Round-trips through the code, which always succeeds for an existing constant.
	 */
	@Override
	public Builder toBuilder() {
		final Builder b = builder();
		b.setValue(this.getValue());
		return b;
	}
	/**
	 * build returns null if setValue was never called.
	 */
	public static class Builder implements Enumeration.Builder {
		private ModbusListSelection value;

		private Builder() {
		}

		@Override		
		public ModbusListSelection build() {
			return value;
		}
		
		@Override
		public Builder setValue(final int value) {
			// Throws IllegalArgumentException for any code outside 0 to 2, so after a successful
			// setValue the built value is never null.
			this.value = ModbusListSelection.valueOf(value);
			if (this.value == null) {
				throw new IllegalArgumentException("Unknown enum ModbusListSelection int value: " + value);
			}
			return this;
		}
	} 
}
