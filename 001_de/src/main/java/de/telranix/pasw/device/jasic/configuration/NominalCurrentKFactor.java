package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.INominalCurrentKFactor;
import de.telranix.pasw.device.configuration.impl.BaseNominalCurrentKFactor;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;

import java.io.IOException;
import java.util.Set;

/**
 * Implementation of {@link INominalCurrentKFactor} for jasic devices
 * 
 *
 */
public class NominalCurrentKFactor extends BaseNominalCurrentKFactor {

	private final IJasicDeviceInformation m_DeviceInfo;
	
	/**
	 * Creates an instance of {@link INominalCurrentKFactor}
	 * 
	 * @param info {@link IJasicDeviceInformation}
	 */
	public NominalCurrentKFactor(IJasicDeviceInformation info) {
		super(false);
		m_DeviceInfo = info;
		
		createElements();
	}

	/**
	 * Does nothing
	 * 
	 * @return true
	 */
	@Override
	public boolean validate(IConfigurationItem item) {
	    return true;
	}

	@Override
	public Set<Input> getInputs() {
		// Elements are built for the device's config inputs, while load and save walk
		// getInputArray by index.
		return m_DeviceInfo.getConfigInputs();
	}

	/** Tries to load property values of {@link INominalCurrentKFactor} 
	 * from the given {@link ConfigurationText}, if configuration has item of this type. */
	public static void loadNominalCurrent(IConfiguration configuration, ConfigurationText text, IJasicDeviceInformation devInfo)
		throws IOException
	{
		if (configuration.hasConfigurationItem(INominalCurrentKFactor.class)) {
			INominalCurrentKFactor nominalCurrent = configuration.getConfigurationItem(INominalCurrentKFactor.class);
			
			Input[] inputArray = devInfo.getInputArray();
			for (int i = 0; i < inputArray.length; i++) {
				Input in = inputArray[i];
				// Values are stored under "_irated", indexed by position in getInputArray. Index i
				// must refer to the same input in load and save.
				double curVal = text.findLastDoubleArray("_irated", i);
				nominalCurrent.getNominalCurrent(in).setInitialValue(curVal);
			}
		}
	}
	
	/** Saves property values of the given {@link INominalCurrentKFactor} to the given {@link ConfigurationText}, 
	 * if configuration has item of this type. */
	public static void saveNominalCurrent(IConfiguration configuration, ConfigurationText text, IJasicDeviceInformation devInfo) {
		if (configuration.hasConfigurationItem(INominalCurrentKFactor.class)) {
			INominalCurrentKFactor nominalCurrent = configuration.getConfigurationItem(INominalCurrentKFactor.class);
			
			Input[] inputArray = devInfo.getInputArray();
			for (int i = 0; i < inputArray.length; i++) {
				Input in = inputArray[i];
				// A null value is skipped, so the entry at that index keeps its previous content.
				Double value = (Double) nominalCurrent.getNominalCurrent(in).getValue();
				if (value != null)
					text.setFloatArrayEntry("_irated", i, value.doubleValue());
			}
		}
	}
}
