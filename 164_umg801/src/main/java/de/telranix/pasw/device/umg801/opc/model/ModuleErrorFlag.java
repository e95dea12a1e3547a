/*
 * Turns the integer codes of module error flags into Java constants and supplies the matching OPC
 * UA enumeration specification. When the class loads, the static block builds the specification
 * and a code-to-constant map. The valueOf overloads read that map and return null for codes it
 * lacks, while the Builder throws for them. getMask and getSet move between constants and an
 * integer mask using the same codes.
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

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=477")
public enum ModuleErrorFlag implements Enumeration {
 NoAdjustage(0),
 Lost(1),
 PoorCommunication(2),
 OverRange(3),
 BusCapacityExceeded(4);

 /**
  * Shared specification built once in the static block. Its code-name pairs mirror the constants 0
  * to 4 and must be edited along with them.
  */
 public static final EnumerationSpecification SPECIFICATION;
 /**
  * NONE and ALL are mutable EnumSets held in public fields, so any change made through them is
  * seen by every other user.
  */
 public static final EnumSet<ModuleErrorFlag> NONE;
 public static final EnumSet<ModuleErrorFlag> ALL;
 /**
  * Filled after the constants exist; codes without a constant have no entry.
  */
 private static final Map<Integer, ModuleErrorFlag> map;
 private final int value;

 ModuleErrorFlag(int value) {
  this.value = value;
 }

 static {
  NONE = EnumSet.noneOf(ModuleErrorFlag.class);
  ALL = EnumSet.allOf(ModuleErrorFlag.class);
  EnumerationSpecification.Builder b = EnumerationSpecification.builder();
  b.setName("ModuleErrorFlag");
  // Parsed from the same id string as the class annotation, so both refer to one type node.
  b.setTypeId(UaNodeId.fromLocal(ExpandedNodeId.parseExpandedNodeId("nsu=https://opc.telranix.de/umg801/public;i=477")));
  b.addMapping(0, "NoAdjustage");
  b.addMapping(1, "Lost");
  b.addMapping(2, "PoorCommunication");
  b.addMapping(3, "OverRange");
  b.addMapping(4, "BusCapacityExceeded");
  SPECIFICATION = b.build();
  map = new HashMap<>();
  // Keys come from each constant's code; a repeated code would leave only the later constant in
  // the map.
  for (ModuleErrorFlag i : ModuleErrorFlag.values()) {
   map.put(i.value, i);
  }
 }

 @Override
 public EnumerationSpecification specification() {
  return SPECIFICATION;
 }

 /**
  * Plain map lookup; valueOf(5) or valueOf(-1) gives null.
  */
 public static ModuleErrorFlag valueOf(int value) {
  return ModuleErrorFlag.map.get(value);
 }
 public static ModuleErrorFlag valueOf(Integer value) {
  return value == null ? null : ModuleErrorFlag.valueOf(value.intValue());
 }
 /**
  * A null argument gives null; otherwise the int view of the unsigned value is looked up.
  */
 public static ModuleErrorFlag valueOf(UnsignedInteger value) {
  return value == null ? null : ModuleErrorFlag.valueOf(value.intValue());
 }

 public static ModuleErrorFlag[] valueOf(int[] value) {
  // The result lines up index by index with the input, with null for any code lacking a constant;
  // a null array fails on its length.
  ModuleErrorFlag[] result = new ModuleErrorFlag[value.length];
  for (int i = 0; i < value.length; i++) {
   result[i] = ModuleErrorFlag.valueOf(value[i]);
  }
  return result;
 }
 public static ModuleErrorFlag[] valueOf(Integer[] value) {
  ModuleErrorFlag[] result = new ModuleErrorFlag[value.length];
  for (int i = 0; i < value.length; i++) {
   result[i] = ModuleErrorFlag.valueOf(value[i]);
  }
  return result;
 }
 public static ModuleErrorFlag[] valueOf(UnsignedInteger[] value) {
  ModuleErrorFlag[] result = new ModuleErrorFlag[value.length];
  for (int i = 0; i < value.length; i++) {
   result[i] = ModuleErrorFlag.valueOf(value[i]);
  }
  return result;
 }

 /**
  * Builds the mask by ORing codes; no arguments give 0, and Lost with PoorCommunication gives 1 |
  * 2 = 3.
  */
 public static UnsignedInteger getMask(ModuleErrorFlag... list) {
  int result = 0;
  for (ModuleErrorFlag c : list) {
   result |= c.value;
  }
  return UnsignedInteger.getFromBits(result);
 }

 public static UnsignedInteger getMask(Collection<ModuleErrorFlag> list) {
  int result = 0;
  for (ModuleErrorFlag c : list) {
   result |= c.value;
  }
  return UnsignedInteger.getFromBits(result);
 }

 public static EnumSet<ModuleErrorFlag> getSet(UnsignedInteger mask) {
  // Works on the int view of mask; a null mask fails when intValue is called.
  return ModuleErrorFlag.getSet(mask.intValue());
 }

 public static EnumSet<ModuleErrorFlag> getSet(int mask) {
  // Keeps each constant whose code bits are all set in mask. For mask 4, 4 & 0 is 0 and 4 & 4 is
  // 4, so only NoAdjustage and BusCapacityExceeded are kept. NoAdjustage passes every mask, so
  // EnumSet.copyOf never gets an empty list.
  List<ModuleErrorFlag> res = new ArrayList<>();
  for (ModuleErrorFlag l : ModuleErrorFlag.values()) {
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
  // Goes through the Builder with this constant's code, so building it returns this same constant.
  Builder b = builder();
  b.setValue(getValue());
  return b;
 }

 /**
  * Holds one resolved constant; build() returns null if setValue was never called.
  */
 public static class Builder implements Enumeration.Builder {
  private ModuleErrorFlag value;

  private Builder() {
  }

  @Override
  public ModuleErrorFlag build() {
   return this.value;
  }

  @Override
  public Builder setValue(int value) {
   // An unknown code throws IllegalArgumentException here, while the static valueOf overloads
   // would return null for it.
   this.value = ModuleErrorFlag.valueOf(value);
   if (this.value == null) {
    throw new IllegalArgumentException("Unknown enum ModuleErrorFlag int value: " + value);
   }
   return this;
  }
 }
}
