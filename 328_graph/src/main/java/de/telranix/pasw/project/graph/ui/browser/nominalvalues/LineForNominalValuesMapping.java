/*
 * Decides, for the inputs that carry a nominal value, which inputs each value applies to, and
 * returns this as an immutable map from source input to target inputs.
 */
package de.telranix.pasw.project.graph.ui.browser.nominalvalues;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;

import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public final class LineForNominalValuesMapping {

	private LineForNominalValuesMapping() {
	}

	public static Map<Input, Set<Input>> createMapForLines(final Set<Input> inputsAvailForNomValue) {
		// Keys are taken from a set, so no key is added twice to the builder.
		final ImmutableMap.Builder<Input, Set<Input>> mappingBuilder = ImmutableMap.builder();
		// Main or Aux is present and none of L1-L4 is: for example, {Main, Aux} gives Main to
		// L1-L3, the three line-to-line inputs and Main itself, and gives Aux to L4 and Aux.
		if (inputsAvailForNomValueContainsMainAuxButNotSingleLine(inputsAvailForNomValue)) {
			// "overlaying single lines only main +/- aux"
			// nominalValue(Main) is used for L1 - L3, L2L1, L3L2, L1L3.
			// nominalValue(Aux) is used for L4.
			if (inputsAvailForNomValue.contains(Input.Main)) {
				mappingBuilder.put(Input.Main, EnumSet.of(Input.L1, Input.L2, Input.L3,
						Input.Main, Input.L2L1, Input.L3L2, Input.L1L3));
			}
			if (inputsAvailForNomValue.contains(Input.Aux)) {
				mappingBuilder.put(Input.Aux, EnumSet.of(Input.L4, Input.Aux));
			}
		} else {
			// Otherwise each input maps to itself, plus one line-to-line input for L1-L3. {L1, L4}
			// gives {L1, L2L1} and {L4}, a mixed {Main, L1} gives Main only {Main}, and an empty
			// set gives an empty map.
			inputsAvailForNomValue.forEach(input -> mappingBuilder.put(input, mapToLNandLLInput(input)));
		}
		return mappingBuilder.build();
	}

	private static Set<Input> mapToLNandLLInput(Input input) {
		if (Input.L1.equals(input)) {
			return EnumSet.of(input, Input.L2L1);
		}
		if (Input.L2.equals(input)) {
			return EnumSet.of(input, Input.L3L2);
		}
		if (Input.L3.equals(input)) {
			return EnumSet.of(input, Input.L1L3);
		}
		return Collections.singleton(input);
	}

	private static boolean inputsAvailForNomValueContainsMainAuxButNotSingleLine(final Set<Input> inputsAvailForNomValue) {
		return !Sets.intersection(inputsAvailForNomValue, EnumSet.of(Input.Main, Input.Aux)).isEmpty()
				&& Sets.intersection(inputsAvailForNomValue, EnumSet.of(Input.L1, Input.L2, Input.L3, Input.L4)).isEmpty();
	}
}
