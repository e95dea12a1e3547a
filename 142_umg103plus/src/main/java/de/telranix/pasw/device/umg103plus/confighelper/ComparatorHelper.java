/*
 * Static lookup tables and helpers for comparator configuration: which comparator groups and
 * sub-comparators exist, which result operations combine sub-comparator results, default values
 * for a comparator's settings, and which value subtypes a comparator can watch for a given value
 * type. The class holds no instance state. getValueSubTypes folds MEASVALUE into ACTMEASVALUE, and
 * getSubTypeReplacer applies the same folding to a single subtype.
 */
package de.telranix.pasw.device.umg103plus.confighelper;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.umg103plus.configuration.valuemaps.ValueSpecHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Function;

public final class ComparatorHelper {

    private ComparatorHelper() {
        //utility class
    }

    /**
     * The two comparator groups, wrapped so callers cannot add or remove groups.
     */
    private static final Set<Types> COMPARATORS = Collections.unmodifiableSet(EnumSet.of(Types.ComparatorGroup01, Types.ComparatorGroup02));
    /**
     * Sub-comparators in the fixed order A, B, C.
     */
    private static final Types[] SUBCOMPARATORS = new Types[]{Types.ComparatorA, Types.ComparatorB, Types.ComparatorC};
    private static final Set<ResultOperationType> RESULT_OPERATION_TYPES = Collections.unmodifiableSet(EnumSet.of(ResultOperationType.LOGIC_AND, ResultOperationType.LOGIC_OR));

    public static Set<Types> getComparators() {
        return COMPARATORS;
    }

    public static Types[] getSubComparators() {
        return SUBCOMPARATORS;
    }

    public static Set<ResultOperationType> getResultOperationTypes() {
        return RESULT_OPERATION_TYPES;
    }

    /**
     * The returned function maps MEASVALUE to ACTMEASVALUE and passes every other subtype through
     * unchanged. Null also comes back as null, because equals is called on the constant and not on
     * the argument.
     */
    public static Function<ValueSubType, ValueSubType> getSubTypeReplacer() {
        return (ValueSubType vSubType) -> {
            if (ValueSubType.MEASVALUE.equals(vSubType)) {
                vSubType = ValueSubType.ACTMEASVALUE;
            }
            return vSubType;
        };
    }

    /**
     * Defaults: value type and subtype unset (null), comparator NOTUSED, threshold 0.0,
     * Vorlaufzeit 0 and minimum active time 1.
     */
    public static void setComparatorDefaults(final IComparatorSettings settings) {
        settings.getValueType().setDefaultValue(null);
        settings.getValueSubType().setDefaultValue(null);
        settings.getComparatorType().setDefaultValue(ComparatorType.NOTUSED);
        settings.getThreshold().setDefaultValue(0d);
        settings.getVorlaufzeit().setDefaultValue(0);
        settings.getMinActTime().setDefaultValue(1);
    }

    /**
     * A null type gives an empty set. Otherwise only the five known subtypes are kept, in a fixed
     * order regardless of the source's order. For example, {MAXVALUE, MEASVALUE} becomes
     * [ACTMEASVALUE, MAXVALUE]. The capacity of 5 matches the most entries possible.
     */
    public static Set<ValueSubType> getValueSubTypes(final ValueType vType) {
        Set<ValueSubType> result;
        if (vType == null) {
            result = Collections.emptySet();
        } else {
            final Set<ValueSubType> tempResult = ValueSpecHelper.getInstance().getValueSubTypes(vType);
            result = new LinkedHashSet<>(5);
            // Either measured variant yields the single entry ACTMEASVALUE, so the result never
            // lists both.
            if (tempResult.contains(ValueSubType.ACTMEASVALUE) || tempResult.contains(ValueSubType.MEASVALUE)) {
                result.add(ValueSubType.ACTMEASVALUE);
            }
            if (tempResult.contains(ValueSubType.AVGVALUE)) {
                result.add(ValueSubType.AVGVALUE);
            }
            if (tempResult.contains(ValueSubType.MINVALUE)) {
                result.add(ValueSubType.MINVALUE);
            }
            if (tempResult.contains(ValueSubType.MAXVALUE)) {
                result.add(ValueSubType.MAXVALUE);
            }
            if (tempResult.contains(ValueSubType.MAXAVGVALUE)) {
                result.add(ValueSubType.MAXAVGVALUE);
            }
        }

        return result;
    }

}
