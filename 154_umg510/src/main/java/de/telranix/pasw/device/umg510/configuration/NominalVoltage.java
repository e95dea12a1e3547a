/*
 * Fits the base nominal voltage item to the umg510, passing every value unchecked and offering the
 * inputs the device class defines.
 */
package de.telranix.pasw.device.umg510.configuration;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.impl.BaseNominalVoltage;
import de.telranix.pasw.device.umg510.Device;

import java.util.Set;

/**
 * Nominal voltage configuration for umg510, assigns
 * the allowed inputs
 */
public class NominalVoltage extends BaseNominalVoltage {
	
	/**{@inheritDoc}*/
	@Override
	public boolean validate(IConfigurationItem ci){
		return true;
	}
	
	/**{@inheritDoc}*/
	@Override
	public Set<Input> getInputs() {
		// Shared with nominal current, so both items list the same inputs.
		return Device.INPUTS;
	}

}
