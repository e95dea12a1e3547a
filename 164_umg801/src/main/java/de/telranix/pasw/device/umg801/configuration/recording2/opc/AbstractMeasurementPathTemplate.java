package de.telranix.pasw.device.umg801.configuration.recording2.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;

import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.immutables.value.Value;

/**
 * Special opc path template implementation for this new recording task to
 * resolve the different paths needed for the measurements.
 *
 * Possible templates: Source %d, Source %d L %d
 * 
 */
@Value.Immutable
@Value.Style(typeImmutable = "*", typeAbstract = "Abstract*", jdkOnly = true)
public abstract class AbstractMeasurementPathTemplate extends AbstractPathTemplate {
	private static final int NUMBER_OF_VOLTAGE_INPUTS = 3;
	private static final int NUMBER_OF_CURRENT_INPUTS = 4;
	private static final String MEASUREMENTS_PATH_PREFIX = "Measurements";

	@Override
	public Set<Pair<String, Integer>> resolve(final int numberOfMeasurementGroups) {
		// Without a module, the default array indices and the plain "Measurements" prefix are
		// used.
		return resolve(numberOfMeasurementGroups, arrayIndices(), Optional.empty());
	}

	@Override
	public Set<Pair<String, Integer>> resolve(final IModuleInformation module, final int numberOfMeasurementGroups) {
		// Per-module resolution uses the module-specific indices and a per-module prefix.
		return resolve(numberOfMeasurementGroups, arrayIndicesModuleSpecific(), Optional.of(module));
	}

	/**
	 * Replaces all the %d place holders inside the path with their
	 * corresponding counters and creates all possible paths. For those approach
	 * requires to be called with the attribute 'numberOfMeasurementGroups' to
	 * be set correctly!
	 * 
	 * @return the set of all necessary paths and their corresponding array
	 *         indices (0 for not array access)
	 */
	private Set<Pair<String, Integer>> resolve(final int numberOfMeasurementGroups,
			final Optional<Set<Integer>> possibleArrayIndices, final Optional<IModuleInformation> module) {
		final Set<Pair<String, Integer>> paths = new HashSet<>();
		// When no index set is given, exactly one entry with index 0 is produced per path.
		final Set<Integer> arrayIndices = possibleArrayIndices.orElse(Collections.singleton(0));
		final int variablesCount = StringUtils.countMatches(path(), "%d");
		// The prefix is joined to path() without a separator, so the template must supply its own
		// leading separator.
		final String pathPrefix = module.map(this::measurementsforModule).orElse(MEASUREMENTS_PATH_PREFIX);

		switch (variablesCount) {
		case 0:
			for (final int index : arrayIndices) {
				paths.add(Pair.of(pathPrefix + path(), index));
			}

			break;
		case 1:
			// Without a module, the count is fixed at 3 voltage inputs and the argument is
			// ignored. With a module, it is the group count.
			final int creationCount = module.map(m -> numberOfMeasurementGroups).orElse(NUMBER_OF_VOLTAGE_INPUTS);
			for (int i = 1; i <= creationCount; i++) {
				for (final int index : arrayIndices) {
					paths.add(Pair.of(pathPrefix + String.format(path(), i), index));
				}
			}

			break;
		case 2:
			// Paths multiply: groups × 4 current inputs × indices. For example, 2 groups and one
			// index give 8 paths. A group count of 0 or less gives none.
			for (int i = 1; i <= numberOfMeasurementGroups; i++) {
				for (int j = 1; j <= NUMBER_OF_CURRENT_INPUTS; j++) {
					for (final int index : arrayIndices) {
						paths.add(Pair.of(pathPrefix + String.format(path(), i, j), index));
					}
				}
			}

			break;
		default:
			// More than two %d placeholders are unsupported.
			throw new IllegalStateException("Unsupported template for opc paths detected");
		}

		return paths;
	}

	private String measurementsforModule(final IModuleInformation moduleInformation) {
		// Module id 2 gives the prefix "Modules\Module2\Measurements".
		return "Modules\\Module" + moduleInformation.moduleId() + "\\" + MEASUREMENTS_PATH_PREFIX;
	}
}
