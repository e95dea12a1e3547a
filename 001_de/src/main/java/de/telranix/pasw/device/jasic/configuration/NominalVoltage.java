/*
 * Keeps one nominal voltage per configured device input and checks each value against a fixed
 * window of 25 to 1,000,000, marking out-of-range values as failures. The constructor builds the
 * elements and then registers this object as a listener on every voltage element, so a change to a
 * value re-runs the range check for that element alone. The public validate runs the same check
 * over all inputs. The static load and save methods exchange the values with the "_nominal_u"
 * array of a configuration text, where array slot i belongs to the i-th entry of the device's
 * input array.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.INominalVoltage;
import de.telranix.pasw.device.configuration.impl.BaseNominalVoltage;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.tools.ResourceTool;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Set;

public class NominalVoltage extends BaseNominalVoltage implements PropertyChangeListener {
	
	/**
	 * Inclusive limits used by the private validate; the "25V..1MV" text in the failure message
	 * restates them by hand, so change both together.
	 */
	private final Double LOWER_BOUND = 25.0;
	private final Double UPPER_BOUND = 1000000.0;
	private final IJasicDeviceInformation m_DeviceInfo;

	public NominalVoltage(IJasicDeviceInformation deviceInfo) {
		super(false);
		// The device info is stored before the loop below because getInputs, which the loop calls,
		// reads it.
		m_DeviceInfo = deviceInfo;
		createElements();
		
		for(Input input : getInputs()) {
			final Element<Double> nominalVoltage = getNominalVoltage(input);
			nominalVoltage.addPropertyChangeListener(this);
		}
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {	
		// Events whose name ends in ":Failure" are only acted on when their new value is FALSE;
		// every other event passes this test.
		if(!evt.getPropertyName().endsWith(":Failure") || Boolean.FALSE.equals(evt.getNewValue())) {
			for(Input input : getInputs()) {
				final Element<Double> nominalVoltage = getNominalVoltage(input);
				// A prefix match, so it catches the element's own value event and also a name such
				// as "<element>:Failure".
				if(evt.getPropertyName().startsWith(nominalVoltage.getName())) {
					this.validate(nominalVoltage);
				}
			}
		}	
	}
	
	/**
	 * A null value counts as valid and leaves the failure state as it was. Example: 24.9 sets the
	 * failure, 25.0 and 1000000.0 clear it.
	 */
	private boolean validate(Element<Double> nominalVoltage) {
		boolean valid = true;
		if(nominalVoltage.getValue() != null) {
			final double voltage = nominalVoltage.getValue().doubleValue();
			if((voltage < LOWER_BOUND) || (voltage > UPPER_BOUND)) {
				valid = false;
				final String outOfLimits = ResourceTool.getResource("Device.NominalVoltage.OutOfLimits");
				nominalVoltage.setFailure(true,String.format("%s (%s)",outOfLimits,"25V..1MV"));
			} else {			
				nominalVoltage.resetFailure();
			}
		}

		return valid;
	}

	/**
	 * The argument is checked only for its type and throws IllegalArgumentException otherwise; the
	 * elements checked are always this object's own.
	 */
	@Override
	public boolean validate(IConfigurationItem item) {
		boolean valid = true;
		if(!(item instanceof INominalVoltage)) {
			throw new IllegalArgumentException("Must be of Type 'INominalVoltage'");
		}
		for(Input input : getInputs()) {
			// Non-short-circuit &= makes sure every input is checked and gets its failure set or
			// cleared, even after an earlier one failed.
			valid &= validate(getNominalVoltage(input));
		}

		return valid;
	}
	
	@Override
	public Set<Input> getInputs() {
		return m_DeviceInfo.getConfigInputs();
	}
	
	/**
	 * Does nothing when the configuration holds no INominalVoltage item. Slot index comes from the
	 * position in getInputArray, not from the input set, so the array order must match the text
	 * layout.
	 */
	public static void loadNominalVoltage(IConfiguration config, ConfigurationText text, IJasicDeviceInformation deviceInfo) throws IOException {
		
		if(config.hasConfigurationItem(INominalVoltage.class)) {
			final INominalVoltage nominalVoltage = config.getConfigurationItem(INominalVoltage.class);
			final Input[] inputArray = deviceInfo.getInputArray();
			for(int index = 0; index < inputArray.length; index++) {
				final Input input = inputArray[index];
				final double value = text.findLastDoubleArray("_nominal_u", index);
				nominalVoltage.getNominalVoltage(input).setInitialValue(value);
			}
		}
	}
	
	public static void saveNominalVoltage(IConfiguration config, ConfigurationText text, IJasicDeviceInformation deviceInfo) {
		if(config.hasConfigurationItem(INominalVoltage.class)) {
			final INominalVoltage nominalVoltage = config.getConfigurationItem(INominalVoltage.class);
			final Input[] inputArray = deviceInfo.getInputArray();
			for(int index = 0; index < inputArray.length; index++) {
				final Input input = inputArray[index];
				final Double value = nominalVoltage.getNominalVoltage(input).getValue();
				// Inputs with no value are skipped, so their existing text entry is left
				// unchanged.
				if(value != null) {
					text.setFloatArrayEntry("_nominal_u", index, value.doubleValue());
				}
			}
		}
	}
}
