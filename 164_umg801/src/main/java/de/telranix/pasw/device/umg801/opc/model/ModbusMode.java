/*
 * Maps the integer codes of a Modbus operating mode to Java constants and exposes the OPC UA
 * enumeration specification that pairs each code with its name. When the class loads, the static
 * block builds that specification and a code-to-constant map. Every valueOf overload and the
 * Builder resolve codes through that map. The valueOf overloads return null for an unknown code,
 * while Builder.setValue throws. getMask and getSet convert between constants and an integer mask
 * using the same codes.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=234")
public enum ModbusMode implements Enumeration {
 Disabled(0),
 Slave_IpAndSerial(1),
 Slave_Ip(2),
 Slave_Serial(3),
 Gateway_IpToSerial(4);

 /**
  * Built once in the static block and returned by specification(). Its code-name pairs repeat the
  * constants' codes 0 to 4, so both must be edited together.
  */
 public static final EnumerationSpecification SPECIFICATION;
 public static final EnumSet<ModbusMode> NONE;
 public static final EnumSet<ModbusMode> ALL;
 /**
  * Filled in the static block after the constants exist; a code with no constant has no entry, so
  * lookups for it give null.
  */
 private static final Map<Integer, ModbusMode> map;
 private final int value;

 ModbusMode(int value) {
  this.value = value;
 }

 static {
  NONE = EnumSet.noneOf(ModbusMode.class);
  ALL = EnumSet.allOf(ModbusMode.class);
  EnumerationSpecification.Builder b = EnumerationSpecification.builder();
  b.setName("ModbusMode");
  // Parsed from the same id string as the TypeDefinitionId annotation, so the annotation and the
  // specification name the same node; change both together.
  b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=234")));
  b.addMapping(0, "Disabled");
  b.addMapping(1, "Slave_IpAndSerial");
  b.addMapping(2, "Slave_Ip");
  b.addMapping(3, "Slave_Serial");
  b.addMapping(4, "Gateway_IpToSerial");
  SPECIFICATION = b.build();
  map = new HashMap<>();
  // Keys come from each constant's code, so two constants sharing a code would leave only the
  // later one reachable.
  for (ModbusMode i : ModbusMode.values()) {
   map.put(i.value, i);
  }
 }

 @Override
 public EnumerationSpecification specification() {
  return SPECIFICATION;
 }

 /**
  * Returns null rather than throwing for a code outside 0 to 4; for example, valueOf(7) is null.
  */
 public static ModbusMode valueOf(int value) {
  return ModbusMode.map.get(value);
 }
 public static ModbusMode valueOf(Integer value) {
  return value == null ? null : ModbusMode.valueOf(value.intValue());
 }
 /**
  * A null argument gives null; otherwise the int view of the unsigned value is looked up.
  */
 public static ModbusMode valueOf(UnsignedInteger value) {
  return value == null ? null : ModbusMode.valueOf(value.intValue());
 }

 /**
  * Each slot is resolved on its own, so an unknown code becomes a null entry at the same index. A
  * null array fails on value.length before the loop starts.
  */
 public static ModbusMode[] valueOf(int[] value) {
  ModbusMode[] result = new ModbusMode[value.length];
  for (int i = 0; i < value.length; i++) {
   result[i] = ModbusMode.valueOf(value[i]);
  }
  return result;
 }
 /**
  * A null element yields a null slot through the Integer overload.
  */
 public static ModbusMode[] valueOf(Integer[] value) {
  ModbusMode[] result = new ModbusMode[value.length];
  for (int i = 0; i < value.length; i++) {
   result[i] = ModbusMode.valueOf(value[i]);
  }
  return result;
 }
 public static ModbusMode[] valueOf(UnsignedInteger[] value) {
  ModbusMode[] result = new ModbusMode[value.length];
  for (int i = 0; i < value.length; i++) {
   result[i] = ModbusMode.valueOf(value[i]);
  }
  return result;
 }

 /**
  * ORs the codes of the given constants into one unsigned value; no arguments give 0. For Slave_Ip
  * and Slave_Serial, 2 | 3 gives 3.
  */
 public static UnsignedInteger getMask(ModbusMode... list) {
  int result = 0;
  for (ModbusMode c : list) {
   result |= c.value;
  }
  return UnsignedInteger.getFromBits(result);
 }

 public static UnsignedInteger getMask(Collection<ModbusMode> list) {
  int result = 0;
  for (ModbusMode c : list) {
   result |= c.value;
  }
  return UnsignedInteger.getFromBits(result);
 }

 public static EnumSet<ModbusMode> getSet(UnsignedInteger mask) {
  return ModbusMode.getSet(mask.intValue());
 }

 /**
  * Keeps each constant whose code bits are all set in mask. Disabled has code 0, so it passes
  * every test, and the list handed to EnumSet.copyOf, which needs at least one element, is never
  * empty.
  */
 public static EnumSet<ModbusMode> getSet(int mask) {
  List<ModbusMode> res = new ArrayList<>();
  for (ModbusMode l : ModbusMode.values()) {
   if ((mask & l.value) == l.value) {
    res.add(l);
   }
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
  // Goes through the Builder with this constant's own code, so building it returns this same
  // constant.
  Builder b = builder();
  b.setValue(getValue());
  return b;
 }

 /**
  * Holds one resolved constant; build() returns null if setValue was never called.
  */
 public static class Builder implements Enumeration.Builder {
  private ModbusMode value;

  private Builder() {
  }

  @Override
  public ModbusMode build() {
   return this.value;
  }

  @Override
  public Builder setValue(int value) {
   // Unlike the static valueOf overloads, an unknown code is rejected here with
   // IllegalArgumentException instead of being stored as null.
   this.value = ModbusMode.valueOf(value);
   if (this.value == null) {
    throw new IllegalArgumentException("Unknown enum ModbusMode int value: " + value);
   }
   return this;
  }
 }
}
