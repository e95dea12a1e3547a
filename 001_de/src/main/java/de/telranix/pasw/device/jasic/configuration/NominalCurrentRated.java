package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.INominalCurrentRated;
import de.telranix.pasw.device.configuration.impl.BaseNominalCurrentRated;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;

import java.io.IOException;
import java.util.Set;

/**
 * Implementation of {@link INominalCurrentRated} for jasic devices
 * 
 *
 */
public class NominalCurrentRated extends BaseNominalCurrentRated {

	private final IJasicDeviceInformation m_DeviceInfo;
	
	/**
	 * Creates an instance of {@link INominalCurrentRated}
	 * 
	 * @param info {@link IJasicDeviceInformation}
	 */
	public NominalCurrentRated(IJasicDeviceInformation info) {
		super(false);
		m_DeviceInfo = info;
		
		createElements();
	}

	/**
	 * Does nothing.
	 */
	@Override
	public boolean validate(IConfigurationItem item) {
	    return true;
	}

	@Override
	public Set<Input> getInputs() {
		// The element set follows the device's config inputs. Load and save instead index by
		// getInputArray order.
		return m_DeviceInfo.getConfigInputs();
	}

	/** Tries to load property values of {@link INominalCurrentRated} 
	 * from the given {@link ConfigurationText}, if configuration has item of this type. */
	public static void loadNominalCurrent(IConfiguration configuration, ConfigurationText text, IJasicDeviceInformation devInfo)
		throws IOException
	{
		if (configuration.hasConfigurationItem(INominalCurrentRated.class)) {
			INominalCurrentRated nominalCurrent = configuration.getConfigurationItem(INominalCurrentRated.class);
			
			Input[] inputArray = devInfo.getInputArray();
			for (int i = 0; i < inputArray.length; i++) {
				Input in = inputArray[i];
				// Values are stored under "_irated_tdd", one array slot per position in
				// getInputArray.
				double curVal = text.findLastDoubleArray("_irated_tdd", i);
				nominalCurrent.getNominalCurrent(in).setInitialValue(curVal);
			}
		}
	}
	
	/** Saves property values of the given {@link INominalCurrentRated} to the given {@link ConfigurationText}, 
	 * if configuration has item of this type. */
	public static void saveNominalCurrent(IConfiguration configuration, ConfigurationText text, IJasicDeviceInformation devInfo) {
		if (configuration.hasConfigurationItem(INominalCurrentRated.class)) {
			INominalCurrentRated nominalCurrent = configuration.getConfigurationItem(INominalCurrentRated.class);
			
			Input[] inputArray = devInfo.getInputArray();
			for (int i = 0; i < inputArray.length; i++) {
				Input in = inputArray[i];
				// A null value is skipped, leaving the existing array entry at index i in place.
				Double value = (Double) nominalCurrent.getNominalCurrent(in).getValue();
				if (value != null)
					text.setFloatArrayEntry("_irated_tdd", i, value.doubleValue());
			}
		}
	}
}
