/*
 * Holds fixed comparator choices: two comparator groups, three sub-comparators, and AND/OR result
 * operations. It also holds the rules that normalise value sub-types, so that a plain measured
 * value is presented as the actual measured value wherever a comparator may use it.
 * setComparatorDefaults is reused by ComparatorHelperV2, which adds further defaults on top.
 */
package de.telranix.pasw.device.umg103plusbase.confighelper;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Function;

public final class ComparatorHelper {

    private ComparatorHelper() {
    }

    private static final Set<Types> COMPARATORS;
    private static final Types[] SUBCOMPARATORS;
    private static final Set<ResultOperationType> RESULT_OPERATION_TYPES;
    
    static {
        COMPARATORS = Collections.unmodifiableSet(EnumSet.of(Types.ComparatorGroup01, Types.ComparatorGroup02));
        SUBCOMPARATORS = new Types[] {Types.ComparatorA, Types.ComparatorB, Types.ComparatorC};
        RESULT_OPERATION_TYPES = Collections.unmodifiableSet(EnumSet.of(ResultOperationType.LOGIC_AND, ResultOperationType.LOGIC_OR));
    }
    
    public static Set<Types> getComparators() {
        return COMPARATORS;
    }
    
    /**
     * Returns the shared array itself, in the order A, B, C.
     */
    public static Types[] getSubComparators() {
        return SUBCOMPARATORS;
    }
    
    public static Set<ResultOperationType> getResultOperationTypes() {
        return RESULT_OPERATION_TYPES;
    }
    
    public static Function<ValueSubType, ValueSubType> getSubTypeReplacer() {
        // MEASVALUE becomes ACTMEASVALUE, and every other sub-type, null included, passes through
        // unchanged because MEASVALUE.equals(null) is false.
        return vSubType -> ValueSubType.MEASVALUE.equals(vSubType) ? ValueSubType.ACTMEASVALUE : vSubType;
    }

    public static void setComparatorDefaults(IComparatorSettings settings) {

        // Value type and sub-type get no default (null). The comparator starts as NOTUSED, with
        // zero threshold, zero Vorlaufzeit and zero minimum active time, and enabled set to true.
        settings.getValueType().setDefaultValue(null);
        settings.getValueSubType().setDefaultValue(null);

        settings.getComparatorType().setDefaultValue(ComparatorType.NOTUSED);
        settings.getThreshold().setDefaultValue(0.0D);
        settings.getVorlaufzeit().setDefaultValue(0);
        settings.getMinActTime().setDefaultValue(0);
        settings.getEnabled().setDefaultValue(true);
    }

    public static Set<ValueSubType> getValueSubTypes(ValueType vType, IValueSpecHelper valueSpecHelper) {
        
        // A null value type yields an empty immutable set without querying valueSpecHelper.
        if ( vType == null ) {
            return Collections.emptySet();
            
        } else {
            Set<ValueSubType> tempResult = valueSpecHelper.getValueSubTypes(vType);
            // The result is built in a fixed order whatever order the helper returns:
            // ACTMEASVALUE, AVGVALUE, MINVALUE, MAXVALUE, MAXAVGVALUE. Sub-types outside these
            // five are dropped, and the initial capacity of 5 matches that maximum. Example:
            // helper returns {MAXVALUE, MEASVALUE, AVGVALUE}, result is [ACTMEASVALUE, AVGVALUE,
            // MAXVALUE].
            Set<ValueSubType> result = new LinkedHashSet<>(5);

            // Either form of measured value collapses to one ACTMEASVALUE entry, even when both
            // are present, consistent with getSubTypeReplacer.
            if ( tempResult.contains(ValueSubType.ACTMEASVALUE) || tempResult.contains(ValueSubType.MEASVALUE) )   {
                result.add(ValueSubType.ACTMEASVALUE);
            }

            if ( tempResult.contains(ValueSubType.AVGVALUE) ) {
                result.add(ValueSubType.AVGVALUE);
            }
            
            if ( tempResult.contains(ValueSubType.MINVALUE) ) {
                result.add(ValueSubType.MINVALUE);
            }
            
            if ( tempResult.contains(ValueSubType.MAXVALUE) ) {
                result.add(ValueSubType.MAXVALUE);
            }
            
            if ( tempResult.contains(ValueSubType.MAXAVGVALUE) ) {
                result.add(ValueSubType.MAXAVGVALUE);
            }
            
            return result;
        }
    }
}
