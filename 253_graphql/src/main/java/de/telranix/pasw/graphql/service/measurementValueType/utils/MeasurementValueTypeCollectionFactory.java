/*
 * Builds the catalogue of measurement values once, at class initialisation, from the legacy
 * AllValuesService, and serves sorted lists for each measurement tree node. The AllValues and
 * Default nodes return the preloaded value-with-type list. The energy and measurement nodes build
 * fresh values from fixed token-to-type tables. Every list is sorted with the default comparator.
 * Other classes read ALL_VALUES and ALL_VALUES_WITH_DEFAULT_TYPES directly, so both are filled
 * before any caller can see this class.
 */
package de.telranix.pasw.graphql.service.measurementValueType.utils;

import de.telranix.pasw.device.impl.service.services.impl.AllValuesService;
import de.telranix.pasw.graphql.service.measurementValueType.EMeasurementValueTreeNode;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

/**
 * Provides measurement value type constants. Provides all collections of
 * all IValue implementing objects depending on a tree structure. Entrypoint
 * is getMeasurementValuesSorted which prepares all sorted sections.
 */
public abstract class MeasurementValueTypeCollectionFactory {

    /**
     * Phase and sum type sets that the tables below combine with value tokens. Each type in a set
     * yields one built value.
     */
    private static final EnumSet<Type>
            TYPES_L14        = EnumSet.of(Type.L1, Type.L2, Type.L3, Type.L4),
            TYPES_L14_SUM    = EnumSet.of(Type.L1, Type.L2, Type.L3, Type.L4, Type.SUM13, Type.SUM14),
            TYPES_L14_LL     = EnumSet.of(Type.L1, Type.L2, Type.L3, Type.L4, Type.L1L3, Type.L2L1, Type.L3L2),
            TYPES_L16_SUM    = EnumSet.of(Type.L1, Type.L2, Type.L3, Type.L4, Type.L5, Type.L6, Type.SUM13, Type.SUM14),
            TYPES_SUM        = EnumSet.of(Type.SUM13, Type.SUM14),
            TYPES_56         = EnumSet.of(Type.L5, Type.L6);

    /*
     * All values combined with each of their default types, and all values without a type.
     */
    public static final Collection<IValue>
            ALL_VALUES_WITH_DEFAULT_TYPES = new ArrayList<>(),
            ALL_VALUES = new ArrayList<>();

    static {
        // For each legacy value, one untyped IValue imported by name goes into ALL_VALUES. One
        // IValue per (value, type) pair reported by the service goes into
        // ALL_VALUES_WITH_DEFAULT_TYPES. A value with no types still appears in ALL_VALUES.
        final AllValuesService allValuesService = new AllValuesService();
        final Set<Values> values = allValuesService.getValues();
        final IImportValuesToIValue importValuesToIValue = Lookup.getDefault().lookup(IImportValuesToIValue.class);
        values.forEach( v -> {
            ALL_VALUES.add((importValuesToIValue.importByName(v.name()) ));
            Set<Types> types = allValuesService.getTypes(v);
            types.stream()
                    .map( type -> ValueType.valueOf(v, type))
                    .map(MeasurementValueTypeBridge.BRIDGE_VT_IVAL::importByValueType)
                    .forEachOrdered(ALL_VALUES_WITH_DEFAULT_TYPES::add);
        });
    }

    private static List<IValue> getAllValuesSorted(Comparator<IValue> comp) {
        return ALL_VALUES_WITH_DEFAULT_TYPES.stream().sorted(comp).collect(Collectors.toList());
    }

    /**
     * Builds the cross product of each token with its type set, so the number of entries equals
     * the sum of the set sizes. HashMap ordering does not matter because the result is sorted
     * afterwards.
     */
    private static List<IValue> buildIValuesSorted(Map<IValueToken, Set<Type>> values, Comparator<IValue> comp) {
        return values.entrySet().stream().flatMap(
                it -> it.getValue().stream().map(
                        type -> ValueBuilder.of(it.getKey()).type(type).build())
                ).sorted(comp).collect(Collectors.toList());
    }

    /**
     * Five energy tokens each get the six L14_SUM types, giving 30 values.
     */
    private static List<IValue> getDefaultEnergyValuesSorted( Comparator<IValue> comp) {
        Map<IValueToken, Set<Type>> values = new HashMap<>();
        values.put(Energy.ActiveEnergyConsumed, TYPES_L14_SUM);
        values.put(Energy.ActiveEnergySupplied, TYPES_L14_SUM);
        values.put(Energy.ActiveEnergy,         TYPES_L14_SUM);
        values.put(Energy.ApparentEnergy,       TYPES_L14_SUM);
        values.put(Energy.ReactiveEnergy,       TYPES_L14_SUM);
        return buildIValuesSorted(values, comp);
    }

    /**
     * Voltage gets 7 line and line-to-line types and current gets 8. Five power-related tokens get
     * 6 each, and the two harmonic distortion values get 4 each, for 53 values in total.
     */
    private static List<IValue> getDefaultMeasurementValuesSorted(Comparator<IValue> comp) {
        Map<IValueToken, Set<Type>> values = new HashMap<>();
        values.put(Voltage.Effective,   TYPES_L14_LL);
        values.put(Current.Effective,   TYPES_L16_SUM);
        values.put(Power.Active,      TYPES_L14_SUM);
        values.put(Power.Reactivefund,TYPES_L14_SUM);
        values.put(Power.Apparent,    TYPES_L14_SUM);
        values.put(PowerRelated.CosPhi,      TYPES_L14_SUM);
        values.put(Common.Powerfactor, TYPES_L14_SUM);
        values.put(Voltage.TotalHarmonicDisturbation_U, TYPES_L14);
        values.put(Current.TotalHarmonicDisturbation_I, TYPES_L14);
        return buildIValuesSorted(values, comp);
    }

    /**
     * Default and AllValues share one branch. Any other node reaches the default branch and throws
     * IncompatibleClassChangeError.
     */
    private static List<IValue> getMeasurementValuesSorted(EMeasurementValueTreeNode node, Comparator<IValue> comp) {
        switch (node) {
            case Default:
            case AllValues:
               return getAllValuesSorted(comp);
            case EnergyValues:
                return getDefaultEnergyValuesSorted(comp);
            case MeasurementValues:
                return getDefaultMeasurementValuesSorted(comp);
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    /**
     * Public entry point; always sorts with MeasurementValueTypeComparator.DEFAULT_COMPARATOR.
     */
    public static Collection<IValue> getMeasurementValuesSorted(EMeasurementValueTreeNode node) {
        return getMeasurementValuesSorted(node, MeasurementValueTypeComparator.DEFAULT_COMPARATOR);
    }

}
