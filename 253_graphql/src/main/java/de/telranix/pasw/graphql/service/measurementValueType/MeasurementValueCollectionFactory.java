/*
 * Builds sorted collections of IValue for a chosen value tree node. At class load, a static block
 * reads every value from AllValuesService and fills two lists: one IValue per value by name, and
 * one per value and type. getMeasurementValues dispatches on the node. All-values nodes return a
 * freshly sorted copy of the typed list. Energy and measurement nodes build a fixed token-to-types
 * map and expand it into one IValue per pair, then sort the result.
 */
package de.telranix.pasw.graphql.service.measurementValueType;

import de.telranix.pasw.device.impl.service.services.impl.AllValuesService;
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
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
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

public class MeasurementValueCollectionFactory {

  private static final Logger LOGGER = Logger.getLogger(MeasurementValueCollectionFactory.class.getName());

  /**
   * Shared type sets reused across tokens. Their iteration order does not matter, because every
   * result is sorted afterwards.
   */
  private static final EnumSet<Type> TYPES_L14 = EnumSet.of(Type.L1, Type.L2, Type.L3, Type.L4);
  private static final EnumSet<Type> TYPES_L14_SUM = EnumSet.of(Type.L1, Type.L2, Type.L3, Type.L4, Type.SUM13, Type.SUM14);
  private static final EnumSet<Type> TYPES_L14_LL = EnumSet.of(Type.L1, Type.L2, Type.L3, Type.L4, Type.L1L3, Type.L2L1, Type.L3L2);
  private static final EnumSet<Type> TYPES_L16_SUM = EnumSet.of(Type.L1, Type.L2, Type.L3, Type.L4, Type.L5, Type.L6, Type.SUM13, Type.SUM14);
  private static final EnumSet<Type>  TYPES_SUM = EnumSet.of(Type.SUM13, Type.SUM14);
  private static final EnumSet<Type>  TYPES_56  = EnumSet.of(Type.L5, Type.L6);
  /**
   * Resolved through the global Lookup once at class initialization; the one-argument
   * getMeasurementValues uses it.
   */
  private static final Comparator<IValue> DEFAULT_COMPARATOR = Lookup.getDefault().lookup(IValueComparatorFactory.class).getDefault();

  /**
   * Filled only by the static block. getAllValues copies it into a new sorted list on each call,
   * so callers never receive this list itself.
   */
  private static final Collection<IValue> ALL_VALUES_WITH_DEFAULT_TYPES = new ArrayList<>();
  public static final Collection<IValue>  ALL_VALUES = new ArrayList<>();
  static {
    AllValuesService allValuesService = new AllValuesService();
    Set<Values> values = allValuesService.getValues();
    IImportValuesToIValue importValuesToIValue = Lookup.getDefault().lookup(IImportValuesToIValue.class);

    // For each value, one typed IValue is added per type reported for it. A value with no types
    // still gets an ALL_VALUES entry but none in the typed list.
    values.forEach(v -> {
      ALL_VALUES.add(importValuesToIValue.importByName(v.name()));
      Set<Types> types = allValuesService.getTypes(v);
      types.stream().map(type -> ValueType.valueOf(v, type))
          .map(MeasurementValueHelper.BRIDGE_VT_IVAL::importByValueType)
          .forEachOrdered(ALL_VALUES_WITH_DEFAULT_TYPES::add);
    });
  }

  public static Collection<IValue> getMeasurementValues(final EMeasurementValueTreeNode node) {
    return getMeasurementValues(node, DEFAULT_COMPARATOR);
  }

  /**
   * A switch expression with no default must name every EMeasurementValueTreeNode constant, so a
   * new constant will not compile until a case is added here.
   */
  public static Collection<IValue> getMeasurementValues(final EMeasurementValueTreeNode node, Comparator<IValue> comp) {
    return switch (node) {
      case Default, AllValues -> getAllValues(comp);
      case EnergyValues -> getDefaultEnergyValues(comp);
      case MeasurementValues -> getDefaultMeasurementValues(comp);
    };
  }

  private static Collection<IValue> getDefaultEnergyValues(Comparator<IValue> comp) {
    // Maps each token to the types it expands into. Five tokens with six types each yield 30
    // IValues.
    Map<IValueToken, Set<Type>> values = new HashMap<>();

    values.put(Energy.ActiveEnergyConsumed, TYPES_L14_SUM);
    values.put(Energy.ActiveEnergySupplied, TYPES_L14_SUM);
    values.put(Energy.ActiveEnergy, TYPES_L14_SUM);
    values.put(Energy.ApparentEnergy, TYPES_L14_SUM);
    values.put(Energy.ReactiveEnergy, TYPES_L14_SUM);

    return buildIValues(values, comp);
  }

  private static Collection<IValue> getDefaultMeasurementValues(Comparator<IValue> comp) {
    Map<IValueToken, Set<Type>> values = new HashMap<>();

    // This map yields 53 IValues: 7 voltage, 8 current, 6 for each of the five tokens using L1–L4
    // plus sums, and 4 for each harmonic token.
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
    return ALL_VALUES_WITH_DEFAULT_TYPES.stream()
        .sorted(comp)
        .collect(Collectors.toList());
  }

  /**
   * Expands one map entry into one IValue per type, each built fresh from the token with that type
   * set.
   */
  private static Stream<IValue> buildIValues(Map.Entry<IValueToken, Set<Type>> values) {
    return values.getValue().stream().map(type -> ValueBuilder.of(values.getKey()).type(type).build());
  }

  /**
   * HashMap iteration order is unspecified, so sorting by comp is what fixes the output order.
   */
  private static Collection<IValue> buildIValues(Map<IValueToken, Set<Type>> values, Comparator<IValue> comp) {
    return values
        .entrySet().stream()
        .flatMap(MeasurementValueCollectionFactory::buildIValues)
        .sorted(comp)
        .collect(Collectors.toList());
  }
}
