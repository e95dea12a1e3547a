/*
 * Maps the five states of a custom Modbus list to the integer codes 0 to 4 and registers an
 * EnumerationSpecification for them. A static lookup map built from values() backs the valueOf
 * overloads, which turn ints, boxed or unsigned integers, or arrays of them into constants. These
 * overloads yield null for unknown codes. getMask and getSet treat the codes as bits even though
 * they are sequential. The nested Builder creates constants from an int code and rejects unknown
 * ones.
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
 * State of a Custom Modbus List
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=3045")
public enum ModbusListState implements Enumeration {
	/**
	 * No custom list present
	 */
	Missing  (0x00000000),
	/**
	 * Writing the custom list
	 */
	Writing  (0x00000001),
	/**
	 * Parsing the custom list file
	 */
	Parsing  (0x00000002),
	/**
	 * Parsing and writing successful
	 */
	Ready    (0x00000003),
	/**
	 * Erroneous custom list file
	 */
	Error    (0x00000004);

  public static final EnumerationSpecification SPECIFICATION;
  public static final EnumSet<ModbusListState> NONE = EnumSet.noneOf(ModbusListState.class);
  public static final EnumSet<ModbusListState> ALL = EnumSet.allOf(ModbusListState.class);

 	/**
 	 * Filled by the following static block from each constant's code; the codes are distinct, so
 	 * no entry overwrites another.
 	 */
 	private static final Map<Integer, ModbusListState> map = new HashMap<Integer, ModbusListState>();
	static { for (ModbusListState i : ModbusListState.values()) map.put(i.value, i); }

	private final int value;

  static {
    final EnumerationSpecification.Builder b = EnumerationSpecification.builder();
    b.setName("ModbusListState");
    b.setJavaClass(ModbusListState.class);
    // The mappings below repeat the constructor codes and constant names.
    b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=3045")));
    b.addMapping(0, "Missing");
    b.addMapping(1, "Writing");
    b.addMapping(2, "Parsing");
    b.addMapping(3, "Ready");
    b.addMapping(4, "Error");
    b.setBuilderSupplier(new EnumerationSpecification.EnumerationBuilderSupplier() {
			@Override
			public Builder get() {
				return builder();
			}
		});
    SPECIFICATION = b.build();
		InternalUaDataTypeSpecificationMappings.put(ModbusListState.class, SPECIFICATION);
 }

	private ModbusListState(int value) {
		this.value = value;
	}
 
  public EnumerationSpecification specification() {
  	return SPECIFICATION;
  }

	/**
	 * Returns null rather than throwing when no constant has the code; for example valueOf(7)
	 * gives null. This overloads, and does not replace, the enum's valueOf(String).
	 */
	public static ModbusListState valueOf(int value) { return map.get(value); }
	public static ModbusListState valueOf(Integer value) { return value==null?null:valueOf(value.intValue()); }
	public static ModbusListState valueOf(UnsignedInteger value) { return value==null?null:valueOf(value.intValue()); }
	/**
	 * The array forms map element by element and keep null at positions whose code is unknown. A
	 * null array throws NullPointerException at value.length.
	 */
	public static ModbusListState[] valueOf(int[] value) { ModbusListState[] result = new ModbusListState[value.length]; for(int i = 0; i < value.length; i++) result[i] = valueOf(value[i]); return result; }
	public static ModbusListState[] valueOf(Integer[] value) { ModbusListState[] result = new ModbusListState[value.length]; for(int i = 0; i < value.length; i++) result[i] = valueOf(value[i]); return result; }
	public static ModbusListState[] valueOf(UnsignedInteger[] value) { ModbusListState[] result = new ModbusListState[value.length]; for(int i = 0; i < value.length; i++) result[i] = valueOf(value[i]); return result; }
	/**
	 * ORs the codes together. Because the codes are sequential rather than single bits,
	 * getMask(Writing, Parsing) gives 3, the same number as Ready's code, and Missing contributes
	 * nothing.
	 */
	public static UnsignedInteger getMask(ModbusListState... list) { int result = 0; for(ModbusListState c : list) result |= c.value; return UnsignedInteger.getFromBits(result); }
	public static UnsignedInteger getMask(Collection<ModbusListState> list) { int result = 0; for(ModbusListState c : list) result |= c.value; return UnsignedInteger.getFromBits(result); }
	public static EnumSet<ModbusListState> getSet(UnsignedInteger mask) { return getSet(mask.intValue()); }
	/**
	 * Includes a constant when all its bits are set in the mask. Missing's code 0 always passes,
	 * so EnumSet.copyOf never gets an empty list. For example, mask 3 yields Missing, Writing,
	 * Parsing and Ready, while mask 4 yields Missing and Error.
	 */
	public static EnumSet<ModbusListState> getSet(int mask) { List<ModbusListState> res = new ArrayList<ModbusListState>(); for(ModbusListState l : ModbusListState.values()) if((mask & l.value) == l.value) res.add(l); return EnumSet.copyOf(res); }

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
		private ModbusListState value;

		private Builder() {
		}

		@Override		
		public ModbusListState build() {
			return value;
		}
		
		@Override
		public Builder setValue(final int value) {
			// Throws IllegalArgumentException for any code outside 0 to 4, so after a successful
			// setValue the built value is never null.
			this.value = ModbusListState.valueOf(value);
			if (this.value == null) {
				throw new IllegalArgumentException("Unknown enum ModbusListState int value: " + value);
			}
			return this;
		}
	} 
}
