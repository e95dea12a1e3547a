/*
 * Tells the recording configuration which value types may not be recorded and builds a user hint
 * when such values are chosen. The prohibited set pairs every mapped S0 value with every S0 input
 * type. The hint groups the chosen values that are mapped energy or power values and names, for
 * each group, the S0 value that replaces them.
 */
package de.telranix.pasw.device.prodata2.configuration.recording;

import com.google.common.base.Joiner;

import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.device.core.config.ext.api.configuration.IProhibitedValuesChecker;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;
import de.telranix.pasw.device.prodata2.s0declarations.S0InputTools;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementace {@code IProhibitedValuesChecker} pro {@code IRecording}.
 */
@SuppressWarnings({"ClassWithoutLogger", "PMD.UseUtilityClass"})
public class RecordValuesChecker implements IProhibitedValuesChecker {

    @Override
    public Set<ValueType> getProhibitedValueTypes() {
        // A new set is built on every call from the current mapped values and S0 inputs.
        final Set<ValueType> result = new HashSet<>();

        // create entries for all mapped values
        for (final Values v : S0InCoding.getMappedValues()) {
            // Cross product: with 2 mapped values and 3 S0 input types the result holds 6 value
            // types.
            for (final Types t : S0InputTools.getS0Inputs()) {
                result.add(ValueType.valueOf(v, t));
            }
        }

        return result;
    }

    @Override
    public String getProhibitedValuesHint(final Collection<ValueType> vTypes) {
        // Only the value part counts here, so the same value chosen for several types is listed
        // once.
        final Set<Values> values = new HashSet<>(vTypes.size());
        for (final ValueType vType : vTypes) {
            values.add(vType.getValue());
        }

        // Copies are made so that retainAll leaves the sets returned by S0InCoding untouched.
        final Set<Values> energyValues = EnumSet.copyOf(S0InCoding.getMappedValues(ValueKind.ENERGYVALUE));
        energyValues.retainAll(values);

        final Set<Values> powerValues = EnumSet.copyOf(S0InCoding.getMappedValues(ValueKind.POWERVALUE));
        powerValues.retainAll(values);

        final String result;
        // A null hint means no chosen value is a mapped energy or power value.
        if (energyValues.isEmpty() && powerValues.isEmpty()) {
            result = null;
            // no mapped values specified
        } else {
            // Energy lines come before power lines, and the general hint text always follows them.
            final StringBuilder sbuild = new StringBuilder();

            createHintText(energyValues, sbuild, Values.BinInp_S0Energy);
            createHintText(powerValues, sbuild, Values.BinInp_S0Rate);

            sbuild.append(Bundle.Device_RecordingConfig_MappedValuesHint());
            result = sbuild.toString();
        }

        return result;
    }

    // Writes nothing for an empty set. The set may hold energy or power values, depending on the
    // caller.
    private void createHintText(final Set<Values> energyValues, final StringBuilder sbuild, final Values replaceValue) {
        if (!energyValues.isEmpty()) {
            final List<String> transList = new ArrayList<>(energyValues.size());
            for (final Values value : energyValues) {
                transList.add(value.getTranslation());
            }

            // For example, two rejected values yield one line of the form "A, B : <reject text>
            // '<replacement>'" ending in a newline.
            sbuild.append(String.format("%s : %s '%s'\n", Joiner.on(", ").join(transList),
                    Bundle.Device_RecordingConfig_RejectValuesHint(), replaceValue.getTranslation()));
        }
    }
}
