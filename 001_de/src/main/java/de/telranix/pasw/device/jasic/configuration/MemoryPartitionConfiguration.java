/*
 * Holds the share of device memory given to each of five memory kinds, with fixed defaults and
 * static routines that move these shares to and from a ConfigurationText under one key per kind.
 * Loading reads each key and sets the result as the element's initial value, and saving writes
 * each current value back under the same key. Both routines do nothing unless the configuration
 * holds an IMemoryPartitionConfiguration item. They fetch that item through the interface, so they
 * act on whichever implementation is registered and not on a particular instance of this class.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IMemoryPartitionConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseMemoryPartitionConfiguration;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Configuration for {@link IMemoryPartitionConfiguration} for the jasic devices. 
 *
 *
 */
public class MemoryPartitionConfiguration extends BaseMemoryPartitionConfiguration {

	/** Memory Types supported */
	private static final Set<DeviceMemoryType> MEMORYTYPES =
		Collections.unmodifiableSet(EnumSet.of(DeviceMemoryType.RECORDING, DeviceMemoryType.TRANSIENTS,
											   DeviceMemoryType.VOLLWELLEN, DeviceMemoryType.EVENTS,
											   DeviceMemoryType.FLAGS));

	/** 
	 * Does nothing.
	 * 
	 * @param item
	 * @return true
	 */
	@Override
	public boolean validate(IConfigurationItem item) {
		// Every item is accepted, so shares that do not add up to 100 are not rejected here.
		return true;
	}

	@Override
	public Set<DeviceMemoryType> getMemoryTypes() {
		// The set is shared by all instances and cannot be changed, and these five kinds are the
		// same ones that setDefaults, load and save address.
		return MEMORYTYPES;
	}

	/**
	 * The defaults add up to exactly 100: 40 + 22.5 + 22.5 + 10 + 5 = 100.
	 */
	public void setDefaults() {
		getPercentMemory(DeviceMemoryType.RECORDING).setDefaultValue(40.0);
		getPercentMemory(DeviceMemoryType.TRANSIENTS).setDefaultValue(22.5);
		getPercentMemory(DeviceMemoryType.VOLLWELLEN).setDefaultValue(22.5);
		getPercentMemory(DeviceMemoryType.EVENTS).setDefaultValue(10.0);
		getPercentMemory(DeviceMemoryType.FLAGS).setDefaultValue(5.0);
	}

	/** Tries to load values of {@link IMemoryPartitionConfiguration} from the given 
	  * ConfigurationText, if configuration has item of this type. */
	public static void loadMemoryPartitionConfiguration(IConfiguration configuration, ConfigurationText text) {
		if (configuration.hasConfigurationItem(IMemoryPartitionConfiguration.class)) {
			IMemoryPartitionConfiguration config = configuration.getConfigurationItem(IMemoryPartitionConfiguration.class);

			// Each key here must match the key written in saveMemoryPartitionConfiguration, or
			// values will not survive a save followed by a load.
			double percentRecording = text.findLastDouble("_MAXSIZE_REC");
			config.getPercentMemory(DeviceMemoryType.RECORDING).setInitialValue(percentRecording);

			double percentTransients = text.findLastDouble("_MAXSIZE_TRNS");
			config.getPercentMemory(DeviceMemoryType.TRANSIENTS).setInitialValue(percentTransients);

			double percentVww = text.findLastDouble("_MAXSIZE_VWW");
			config.getPercentMemory(DeviceMemoryType.VOLLWELLEN).setInitialValue(percentVww);

			double percentEvents = text.findLastDouble("_MAXSIZE_EVT");
			config.getPercentMemory(DeviceMemoryType.EVENTS).setInitialValue(percentEvents);

			double percentFlags = text.findLastDouble("_MAXSIZE_FLAGS");
			config.getPercentMemory(DeviceMemoryType.FLAGS).setInitialValue(percentFlags);
		}
	}

	/** Saves property values of the given {@link IMemoryPartitionConfiguration} to given ConfigurationText, if configuration has item of this type. */
	public static void saveMemoryPartitionConfiguration(IConfiguration configuration, ConfigurationText text) {
		if (configuration.hasConfigurationItem(IMemoryPartitionConfiguration.class)) {
			IMemoryPartitionConfiguration config = configuration.getConfigurationItem(IMemoryPartitionConfiguration.class);

			// A null value is skipped, so this code leaves any entry the text already holds for
			// that key untouched.
			Double percentRecording = config.getPercentMemory(DeviceMemoryType.RECORDING).getValue();
			if (percentRecording != null)
				text.setFloatEntry("_MAXSIZE_REC", percentRecording.doubleValue());

			Double percentTransients = config.getPercentMemory(DeviceMemoryType.TRANSIENTS).getValue();
			if (percentTransients != null)
				text.setFloatEntry("_MAXSIZE_TRNS", percentTransients.doubleValue());

			Double percentVww = config.getPercentMemory(DeviceMemoryType.VOLLWELLEN).getValue();
			if (percentVww != null)
				text.setFloatEntry("_MAXSIZE_VWW", percentVww.doubleValue());

			Double percentEvents = config.getPercentMemory(DeviceMemoryType.EVENTS).getValue();
			if (percentEvents != null)
				text.setFloatEntry("_MAXSIZE_EVT", percentEvents.doubleValue());

			Double percentFlags = config.getPercentMemory(DeviceMemoryType.FLAGS).getValue();
			if (percentFlags != null)
				text.setFloatEntry("_MAXSIZE_FLAGS", percentFlags.doubleValue());
		}
	}
}
