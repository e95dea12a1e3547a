package de.telranix.pasw.device.umg801.configuration.recording2.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;

import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Class to store an template for path dependent resolving of needed OPC
 * variables for a certain recording functionality.
 * 
 */
public abstract class AbstractPathTemplate {
	/**
	 * The actual path template. Can contain dynamic parts depending on the
	 * exact device. Make use of String.format for that.
	 * 
	 */
	public abstract String path();

	/**
	 * Determines whether this path is the same for every module (XYZ\..\..) or
	 * truly module specific (Modules\ModuleX\..\..)
	 * 
	 */
	public abstract boolean moduleAgnostic();

	/**
	 * The indices which must be allocated by default.
	 * 
	 */
	public abstract Optional<Set<Integer>> arrayIndices();

	/**
	 * The array indices which must be used for every path belonging to a module
	 * specific mapping.
	 * 
	 */
	public abstract Optional<Set<Integer>> arrayIndicesModuleSpecific();

	/**
	 * Method to resolve the template and all potential dynamic parts of it. An
	 * exception shall be thrown if this was not possible.
	 * 
	 * @param numberOfMeasurementGroups
	 *            how many measurement groups the overall system contains
	 * 
	 * @return the set of all necessary paths and their corresponding array
	 *         indices (0 for not array access)
	 */
	public Set<Pair<String, Integer>> resolve(final int numberOfMeasurementGroups) {
		// Subclasses must override this method. IRecordingDescriptionBase.valuePaths calls it for
		// every template.
		throw new UnsupportedOperationException("You should use concrete subclass instead.");
	}

	/**
	 * Method to resolve the given template for a module given. An exception
	 * shall be thrown if this was not possible.
	 * 
	 * @param module
	 *            the module to resolve managing the potential dynamic parts
	 * @param numberOfMeasurementGroups
	 *            how many measurement groups the given device contains
	 * 
	 * @return the set of all necessary paths and their corresponding array
	 *         indices (0 for not array access)
	 */
	public Set<Pair<String, Integer>> resolve(final IModuleInformation module, final int numberOfMeasurementGroups) {
		// Subclasses must override this method too. valuePaths calls it for each connected module
		// whenever moduleAgnostic() returns true.
		throw new UnsupportedOperationException("You should use concrete subclass instead.");
	}
}
