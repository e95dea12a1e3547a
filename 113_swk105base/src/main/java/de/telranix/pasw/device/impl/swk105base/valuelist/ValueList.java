/*
 * Translates between the newer IValue model and the legacy ValueType (a Values plus Types pair)
 * for SWK105 non-harmonic quantities. It also lists which legacy values exist and which line types
 * each value has. The static initializer fills one IValue-to-ValueType table from per-line and
 * per-system line maps, then derives an inverse table and a Values-to-Types multimap from it.
 * Every public query checks ValueListHarmonic as well, so harmonic values are answered by that
 * class and everything else by these tables.
 */
package de.telranix.pasw.device.impl.swk105base.valuelist;

import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.Sets;

import de.telranix.pasw.device.impl.swk105base.valuelist.helper.ValueListHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Common;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.Frequency;
import de.telranix.pasw.value.core.common.values.Power;
import de.telranix.pasw.value.core.common.values.PowerRelated;
import de.telranix.pasw.value.core.common.values.ThreePhase;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.common.values.Voltage;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Builds a map between IValue and legacy framework ValueType
 */
public class ValueList {

    /**
     * The default constructor touches no static state, so creating the instance before the tables
     * are filled is harmless; the methods only read the tables, which are complete once class
     * initialization ends.
     */
    private final static ValueList INSTANCE = new ValueList();

    /**
     * Forward table. The two fields below are derived from it and are never written separately.
     */
    private final static Map<IValue, ValueType> IVALUETOVTYPE;
    private final static Map<ValueType, IValue> VTYPETOIVALUE;
    /**
     * A SetMultimap, so a (Values, Types) pair reached through several IValues is stored only
     * once.
     */
    private final static SetMultimap<Values, Types> VTYPES;

    static {
        // The capacity of 10000 only presizes the HashMap to limit rehashing while it is filled.
        final Map<IValue, ValueType> valueMap = new HashMap<>(10000);

        addVoltageForLines(valueMap);

        // One current-line map is reused for all current, power, phase-angle and power-factor
        // quantities, so each of them covers the same set of legacy line types.
        final Map<IType, Types> currentLineMap = ValueListHelper.buildCurrentLineMap();
        ValueListHelper.addToMap(Current.Effective, Values.I_Effective, currentLineMap, valueMap);
        ValueListHelper.addToMap(Current.Real, Values.I_Real, currentLineMap, valueMap);
        ValueListHelper.addToMap(Current.Img, Values.I_Img, currentLineMap, valueMap);
        ValueListHelper.addToMap(Current.TotalHarmonicDisturbation_I, Values.TotalHarmonicDisturbation_I, currentLineMap, valueMap);
        ValueListHelper.addToMap(Current.TDD, Values.TDD, currentLineMap, valueMap);

        ValueListHelper.addToMap(Power.Active, Values.PowerActive, currentLineMap, valueMap);
        ValueListHelper.addToMap(Power.Reactive, Values.PowerReactive, currentLineMap, valueMap);
        ValueListHelper.addToMap(Power.Apparent, Values.PowerApparent, currentLineMap, valueMap);
        ValueListHelper.addToMap(Common.PowerDistortion, Values.PowerDistortion, currentLineMap, valueMap);
        ValueListHelper.addToMap(Power.Activefund, Values.PowerActivefund, currentLineMap, valueMap);
        ValueListHelper.addToMap(Power.Reactivefund, Values.PowerReactivefund, currentLineMap, valueMap);
        ValueListHelper.addToMap(Power.Apparentfund, Values.PowerApparentfund, currentLineMap, valueMap);

        ValueListHelper.addToMap(PowerRelated.PhaseAngle, Values.PhaseAngle, currentLineMap, valueMap);

        ValueListHelper.addToMap(Common.Powerfactor, Values.Powerfactor, currentLineMap, valueMap);
        ValueListHelper.addToMap(PowerRelated.CosPhi, Values.CosPhi, currentLineMap, valueMap);
        ValueListHelper.addToMap(PowerRelated.Flag_Ind_Cap, Values.Flag_Ind_Cap, currentLineMap, valueMap);

        // The system line map is a second line set. The same IValue constants are added again
        // against it, for example Current.Effective in addCurrentN and the power quantities in
        // addSumvaluesForSystems.
        final Map<IType, Types> systemLineMap = ValueListHelper.buildSystemsLineMap();
        addCurrentN(valueMap, systemLineMap);
        addSumvaluesForSystems(valueMap, systemLineMap);
        // This adds whole-system quantities that have exactly one legacy type, Types.Overall.
        addVoltageForSystems(valueMap);

        IVALUETOVTYPE = valueMap;

        // The inverse is filled in HashMap iteration order. If two IValues map to the same
        // ValueType, the one visited last wins, so the reverse lookup returns just one of them.
        final Map<ValueType, IValue> inverseMap = new HashMap<>(valueMap.size());
        final ImmutableSetMultimap.Builder<Values, Types> mapBuilder = ImmutableSetMultimap.builder();
        valueMap.entrySet().forEach(t -> {
            final ValueType legacy = t.getValue();
            inverseMap.put(legacy, t.getKey());
            // Splitting each ValueType into its value and type builds the listing used by
            // getValues and getTypes.
            mapBuilder.put(legacy.getValue(), legacy.getType());
        });
        VTYPETOIVALUE = inverseMap;
        VTYPES = mapBuilder.build();
    }

