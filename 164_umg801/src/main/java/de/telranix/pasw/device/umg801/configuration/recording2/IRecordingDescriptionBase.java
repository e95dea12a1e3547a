package de.telranix.pasw.device.umg801.configuration.recording2;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.Activation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.umg801.configuration.recording2.opc.AbstractPathTemplate;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Base class for various classes using a definition of a recording2.
 *
 */
public interface IRecordingDescriptionBase {
	/**
	 * Timebase of this recording.
	 * 
	 */
	TimeBaseValues timebase();

	/**
	 * Template values of this recording. This should be ensured to fulfill all
	 * the potential needs for the value paths.
	 * 
	 */
	Set<AbstractPathTemplate> valueTemplates();

	/**
	 * List of paths needed to access all the necessary values, where the
	 * corresponding placeholder values were replaced by the actual element
	 * device and connected modules. The root device is needed as some path
	 * templates are dependent on the number of measurement groups of the
	 * connected modules.
	 * 
	 * @param root
	 *            the root device used to determine the number of measurement
	 *            groups of each connected module
	 * @param connectedModules
	 *            all modules connected to the device
	 * 
	 * @return the set of all necessary paths and their corresponding array
	 *         indices (0 for not array access)
	 */
	default Set<Pair<String, Integer>> valuePaths(final IDevice root, final List<IModuleInformation> connectedModules) {
		// The set merges duplicate path/index pairs produced by different templates or modules.
		final Set<Pair<String, Integer>> paths = new HashSet<>();
		for (final AbstractPathTemplate valueTemplate : valueTemplates()) {
			// Every template is resolved once without a module, with 3 passed as the group count.
			// The IO template ignores that count, and so does a one-placeholder measurement
			// template.
			paths.addAll(valueTemplate.resolve(3));
			// Only templates whose moduleAgnostic() returns true are also resolved per module.
			// With an empty module list, only the resolution above is added.
			if (valueTemplate.moduleAgnostic()) {
				for (final IModuleInformation module : connectedModules) {
					// The group count is looked up separately for each module and template, so the
					// root's module service is opened and closed each time.
					paths.addAll(valueTemplate.resolve(module, getNumberOfMeasurementGroupsForModule(root, module)));
				}
			}
		}
		return paths;
	}

	/**
	 * List of paths needed to access all the necessary values, where the
	 * corresponding placeholder values were replaced by the actual element
	 * device and connected modules. A fixed number of measurement groups is
	 * assumed for every module.
	 * <p>
	 * Attention: If your path is dependent on the number of the measurement
	 * groups, please use the other option and provide a root device!
	 * 
	 * @param connectedModules
	 *            all modules connected to the device
	 * 
	 * @return the set of all necessary paths and their corresponding array
	 *         indices (0 for not array access)
	 */
	default Set<Pair<String, Integer>> valuePaths(final List<IModuleInformation> connectedModules) {
		// Unlike the overload above, this one needs no root device and never opens a module
		// service.
		final Set<Pair<String, Integer>> paths = new HashSet<>();
		for (final AbstractPathTemplate valueTemplate : valueTemplates()) {
			paths.addAll(valueTemplate.resolve(3));
			if (valueTemplate.moduleAgnostic()) {
				for (final IModuleInformation module : connectedModules) {
					// Every module is assumed to have 2 measurement groups. A two-placeholder
					// measurement template therefore yields 2 × 4 paths per array index for each
					// module.
					paths.addAll(valueTemplate.resolve(module, 2));
				}
			}
		}
		return paths;
	}

	/**
	 * Helper method to get the number of measurement groups of the root
	 * device for a given module.
	 * 
	 * @param root
	 *            the root device providing the module service
	 * @param module
	 *            the module to get the number of measurement groups for
	 * @return the number of measurement groups inside that module
	 */
	static Integer getNumberOfMeasurementGroupsForModule(final IDevice root, final IModuleInformation module) {
		// The group count is the number of devices depending on the module's device.
		final IModuleService moduleServiceRoot = root.getService(IModuleService.class);
		try {
			final IDevice module801 = moduleServiceRoot.getDeviceForModule(module);
			return module801.getDependingDevices().size();
		} finally {
			// The service is closed in finally, so it is released even when the lookup or size
			// call throws.
			moduleServiceRoot.closeService();
		}
	}

	/**
	 * The algorithm used for generating the recording values.
	 * 
	 */
	RecordedValues algorithm();

	/**
	 * The extremals which should be included in the recording.
	 * 
	 */
	Set<RecordedValues> extremals();

	/**
	 * The {@link Activation} for this recording.
	 * 
	 */
	Activation activation();

	/**
	 * The Ids of the assigned profiles.
	 * 
	 */
	Set<String> profileIds();

}
