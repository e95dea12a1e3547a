package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.INominalCurrent;
import de.telranix.pasw.device.configuration.impl.BaseNominalCurrent;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.tools.ResourceTool;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Set;

/**
 * Implementation of {@link INominalCurrent} for jasic devices
 * 
 *
 */
public class NominalCurrent extends BaseNominalCurrent implements PropertyChangeListener {

	final IJasicDeviceInformation m_DeviceInfo;
	
	/**
	 * Creates an instance of {@link INominalCurrent}
	 * 
	 * @param info {@link IJasicDeviceInformation}
	 */
	public NominalCurrent(IJasicDeviceInformation info) {
		super(false);
		m_DeviceInfo = info;
		
		// The elements must exist before listeners can be attached to them in the loop below.
		createElements();
		for (Input i : getInputs())
			getNominalCurrent(i).addPropertyChangeListener(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// A ":Failure" event whose new value is true is ignored. Clearing a failure, or any other
		// property change, triggers validation of the matching element.
		if (!evt.getPropertyName().endsWith(":Failure") || Boolean.FALSE.equals(evt.getNewValue())) { 
			for (Input i : getInputs()) {
				Element<Double> elem = getNominalCurrent(i);
				// Elements are matched by name prefix, so one event can revalidate every element
				// whose name starts the property name.
				if (evt.getPropertyName().startsWith(elem.getName()))
					validate(elem);
			}
		}
	}
	
	private boolean validate(Element<Double> elem) {
		boolean success = true;
		
		// A null value is not range-checked and its failure flag is left as it was. It counts as
		// valid.
		if (elem.getValue() != null) {
			double val = ((Double) elem.getValue()).doubleValue();
 			
			// The accepted range is 1 to 1E6 inclusive. For example, 0.5 fails, while 1 and
			// 1000000 pass.
			if ((val < 1) || (val > 1E6)) {
				success = false;
				String resourceString = ResourceTool.getResource("Device.NominalCurrent.OutOfLimits");
				elem.setFailure(true, String.format("%s (%s)", resourceString, "1A..1MA"));
			}
			else {
				elem.resetFailure();
			}
		}
		
		return success;
	}
	
	/**
	 * Validates the {@link INominalCurrent} configuration by the following rules:
	 * 
	 * <ul>
	 *  <li>All currents must be between 1 and 1E6.</li>
	 * </ul>
	 * 
	 * @throws IllegalArgumentException if passed {@link IConfigurationItem} isn't a {@link INominalCurrent}
	 */
	@Override
	public boolean validate(IConfigurationItem item) {
		boolean success = true;
		
		if (!(item instanceof INominalCurrent))
			throw new IllegalArgumentException("Must be of Type 'INominalCurrent'");
		
		// Uses &= rather than returning early, so every input is checked and gets its failure flag
		// set or cleared.
		for (Input input : this.getInputs())
			success &= validate(getNominalCurrent(input));
		
		return success;
	}

	@Override
	public Set<Input> getInputs() {
		return m_DeviceInfo.getConfigInputs();
	}

	/** Tries to load property values of {@link INominalCurrent} 
	 * from the given {@link ConfigurationText}, if configuration has item of this type. */
	public static void loadNominalCurrent(IConfiguration configuration, ConfigurationText text, IJasicDeviceInformation devInfo) 
			throws IOException
	{
		if (configuration.hasConfigurationItem(INominalCurrent.class)) {
			INominalCurrent nominalCurrent = configuration.getConfigurationItem(INominalCurrent.class);
			
			// Position i in getInputArray is the index into the "_nominal_i" array. Save uses the
			// same order, so reordering the input array moves values to other inputs.
			Input[] inputArray = devInfo.getInputArray();
			for (int i = 0; i < inputArray.length; i++) {
				Input in = inputArray[i];
				double curVal = text.findLastDoubleArray("_nominal_i", i);
				nominalCurrent.getNominalCurrent(in).setInitialValue(curVal);
			}
		}
	}
	
	/** Saves property values of the given {@link INominalCurrent} to the given {@link ConfigurationText}, 
	 * if configuration has item of this type. */
	public static void saveNominalCurrent(IConfiguration configuration, ConfigurationText text, IJasicDeviceInformation devInfo) {
		if (configuration.hasConfigurationItem(INominalCurrent.class)) {
			INominalCurrent nominalCurrent = configuration.getConfigurationItem(INominalCurrent.class);

			Input[] inputArray = devInfo.getInputArray();
			for(int i = 0; i < inputArray.length; i++) {
				Input in = inputArray[i];
				Double value = (Double) nominalCurrent.getNominalCurrent(in).getValue();
				if (value != null)
					text.setFloatArrayEntry("_nominal_i", i, value.doubleValue());
			}
		}
	}
}
