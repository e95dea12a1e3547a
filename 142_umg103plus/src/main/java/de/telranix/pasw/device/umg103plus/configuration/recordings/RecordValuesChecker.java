/*
 * Reports the measured-value types the UMG103Plus cannot record: every pairing of the four
 * violation values with the phase and line-to-line types listed below. No hint text is offered.
 */
package de.telranix.pasw.device.umg103plus.configuration.recordings;

import de.telranix.pasw.device.core.config.ext.api.configuration.IProhibitedValuesChecker;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * IProhibitedValuesChecker für die Aufzeichnungen des UMG103Plus
 *
 */
public class RecordValuesChecker implements IProhibitedValuesChecker {

    /**
     * gibt die nicht aufzeichenbaren Messwerte zurück
     */
    public Set<ValueType> getProhibitedValueTypes() {
        Set<ValueType> result = new HashSet<>();

        Set<Values> values = EnumSet.of(Values.I_Violation,
            Values.I_ViolationTrans,
            Values.U_Violation,
            Values.U_ViolationTrans);

        Set<Types> typesLN = EnumSet.of(Types.L1,
            Types.L2, Types.L3, Types.L4, Types.L2L1, Types.L3L2, Types.L1L3);

        // The nested loops form the cross product of 4 values and 7 types, up to 28 entries; a new
        // set is built on each call.
        for (Values value : values) {
            for (Types type : typesLN) {
                result.add(ValueType.valueOf(value, type));
            }
        }
        return result;
    }

    /**
     * gibt keinen Hinweistext zurück
     *
     * @param vTypes
     * @return leerer String
     */
    public String getProhibitedValuesHint(Collection<ValueType> vTypes) {
        // The same empty string comes back for any collection, whatever its content.
        return "";
    }

}
