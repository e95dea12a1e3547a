package de.telranix.pasw.value.core.legacy.api;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;
import org.openide.util.NbBundle;

@XmlRootElement(name = "values")
@XmlEnum
public enum Values {
    ;

    private static final Set<Values> m_HarmonicsIrel;
    private static final Set<Values> m_InterharmonicsI;
    private static final Set<Values> m_InterharmonicsIrel;
    private static final Set<Values> m_InterharmonicsU;
    private static final Set<Values> m_InterharmonicsUrel;
    private static final Set<Values> m_Supraharmonics200HzBinsU;
    private static final Set<Values> m_HarmonicsI;
    private static final Set<Values> m_HarmonicsI3kHzTo20kHz;
    private static final Set<Values> m_HarmonicsU;
    private static final Set<Values> m_HarmonicsUrel;
    private static final Set<Values> m_InterharmonicsP;
    private static final Set<Values> m_InterharmonicsQ;
    private static final Set<Values> m_HarmonicsP;
    private static final Set<Values> m_HarmonicsQ;
    private static final Map<Values, Set<Values>> m_CompoundValuesToIndexedGroups;
    private static final RatesInitializer RATES_INITIALIZER;
    private static final BinInputsInitializer BINPUTES_INITIALIZER;
    private static final IntervalInitializer INTERVAL_INITIALIZER;
    private static final ElectricalEnergyIntervalInitializer EEI_INITIALIZER;
    private static final ConsumptionIntervalInitializer CONSUMPTION_INTERVAL_INITIALIZER;
    private static final ConsumptionInitializer CONSUMPTION_INITIALIZER;
    private static final EnergyInitializer ENERGY_INITIALIZER;
    private static final EnergyDoubleInitializer ENERGY_DOUBLE_INITIALIZER;
    private static final RuntimeInitializer RUNTIME_INITIALIZER;
    private static final EnergyConsumptionInitializer ENERGY_CONSUMPTION_INITIALIZER;
    private static final EnergyIntervalInitializer ENERGY_INTERVAL_INITIALIZER;

    /**
     * Maps every {@link Values} that is a Harmonic to its base value (without
     * index).
     */
    private static final Map<Values, Values> HARMONIC_TO_BASEVALUE;
    private static final Values[] VALUES;

