/*
 * Supplies the value types that must not be recorded and a hint text explaining a rejection. The
 * prohibited set combines violation values on phase types with the values S0InCoding maps onto
 * digital inputs. The hint reports which energy or power values among the given ones are mapped,
 * naming the counter or S0 rate value to use instead.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.recordings;

import de.telranix.pasw.device.core.api.s0inputmapping.ValueKind;
import de.telranix.pasw.device.core.config.ext.api.configuration.IProhibitedValuesChecker;
import de.telranix.pasw.device.impl.base.s0inputmapping.S0InCoding;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

public class RecordValuesChecker implements IProhibitedValuesChecker {

	public Set<ValueType> getProhibitedValueTypes() {
		final Set<ValueType> result = new HashSet<>();
		// Abgelehnte Werte
		final Set<Values> values = EnumSet.of(
				Values.I_Violation,
				Values.I_ViolationTrans,
				Values.U_Violation,
				Values.U_ViolationTrans);

		// Phasencodierungen, die für diese Werte gesperrt werden
		final Set<Types> typesLN = EnumSet.of(
				Types.L1,
				Types.L2,
				Types.L3,
				Types.L4,
				Types.L2L1,
				Types.L3L2,
				Types.L1L3);

		// Sperren der Phasentypen
		for (final Values value : values) {
			// Four violation values times seven phase types give 28 prohibited entries.
			for (final Types type : typesLN) {
				result.add(ValueType.valueOf(value, type));
			}
		}
		// Sperren der auf die Digitaleingänge abgebildeten Werte
		final Set<Types> types = EnumSet.range(Types.DigitalIn1, Types.DigitalIn10);
		// EnumSet.range is inclusive and follows declaration order, so the two ranges together
		// cover inputs 1 to 10 and 11 to 16.
		types.addAll(EnumSet.range(Types.DigitalIn11, Types.DigitalIn16));
		for (final Values value : S0InCoding.getMappedValues()) {
			for (final Types type : types) {
				result.add(ValueType.valueOf(value, type));
			}
		}

		return result;
	}

	public String getProhibitedValuesHint(Collection<ValueType> vTypes) {
		final Set<Values> values = new HashSet<>(vTypes.size());
		for (final ValueType vType : vTypes) {
			values.add(vType.getValue());
		}
		// Copying leaves the set from S0InCoding untouched while retainAll narrows the copy to
		// values present in vTypes.
		final Set<Values> energyValues = EnumSet.copyOf(S0InCoding.getMappedValues(ValueKind.ENERGYVALUE));
		energyValues.retainAll(values);

		final Set<Values> powerValues = EnumSet.copyOf(S0InCoding.getMappedValues(ValueKind.POWERVALUE));
		powerValues.retainAll(values);

		final String result;
		// Returns null, not an empty string, when none of the given values is mapped.
		if (energyValues.isEmpty() && powerValues.isEmpty()) {
			result = null;
		} else {
			final StringBuilder sbuild = new StringBuilder();
			createHintText(energyValues, sbuild, Values.BinInp_Counter);
			createHintText(powerValues, sbuild, Values.BinInp_S0Rate);
			sbuild.append(Bundle.Device_RecordingConfig_MappedValuesHint());
			result = sbuild.toString();
		}
		return result;
	}

	/**
	 * Adds one line per non-empty set: the translated names joined by commas, a colon, then the
	 * reject hint with the replacement translation in single quotes, ended by the platform line
	 * separator; an empty set adds nothing.
	 */
	private void createHintText(Set<Values> energyValues, final StringBuilder sbuild, Values replaceValue) {

		if (!energyValues.isEmpty()) {
			final String forbiddenValuesString = energyValues.stream()
					.map(Values::getTranslation)
					.collect(Collectors.joining(", "));
			final String valueTypeString = String.format("'%s'", replaceValue.getTranslation());
			sbuild.append(String.format(
					"%s : %s%n",
					forbiddenValuesString,
					Bundle.Device_RecordingConfig_RejectValuesHint(valueTypeString)));
		}
	}

}