    /**
     * Adds the voltage effective, real, imaginary and THD quantities for every entry of the
     * voltage-line map.
     */
    private static void addVoltageForLines (final Map<IValue, ValueType> valueMap) {
        final Map<IType, Types> voltageLineMap = ValueListHelper.buildVoltageLineMap();
        ValueListHelper.addToMap(Voltage.Effective, Values.U_Effective, voltageLineMap, valueMap);
        ValueListHelper.addToMap(Voltage.Real, Values.U_Real, voltageLineMap, valueMap);
        ValueListHelper.addToMap(Voltage.Img, Values.U_Img, voltageLineMap, valueMap);
        ValueListHelper.addToMap(Voltage.TotalHarmonicDisturbation_U, Values.TotalHarmonicDisturbation_U, voltageLineMap, valueMap);
    }

    /**
     * Despite the name, this registers frequency, rotation-field direction and the zero, positive
     * and negative sequence components, each only as Type.Overall to Types.Overall.
     */
    private static void addVoltageForSystems (final Map<IValue, ValueType> valueMap) {

        ValueListHelper.addOneLineToMap(Frequency.Frequency, Values.Frequency, Type.Overall, Types.Overall, valueMap);
        ValueListHelper.addOneLineToMap(ThreePhase.Dir_Drehfeld, Values.Dir_Drehfeld, Type.Overall, Types.Overall, valueMap);
        ValueListHelper.addOneLineToMap(ThreePhase.ZeroPhaseSeq, Values.ZeroPhaseSeq, Type.Overall, Types.Overall, valueMap);
        ValueListHelper.addOneLineToMap(ThreePhase.PositivePhaseSeq, Values.PositivePhaseSeq, Type.Overall, Types.Overall, valueMap);
        ValueListHelper.addOneLineToMap(ThreePhase.NegativePhaseSeq, Values.NegativePhaseSeq, Type.Overall, Types.Overall, valueMap);
    }

    /**
     * Only the effective current is added for the system lines; the other current quantities stay
     * per-line only.
     */
    private static void addCurrentN (final Map<IValue, ValueType> valueMap, final Map<IType, Types> systemLineMap) {
        ValueListHelper.addToMap(Current.Effective, Values.I_Effective, systemLineMap, valueMap);
    }

    /**
     * These are the same power quantities as the per-line block, minus CosPhi and Flag_Ind_Cap,
     * which are registered for current lines only.
     */
    private static void addSumvaluesForSystems (final Map<IValue, ValueType> valueMap,
                                                final Map<IType, Types> systemLineMap) {
        ValueListHelper.addToMap(PowerRelated.PhaseAngle, Values.PhaseAngle, systemLineMap, valueMap);

        ValueListHelper.addToMap(Common.Powerfactor, Values.Powerfactor, systemLineMap, valueMap);
        ValueListHelper.addToMap(Power.Active, Values.PowerActive, systemLineMap, valueMap);
        ValueListHelper.addToMap(Power.Reactive, Values.PowerReactive, systemLineMap, valueMap);
        ValueListHelper.addToMap(Power.Apparent, Values.PowerApparent, systemLineMap, valueMap);
        ValueListHelper.addToMap(Common.PowerDistortion, Values.PowerDistortion, systemLineMap, valueMap);
        ValueListHelper.addToMap(Power.Activefund, Values.PowerActivefund, systemLineMap, valueMap);
        ValueListHelper.addToMap(Power.Reactivefund, Values.PowerReactivefund, systemLineMap, valueMap);
        ValueListHelper.addToMap(Power.Apparentfund, Values.PowerApparentfund, systemLineMap, valueMap);
    }

    /**
     * Converts a given IValue to the legacy framework ValueType, if possible.
     * 
     * @param value the value to convert
     * @return the converted value, or null
     */
    public ValueType convertIValueToLegacy (final IValue value) {
        // The non-harmonic table is tried first. orElseGet runs the harmonic lookup only on a
        // miss, and that lookup returns null when no harmonic sublist accepts the value, so the
        // result is null for unknown input.
        return Optional.ofNullable(IVALUETOVTYPE.get(value))
                .orElseGet(() -> ValueListHarmonic.getInstance().convertIValueToLegacy(value));
    }

    /**
     * Converts a given legacy ValueType to the framework IValue, if possible.
     * 
     * @param vType the legacy value type to convert
     * @return the converted value, or null
     */
    public IValue convertLegacyToIValue (final ValueType vType) {
        // The order is the reverse of convertIValueToLegacy: the harmonic list is asked first, and
        // it matches only when both the value and the type lie in one of its sublists. Otherwise
        // the plain table is used, giving null on a miss.
        return ValueListHarmonic.getInstance().isContained(vType) ? ValueListHarmonic.getInstance()
                .convertLegacyToIValue(vType) : Optional.ofNullable(VTYPETOIVALUE.get(vType)).orElse(null);
    }

    public static ValueList getInstance () {
        return INSTANCE;
    }

    public Set<Values> getValues () {
        // Sets.union is a view over the multimap keys and the set the harmonic list builds afresh
        // on each call. The unmodifiable wrapper stops callers from attempting to change the
        // combined result.
        return Collections.unmodifiableSet(Sets.union(VTYPES.keySet(), ValueListHarmonic.getInstance().getValues()));
    }

    public Set<Types> getTypes (final Values value) {
        // Any value in a harmonic range is answered by ValueListHarmonic. For other values,
        // ImmutableSetMultimap.get returns an empty set for an unknown key, so the result is never
        // null.
        return ValueListHarmonic.getInstance().isContained(value) ? ValueListHarmonic.getInstance().getTypes(value) : Collections.unmodifiableSet(VTYPES.get(value));
    }
}
