/*
 * Builds lists of measurement values (IValue) for the measurement tree nodes. A static initializer
 * runs once on class load and fills two lists from AllValuesService: ALL_VALUES gets one value per
 * name, and ALL_VALUES_WITH_DEFAULT_TYPES gets one value per name and type pair.
 * getMeasurementValues dispatches on the node. The energy and measurement nodes expand fixed maps
 * of token to type set into built values, while AllValues and Default sort the precomputed typed
 * list. Each call returns a new list sorted by the given comparator, or by the one from the Lookup
 * factory.
 */
package de.telranix.pasw.graphql.ivalue;

import de.telranix.pasw.device.impl.service.services.impl.AllValuesService;
import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.EMeasurementTreeNode;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.IValueToken;
import de.telranix.pasw.value.core.common.values.Common;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.Energy;
import de.telranix.pasw.value.core.common.values.Power;
import de.telranix.pasw.value.core.common.values.PowerRelated;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.common.values.Voltage;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.Lookup;

public class ValuesCollection {

  private static final Logger LOG = Logger.getLogger(ValuesCollection.class.getName());

  /**
   * Each set becomes one built value per member in buildIValues, so a token mapped to
   * TYPES_L14_SUM (L1 to L4, SUM13, SUM14) yields six values.
   */
  private static final EnumSet<Type> TYPES_L14 = EnumSet.of(Type.L1, Type.L2, Type.L3, Type.L4);
  private static final EnumSet<Type> TYPES_L14_SUM = EnumSet.of(
      Type.L1, Type.L2, Type.L3, Type.L4, Type.SUM13, Type.SUM14);
  private static final EnumSet<Type> TYPES_L14_LL = EnumSet.of(
      Type.L1, Type.L2, Type.L3, Type.L4, Type.L1L3, Type.L2L1, Type.L3L2);
  private static final EnumSet<Type> TYPES_L16_SUM = EnumSet.of(
      Type.L1, Type.L2, Type.L3, Type.L4, Type.L5, Type.L6, Type.SUM13, Type.SUM14);
  private static final EnumSet<Type> TYPES_SUM = EnumSet.of(Type.SUM13, Type.SUM14);

  private static final EnumSet<Type> TYPES_56 = EnumSet.of(Type.L5, Type.L6);

  /**
   * The comparator is resolved from Lookup once, when the class loads, and the one-argument
   * getMeasurementValues uses it.
   */
  private static final Comparator<IValue> DEFAULT_COMPARATOR
      = Lookup.getDefault().lookup(IValueComparatorFactory.class).getDefault();

  /**
   * Holds one value per value and type pair reported by the service; getAllValues sorts a stream
   * of it and does not reorder the list itself.
   */
  private static final Collection<IValue> ALL_VALUES_WITH_DEFAULT_TYPES = new ArrayList<>();
  /**
   * Holds one value per service entry, imported by name only, with no type applied.
   */
  public static final Collection<IValue> ALL_VALUES = new ArrayList<>();

  static {
    var allValuesService = new AllValuesService();
    var values = allValuesService.getValues();
    var importValuesToIValue = Lookup.getDefault().lookup(IImportValuesToIValue.class);

    // For each value, the name-only import goes to ALL_VALUES, and each type from getTypes becomes
    // a ValueType that Helper.BRIDGE_VT_IVAL converts; forEachOrdered keeps the service's type
    // order in the list.
    values.forEach(v -> {
      ALL_VALUES.add(importValuesToIValue.importByName(v.name()));
      var types = allValuesService.getTypes(v);
      types.stream().map(type -> ValueType.valueOf(v, type)).map(
          vt -> Helper.BRIDGE_VT_IVAL.importByValueType(vt)).forEachOrdered(ALL_VALUES_WITH_DEFAULT_TYPES::add);

    });
  }

  public static Collection<IValue> getMeasurementValues(EMeasurementTreeNode node) {
    return getMeasurementValues(node, DEFAULT_COMPARATOR);
  }

  /**
   * Energy and measurement nodes get newly built values, while AllValues and Default share the
   * precomputed typed list.
   */
  public static Collection<IValue> getMeasurementValues(EMeasurementTreeNode node,
                                                        Comparator<IValue> comp) {
    switch (node) {
      case EnergyValues:
        return getDefaultEnergyValues(comp);
      case MeasurementValues:
        return getDefaultMeasurementValues(comp);
      case AllValues:
      case Default:
        return getAllValues(comp);
    }

    // None of the four current constants reaches this line, but Java needs a return or throw after
    // a switch statement without default; a null node fails at the switch with
    // NullPointerException.
    throw new IllegalStateException();
  }

  /**
   * Five tokens, each with the six types of TYPES_L14_SUM, give 30 values.
   */
  private static Collection<IValue> getDefaultEnergyValues(Comparator<IValue> comp) {
    var values = new HashMap<IValueToken, Set<Type>>();
    values.put(Energy.ActiveEnergyConsumed, TYPES_L14_SUM);
    values.put(Energy.ActiveEnergySupplied, TYPES_L14_SUM);
    values.put(Energy.ActiveEnergy, TYPES_L14_SUM);
    values.put(Energy.ApparentEnergy, TYPES_L14_SUM);

    values.put(Energy.ReactiveEnergy, TYPES_L14_SUM);

    return buildIValues(values, comp);
  }

  /**
   * Gives 53 values: 7 voltage types, 8 current types, five tokens with 6 types each (30), and the
   * two harmonic tokens with 4 types each (8).
   */
  private static Collection<IValue> getDefaultMeasurementValues(Comparator<IValue> comp) {
    var values = new HashMap<IValueToken, Set<Type>>();
    values.put(Voltage.Effective, TYPES_L14_LL);
    values.put(Current.Effective, TYPES_L16_SUM);
    values.put(Power.Active, TYPES_L14_SUM);
    values.put(Power.Reactivefund, TYPES_L14_SUM);
    values.put(Power.Apparent, TYPES_L14_SUM);
    values.put(PowerRelated.CosPhi, TYPES_L14_SUM);
    values.put(Common.Powerfactor, TYPES_L14_SUM);
    values.put(Voltage.TotalHarmonicDisturbation_U, TYPES_L14);
    values.put(Current.TotalHarmonicDisturbation_I, TYPES_L14);

    return buildIValues(values, comp);
  }

  private static Collection<IValue> getAllValues(Comparator<IValue> comp) {
    return ALL_VALUES_WITH_DEFAULT_TYPES.stream().sorted(comp).collect(Collectors.toList());
  }

  /**
   * Expands one map entry into one value per type, each built from the entry's token with that
   * type set.
   */
  private static Stream<IValue> buildIValues(Map.Entry<IValueToken, Set<Type>> values) {
    return values.getValue().stream().map(
        type -> ValueBuilder.of(values.getKey()).type(type).build());
  }

  /**
   * HashMap iteration order is unspecified, so the final sort is what fixes the order of the
   * returned list.
   */
  private static Collection<IValue> buildIValues(Map<IValueToken, Set<Type>> values,
                                                 Comparator<IValue> comp) {
    return values.entrySet().stream().flatMap(ValuesCollection::buildIValues).sorted(
            comp).collect(Collectors.toList());
  }

}
