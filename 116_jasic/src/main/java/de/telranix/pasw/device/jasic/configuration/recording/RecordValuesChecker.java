/*
 * Decides which value types may not be recorded and builds a warning for a chosen set of value
 * types. Every value that S0InCoding maps is prohibited on each digital input type in the two
 * ranges. The hint lists the chosen values that are energy-kind or power-kind mapped values, each
 * group with its suggested replacement, followed by a general hint text.
 */
package de.telranix.pasw.device.jasic.configuration.recording;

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

    public Set<ValueType> getProhibitedValueTypes() {
        final Set<ValueType> result = new HashSet<>();
        // EnumSet.range is inclusive and follows declaration order, so every Types constant
        // declared between the bounds is included too.
        final Set<Types> types = EnumSet.range(Types.DigitalIn1, Types.DigitalIn10);
        types.addAll(EnumSet.range(Types.DigitalIn11, Types.DigitalIn16));
        for (final Values value : S0InCoding.getMappedValues()) {
            for (final Types type : types) {
                result.add(ValueType.valueOf(value, type));
            }
        }
        return result;
    }

    public String getProhibitedValuesHint(Collection<ValueType> vTypes) {
        // Only the values matter here; the types of the chosen value types are ignored.
        final Set<Values> values = new HashSet<>(vTypes.size());
        for (final ValueType vType : vTypes) {
            values.add(vType.getValue());
        }
        final Set<Values> energyValues = EnumSet.copyOf(S0InCoding.getMappedValues(ValueKind.ENERGYVALUE));
        energyValues.retainAll(values);
        final Set<Values> powerValues = EnumSet.copyOf(S0InCoding.getMappedValues(ValueKind.POWERVALUE));
        powerValues.retainAll(values);
        final String result;
        // Null means none of the chosen values is a mapped energy or power value, so there is no
        // hint.
        if (energyValues.isEmpty() && powerValues.isEmpty()) {
            result = null;
        }
        else {
            final StringBuilder sbuild = new StringBuilder();
            createHintText(energyValues, sbuild, Values.BinInp_Counter);
            createHintText(powerValues, sbuild, Values.BinInp_S0Rate);
            sbuild.append(Bundle.Device_RecordingConfig_MappedValuesHint());
            result = sbuild.toString();
        }
        return result;
    }

    /**
     * For a non-empty group, appends one line such as "A, B : <reject hint> '<replacement>'" with
     * names in the set's iteration order; an empty group appends nothing.
     */
    private void createHintText(Set<Values> energyValues, StringBuilder sbuild, Values replaceValue) {
        if (!energyValues.isEmpty()) {
            final List<String> transList = new ArrayList<>(energyValues.size());
            for (final Values value : energyValues) {
                transList.add(value.getTranslation());
            }
            sbuild.append(String.format("%s : %s '%s'\n", Joiner.on(", ").join(transList), //$NON-NLS-1$ //$NON-NLS-2$
                    Bundle.Device_RecordingConfig_RejectValuesHint(),
                    replaceValue.getTranslation()));
        }
    }
}
