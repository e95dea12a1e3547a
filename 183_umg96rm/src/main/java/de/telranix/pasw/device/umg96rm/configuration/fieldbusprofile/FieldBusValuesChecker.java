/*
 * Lists the value types that may not be placed in a fieldbus profile: violation values on phase
 * and line-to-line types, and the values mapped by S0 input coding on the digital input types.
 * Both parts are cross products of a value set and a type set, collected into a fresh HashSet on
 * each call. The hint text is the same whatever types are passed in.
 */
package de.telranix.pasw.device.umg96rm.configuration.fieldbusprofile;

import de.telranix.pasw.device.core.config.ext.api.configuration.IProhibitedValuesChecker;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class FieldBusValuesChecker implements IProhibitedValuesChecker {
    
    public Set<ValueType>  getProhibitedValueTypes() {
        final Set<ValueType> result = new HashSet<>();
        
        // 4 violation values times 7 phase and line types give 28 combinations.
        final Set<Values> values = EnumSet.of(Values.I_Violation, Values.I_ViolationTrans, Values.U_Violation, Values.U_ViolationTrans);
        final Set<Types> typesLN = EnumSet.of( Types.L1, Types.L2, Types.L3, Types.L4, Types.L2L1, Types.L3L2, Types.L1L3 );
        for (Values value : values) {
            for (Types type : typesLN) {
                result.add(ValueType.valueOf(value, type));
            }
        }
        
        // EnumSet.range includes both ends, so the two ranges cover DigitalIn1 to DigitalIn10 and
        // DigitalIn11 to DigitalIn16, but not any constant declared between DigitalIn10 and
        // DigitalIn11.
        final Set<Types> types = EnumSet.range(Types.DigitalIn1, Types.DigitalIn10);
        types.addAll(EnumSet.range(Types.DigitalIn11, Types.DigitalIn16));
        
        // Every S0-mapped value is paired with every digital input type in the set.
        for (Values value : S0InCoding.getMappedValues()) {
            for (Types type : types) {
                result.add(ValueType.valueOf(value, type));
            }
        }

        return result;
    }

    
    // ================= IProhibitedValuesChecker ===================================
    public String getProhibitedValuesHint(Collection<ValueType> vTypes) {
        return Bundle.Device_FieldBusConfig_MappedValuesHint();
    }

}
