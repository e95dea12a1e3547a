package de.telranix.pasw.device.umg801.configuration.recording2.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.immutables.value.Value;

/**
 * Special opc path template implementation for the IO input values which are
 * essentially just static fields.
 *
 * Possible template: Source %d
 * 
 */
@Value.Immutable
@Value.Style(typeImmutable = "*", typeAbstract = "Abstract*", jdkOnly = true)
public abstract class AbstractIoPathTemplate extends AbstractPathTemplate {
	/**
	 * The number of IO inputs is fixed; resolve(int) always produces this many paths.
	 */
	private static final int NUMBER_OF_IO_INPUTS = 4;
	private static final String IO_PATH_PREFIX = "Io";

	@Override
	public Set<Pair<String, Integer>> resolve(final int numberOfMeasurementGroups) {
		final Set<Pair<String, Integer>> paths = new HashSet<>();
		// The placeholder count is taken before any formatting.
		final int variablesCount = StringUtils.countMatches(path(), "%d");
		// The template must contain exactly one %d; any other count throws.
		if (variablesCount != 1) {
			throw new IllegalStateException("Unsupported template for opc paths detected");
		}

		// replace all the variables so that one gets a correct path
		for (int i = 1; i <= NUMBER_OF_IO_INPUTS; i++) {
			// The array index is always 0. For example, "Source %d" yields "IoSource 1" through
			// "IoSource 4".
			paths.add(Pair.of(IO_PATH_PREFIX + String.format(path(), i), 0));
		}
		return paths;
	}

	@Override
	public Set<Pair<String, Integer>> resolve(final IModuleInformation module, final int numberOfMeasurementGroups) {
		// IO paths exist only at device level, so resolving for a module adds nothing.
		return Collections.emptySet();
	}
}