    static {
        // Every EnumSet.range includes all constants declared between its two endpoints. A
        // constant added between them joins the group. A range whose first endpoint is declared
        // after its second throws IllegalArgumentException during class initialisation.
        m_HarmonicsIrel = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.Harmonic_I_rel_0, Values.Harmonic_I_rel_99));
                addAll(EnumSet.range(Values.Harmonic_I_rel_100, Values.Harmonic_I_rel_200));
            }
        });
        m_InterharmonicsI = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.interHarmonic_I_0, Values.interHarmonic_I_99));
                addAll(EnumSet.range(Values.interHarmonic_I_100, Values.interHarmonic_I_200));
            }
        });
        m_InterharmonicsIrel = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.interHarmonic_I_rel_0, Values.interHarmonic_I_rel_99));
                addAll(EnumSet.range(Values.interHarmonic_I_rel_100, Values.interHarmonic_I_rel_200));
            }
        });
        m_InterharmonicsU = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.interHarmonic_U_0, Values.interHarmonic_U_99));
                addAll(EnumSet.range(Values.interHarmonic_U_100, Values.interHarmonic_U_126));
                addAll(EnumSet.range(Values.interHarmonic_U_127, Values.interHarmonic_U_200));
            }
        });
        m_InterharmonicsUrel = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.interHarmonic_U_rel_0, Values.interHarmonic_U_rel_99));
                addAll(EnumSet.range(Values.interHarmonic_U_rel_100, Values.interHarmonic_U_rel_126));
                addAll(EnumSet.range(Values.interHarmonic_U_rel_127, Values.interHarmonic_U_rel_200));
            }
        });
        m_Supraharmonics200HzBinsU = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.supraHarmonic_U_200HzBin_0, Values.supraHarmonic_U_200HzBin_799));
            }
        });
        m_HarmonicsI = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_99));
                addAll(EnumSet.range(Values.Harmonic_I_100, Values.Harmonic_I_200));
            }
        });
        m_HarmonicsI3kHzTo20kHz = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                // This group is bounded by TotalFailureCurrentACDC constants rather than
                // Harmonic_I constants. Its membership depends on what is declared between those
                // two.
                addAll(EnumSet.range(Values.TotalFailureCurrentACDC3kHzTypeB, Values.TotalFailureCurrentACDC20kHzTypeB));
            }
        });
        m_HarmonicsU = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_99));
                addAll(EnumSet.range(Values.Harmonic_U_100, Values.Harmonic_U_126));
                addAll(EnumSet.range(Values.Harmonic_U_127, Values.Harmonic_U_200));
            }
        });
        m_HarmonicsUrel = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.Harmonic_U_rel_0, Values.Harmonic_U_rel_99));
                addAll(EnumSet.range(Values.Harmonic_U_rel_100, Values.Harmonic_U_rel_126));
                addAll(EnumSet.range(Values.Harmonic_U_rel_127, Values.Harmonic_U_rel_200));
            }
        });
        m_InterharmonicsP = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.interHarmonic_P_0, Values.interHarmonic_P_99));
            }
        });
        m_InterharmonicsQ = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.interHarmonic_Q_0, Values.interHarmonic_Q_99));
            }
        });
        m_HarmonicsP = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.Harmonic_P_0, Values.Harmonic_P_99));
                addAll(EnumSet.range(Values.Harmonic_P_100, Values.Harmonic_P_200));
            }
        });
        m_HarmonicsQ = Collections.unmodifiableSortedSet(new TreeSet<Values>() {
            {
                addAll(EnumSet.range(Values.Harmonic_Q_0, Values.Harmonic_Q_99));
                addAll(EnumSet.range(Values.Harmonic_Q_100, Values.Harmonic_Q_200));
            }
        });
        // Each set must already be assigned here. This map is filled in textual order inside the
        // same static block, and a set not yet built would be stored as null.
        m_CompoundValuesToIndexedGroups = new HashMap<>() {{
            put(Harmonics_U, m_HarmonicsU);
            put(interHarmonics_U, m_InterharmonicsU);
            put(Harmonics_U_rel, m_HarmonicsUrel);
            put(interHarmonics_U_rel, m_InterharmonicsUrel);
            put(Harmonics_I, m_HarmonicsI);
            put(interHarmonics_I, m_InterharmonicsI);
            put(Harmonics_I_rel, m_HarmonicsIrel);
            put(interHarmonics_I_rel, m_InterharmonicsIrel);
            put(Harmonics_P, m_HarmonicsP);
            put(Harmonics_Q, m_HarmonicsQ);
            put(Harmonics_I_3kHz_To_20kHz, m_HarmonicsI3kHzTo20kHz);
            put(supraHarmonics_200HzBins_U_Compound, m_Supraharmonics200HzBinsU);
        }};

        RATES_INITIALIZER = new RatesInitializer();
        BINPUTES_INITIALIZER = new BinInputsInitializer();
        INTERVAL_INITIALIZER = new IntervalInitializer();
        EEI_INITIALIZER = new ElectricalEnergyIntervalInitializer();
        CONSUMPTION_INTERVAL_INITIALIZER = new ConsumptionIntervalInitializer();
        CONSUMPTION_INITIALIZER = new ConsumptionInitializer();
        ENERGY_INITIALIZER = new EnergyInitializer();
        ENERGY_DOUBLE_INITIALIZER = new EnergyDoubleInitializer();
        RUNTIME_INITIALIZER = new RuntimeInitializer();
        ENERGY_CONSUMPTION_INITIALIZER = new EnergyConsumptionInitializer();
        ENERGY_INTERVAL_INITIALIZER = new EnergyIntervalInitializer();
        // Runs after all group sets and initializers are assigned, because static fields are
        // initialised in textual order.
        HARMONIC_TO_BASEVALUE = getHarmonicToBasevalueMap();
        // Keeps one copy of values(). Each values() call returns a new array.
        VALUES = values();
    }

    public static boolean isCompoundValue(Values value) {
        // A null argument returns false, because HashMap accepts a null key in lookups.
        return m_CompoundValuesToIndexedGroups.keySet().contains(value);
    }

    public static Set<Values> getIndexedGroup(Values compoundValue) {
        // Non-compound values get an empty immutable set rather than null.
        if (!isCompoundValue(compoundValue)) {
            return Collections.emptySet();
        }
        // The set returned is unmodifiable, so callers cannot change the shared group.
        return m_CompoundValuesToIndexedGroups.get(compoundValue);
    }

    /**
     * Returns the members of the compound value's group from startIndex to
     * endIndex (both inclusive), or an empty set if the range is invalid.
     */
    public static Set<Values> getIndexedHarmonicRange(Values compoundValue, Integer startIndex, Integer endIndex) {
        // Indexes are 0-based positions inside the group's ordinal-sorted set, not harmonic
        // orders. Example: start 2 and end 4 give subList(2, 5), the third to fifth members. A
        // null startIndex or endIndex throws NullPointerException on unboxing.
        if (startIndex.intValue() >= 0 && endIndex.intValue() >= 0 && startIndex.intValue() <= endIndex.intValue()) {
            Set<Values> allHarmonicsFromGroup = getIndexedGroup(compoundValue);
            // A value that is not compound yields an empty group, so maximumIndex is -1 and every
            // request returns an empty set.
            int maximumIndex = allHarmonicsFromGroup.size() - 1;
            if (startIndex.intValue() <= maximumIndex && endIndex.intValue() <= maximumIndex) {
                // The order of this list comes from the TreeSet, which sorts by declaration order.
                // Reordering the constants changes which members an index picks.
                List<Values> range = allHarmonicsFromGroup.stream().toList()
                        .subList(startIndex, endIndex.intValue() + 1);
                // Unlike getIndexedGroup, this returns a new mutable set that callers may change.
                TreeSet result = new TreeSet<>();
                result.addAll(range);
                return result;
            }
            return Collections.emptySet();
        }
        return Collections.emptySet();
    }

    public static Values getFirstInterharmonicQ() {
        return interHarmonic_Q_0;
    }

    public static Values getLastInterharmonicQ() {
        return interHarmonic_Q_99;
    }

    public static Values getFirstInterharmonicP() {
        return interHarmonic_P_0;
    }

    public static Values getLastInterharmonicP() {
        return interHarmonic_P_99;
    }

    public static Values getFirstInterharmonicURel() {
        return interHarmonic_U_rel_0;
    }

    @Deprecated
    public static Values getLastInterharmonicURel() {
        return interHarmonic_U_rel_200;
    }

    public static Values getFirstInterharmonicU() {
        return interHarmonic_U_0;
    }

    @Deprecated
    private static Values getLastInterharmonicU() {
        return interHarmonic_U_200;
    }

    public static Values getFirstSupraharmonic200HzBinsU() {
        return supraHarmonic_U_200HzBin_0;
    }

    public static Values getFirstInterharmonicIRel() {
        return interHarmonic_I_rel_0;
    }

    public static Values getLastInterharmonicIRel() {
        return interHarmonic_I_rel_200;
    }

    public static Values getFirstInterharmonicI() {
        return interHarmonic_I_0;
    }

    public static Values getLastInterharmonicI() {
        return interHarmonic_I_200;
    }

    public static Values getFirstHarmonicQ() {
        return Harmonic_Q_0;
    }

    public static Values getLastHarmonicQ() {
        return Harmonic_Q_200;
    }

    public static Values getFirstHarmonicP() {
        return Harmonic_P_0;
    }

    public static Values getLastHarmonicP() {
        return Harmonic_P_200;
    }

    public static Values getFirstHarmonicU() {
        return Harmonic_U_0;
    }

    @Deprecated
    private static Values getLastHarmonicU() {
        return Harmonic_U_200;
    }

    public static Values getFirstHarmonicURel() {
        return Harmonic_U_rel_0;
    }

    @Deprecated
    public static Values getLastHarmonicURel() {
        return Harmonic_U_rel_200;
    }

    public static Values getFirstHarmonicI() {
        return Harmonic_I_0;
    }

    public static Values getLastHarmonicI() {
        return Harmonic_I_200;
    }

    public static Values getFirstHarmonicIRel() {
        return Harmonic_I_rel_0;
    }

    public static Values getLastHarmonicIRel() {
        return Harmonic_I_rel_200;
    }

    public static Values getFirstHarmonicI3kHzTo20kHz() {
        return TotalFailureCurrentACDC3kHzTypeB;
    }

    public static Values getLastHarmonicI3kHzTo20kHz() {
        return TotalFailureCurrentACDC20kHzTypeB;
    }

    public String getUnit() {
        return ScientificUnitSymbol.deduceUnit(this).getSymbol();
    }

    @Deprecated
    public String getTranslation() {
        // The checks run in order and the first match wins. A value that belongs to several groups
        // is translated by the earliest check.
        if (isVoltageHarmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_Harmonic_U(), this);
        }
        if (isVoltageHarmonicRel(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_Harmonic_U_rel(), this);
        }
        if (isVoltageInterharmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_interHarmonic_U(), this);
        }
        if (isVoltageInterharmonicRel(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_interHarmonic_U_rel(), this);
        }
        if (isVoltageSupraharmonic200HzBin(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_numberedSupraHarmonic200HzBinBaseTranslationBundle(),
                    this);
        }
        if (isCurrentHarmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_Harmonic_I(), this);
        }
        if (isCurrentHarmonicRel(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_Harmonic_I_rel(), this);
        }
        if (isCurrentInterharmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_interHarmonic_I(), this);
        }
        if (isCurrentInterharmonicRel(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_interHarmonic_I_rel(), this);
        }
        if (isPowerHarmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_Harmonic_P(), this);
        }
        if (isReactivePowerHarmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_Harmonic_Q(), this);
        }
        if (isPowerInterharmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_interHarmonic_P(), this);
        }
        if (isReactivePowerInterharmonic(this)) {
            return addHarmonicIndexToBaseTranslation(Bundle.Values_interHarmonic_Q(), this);
        }
        if (isDragIndicator(this)) {
            return translateDragIndicator(this);
        }
        // Values that are neither harmonics nor drag indicators are looked up under "Values." plus
        // the constant name.
        String keyI18N = "Values." + name();
        String retI18N;
        try {
            retI18N = NbBundle.getMessage(Values.class, keyI18N);
        } catch (MissingResourceException e) {
            // A missing key is logged and the key itself is returned, so the method still returns
            // a string.
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
        }
        // Falls back to the key if the bundle lookup returned null.
        String myResultString = retI18N != null ? retI18N : keyI18N;
        return myResultString;
    }

    private String addHarmonicIndexToBaseTranslation(String translatedBaseText, Values value) {
        // The index is put in front of the base text with no separator. Example: index 5 and base
        // text B give "5B".
        return getIndexNumber(value) + translatedBaseText;
    }

    /**
     * Reads the trailing digits of the value's name and returns them as a
     * 1-based index.
     */
    private Integer getIndexNumber(Values value) {
        String name = value.name();
        int digitsStartIndex = name.length();
        int digitsEndIndex = name.length();
        // Walks back from the end of the name while characters are digits. The loop stops at the
        // first non-digit, so only the trailing run of digits is taken.
        for (int i = name.length() - 1; i >= 0 && Character.isDigit(name.charAt(i)); i--) {
            digitsStartIndex = i;
        }
        String indexNrSubstring = name.substring(digitsStartIndex, digitsEndIndex);
        // Adds one to turn the 0-based suffix in the name into the shown index. Example:
        // Harmonic_U_4 gives 5. A name with no trailing digits makes Integer.valueOf throw
        // NumberFormatException.
        Integer indexNr = Integer.valueOf(indexNrSubstring).intValue() + 1;
        return indexNr;
    }

    @Deprecated
    public String getTranslationShort() {
        // When useOpMe() is false, the short form is the same as the full translation.
        if (!useOpMe()) {
            return getTranslation();
        }
        if (isVoltageHarmonic(this)) {
            return addHarmonicIndexToBaseTranslation("Values.Harmonic_U.Short", this);
        }
        if (isVoltageHarmonicRel(this)) {
            return addHarmonicIndexToBaseTranslation("Values.Harmonic_U_rel.Short", this);
        }
        if (isVoltageInterharmonic(this)) {
            return addHarmonicIndexToBaseTranslation("Values.interHarmonic_U.Short", this);
        }
        if (isVoltageInterharmonicRel(this)) {
            return addHarmonicIndexToBaseTranslation("Values.interHarmonic_U_rel.Short", this);
        }
        if (isCurrentHarmonic(this)) {
            return addHarmonicIndexToBaseTranslation("Values.Harmonic_I.Short", this);
        }
        if (isCurrentHarmonicRel(this)) {
            return addHarmonicIndexToBaseTranslation("Values.Harmonic_I_rel.Short", this);
        }
        if (isCurrentInterharmonic(this)) {
            return addHarmonicIndexToBaseTranslation("Values.interHarmonic_I.Short", this);
        }
        if (isCurrentInterharmonicRel(this)) {
            return addHarmonicIndexToBaseTranslation("Values.interHarmonic_I_rel.Short", this);
        }
        if (isPowerHarmonic(this)) {
            return addHarmonicIndexToBaseTranslation("Values.Harmonic_P.Short", this);
        }
        if (isReactivePowerHarmonic(this)) {
            return addHarmonicIndexToBaseTranslation("Values.Harmonic_Q.Short", this);
        }
        if (isDragIndicator(this)) {
            return translateDragIndicatorShort(this);
        }
        // The short form looks up the same key as getTranslation with ".Short" added. A missing
        // key returns that key string.
        String keyI18N = "Values." + name() + ".Short";
        String retI18N;
        try {
            retI18N = NbBundle.getMessage(Values.class, keyI18N);
        } catch (MissingResourceException e) {
            retI18N = keyI18N;
            Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
        }
        String myResultString = retI18N != null ? retI18N : keyI18N;
        return myResultString;
    }

    private static String translateDragIndicator(Values value) {
        // Each step number is worked out from ordinals. This needs _1 to _3 of each drag indicator
        // declared one after another in that order. Example: DragIndicator_S_1 gives 1 and
        // DragIndicator_S_3 gives 3.
        if (value.ordinal() >= DragIndicator_I_1.ordinal() && value.ordinal() <= DragIndicator_I_3.ordinal()) {
            int stepNr = value.ordinal() - DragIndicator_I_1.ordinal() + 1;
            return Bundle.Values_DragIndicatorCurrent(stepNr);
        }
        if (value.ordinal() >= DragIndicator_P_Consumption_1.ordinal()
                && value.ordinal() <= DragIndicator_P_Consumption_3.ordinal()) {
            int stepNr = value.ordinal() - DragIndicator_P_Consumption_1.ordinal() + 1;
            return Bundle.Values_DragIndicatorPowerConsumption(stepNr);
        }
        if (value.ordinal() >= DragIndicator_P_Supply_1.ordinal()
                && value.ordinal() <= DragIndicator_P_Supply_3.ordinal()) {
            int stepNr = value.ordinal() - DragIndicator_P_Supply_1.ordinal() + 1;
            return Bundle.Values_DragIndicatorPowerSupply(stepNr);
        }
        if (value.ordinal() >= DragIndicator_S_1.ordinal() && value.ordinal() <= DragIndicator_S_3.ordinal()) {
            int stepNr = value.ordinal() - DragIndicator_S_1.ordinal() + 1;
            return Bundle.Values_DragIndicatorPowerApparent(stepNr);
        }
        // Reached when isDragIndicator accepts a value that none of the four ranges covers.
        throw new UnsupportedOperationException("missing implementation for value " + value.name());
    }

    private static String translateDragIndicatorShort(Values value) {
        // Uses the same ordinal ranges as translateDragIndicator, so both methods must change
        // together when drag indicator constants are added or moved.
        if (value.ordinal() >= DragIndicator_I_1.ordinal() && value.ordinal() <= DragIndicator_I_3.ordinal()) {
            int stepNr = value.ordinal() - DragIndicator_I_1.ordinal() + 1;
            return Bundle.Values_DragIndicatorCurrent_Short(stepNr);
        }
        if (value.ordinal() >= DragIndicator_P_Consumption_1.ordinal()
                && value.ordinal() <= DragIndicator_P_Consumption_3.ordinal()) {
            int stepNr = value.ordinal() - DragIndicator_P_Consumption_1.ordinal() + 1;
            return Bundle.Values_DragIndicatorPowerConsumption_Short(stepNr);
        }
        if (value.ordinal() >= DragIndicator_P_Supply_1.ordinal()
                && value.ordinal() <= DragIndicator_P_Supply_3.ordinal()) {
            int stepNr = value.ordinal() - DragIndicator_P_Supply_1.ordinal() + 1;
            return Bundle.Values_DragIndicatorPowerSupply_Short(stepNr);
        }
        if (value.ordinal() >= DragIndicator_S_1.ordinal() && value.ordinal() <= DragIndicator_S_3.ordinal()) {
            int stepNr = value.ordinal() - DragIndicator_S_1.ordinal() + 1;
            return Bundle.Values_DragIndicatorPowerApparent_Short(stepNr);
        }
        throw new UnsupportedOperationException("missing implementation for value " + value.name());
    }

}
