/*
 * Tells the recording configuration which value types may not be recorded and builds a user hint
 * for rejected choices. The prohibited set joins two groups: every violation value on the phase
 * and line-to-line types, and every value that S0InCoding maps onto the digital inputs. The hint
 * method checks which chosen values fall into the energy or power mappings and names the value to
 * record instead.
 */
package de.telranix.pasw.device.umg96rm.configuration.recording;

import com.google.common.base.Joiner;

import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.device.core.config.ext.api.configuration.IProhibitedValuesChecker;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecordValuesChecker implements IProhibitedValuesChecker {

    /**
     * A fresh set is built on each call, so callers may change the result without touching later
     * calls.
     */
    @Override
    public Set<ValueType> getProhibitedValueTypes() {
        Set<ValueType> result = new HashSet<>();
        Set<Values> values = EnumSet.of(Values.I_Violation, Values.I_ViolationTrans, Values.U_Violation, Values.U_ViolationTrans);
        // Four values times seven types gives 28 forbidden combinations from this first loop.
        Set<Types> typesLN = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L2L1, Types.L3L2, Types.L1L3);
        //Alle Kombis von values/typesLN sind verboten
        for (Values value : values) {
            for (Types type : typesLN) {
                result.add(ValueType.valueOf(value, type));
            }
        }
        //Auf S0 gemappte Werte an den DigIn sind verboten
        Set<Types> types = EnumSet.range(Types.DigitalIn1, Types.DigitalIn10);
        types.addAll(EnumSet.range(Types.DigitalIn11, Types.DigitalIn16));
        for (Values value : S0InCoding.getMappedValues()) {
            for (Types type : types) {
                result.add(ValueType.valueOf(value, type));
            }
        }
        return result;
    }

    @Override
    public String getProhibitedValuesHint(Collection<ValueType> vTypes) {
        // Only the Values part of each type counts here, so the same value on two inputs yields
        // one hint entry.
        Set<Values> values = new HashSet<>(vTypes.size());
        for (ValueType vType : vTypes) {
            values.add(vType.getValue());
        }
        Set<Values> energyValues = EnumSet.copyOf(S0InCoding.getMappedValues(ValueKind.ENERGYVALUE));
        // retainAll leaves only the chosen values that are mapped as energy; the power set below
        // is narrowed the same way.
        energyValues.retainAll(values);
        Set<Values> powerValues = EnumSet.copyOf(S0InCoding.getMappedValues(ValueKind.POWERVALUE));
        powerValues.retainAll(values);
        // A null result means there is nothing to hint about.
        if (energyValues.isEmpty() && powerValues.isEmpty()) {
            return null;
        } else {
            StringBuilder sbuild = new StringBuilder();
            createHintText(energyValues, sbuild, Values.BinInp_Counter);
            createHintText(powerValues, sbuild, Values.BinInp_S0Rate);
            sbuild.append(Bundle.Device_RecordingConfig_MappedValuesHint());
            return sbuild.toString();
        }
    }

    /**
     * Writes one line "names : reject text 'replacement'" for a non-empty set and writes nothing
     * for an empty one. For example, chosen energy values give their joined translations followed
     * by the translation of BinInp_Counter.
     */
    private void createHintText(Set<Values> energyValues, StringBuilder sbuild, Values replaceValue) {
        if (!energyValues.isEmpty()) {
            List<String> transList = new ArrayList<>(energyValues.size());
            //translate values in Set into a List of String
            for (Values value : energyValues) {
                transList.add(value.getTranslation());
            }
            sbuild.append(String.format("%s : %s '%s'\n",
                    Joiner.on(", ").join(transList), Bundle.Device_RecordingConfig_RejectValuesHint(), replaceValue.getTranslation()));
        }
    }
}
