/*
 * Holds the pulse-weight setting of one S0 input of the device and checks it. The constructor
 * creates a single Double element, registers it with the base class and ties it to the base
 * class's property-change support. setDefaults gives that element 1.0. validate accepts any
 * IS0InSettings item, not only this one, and flags the item's pulse-weight element with a
 * localized error when it holds no value.
 */
package de.telranix.pasw.device.umg507.configuration.s0insettings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.impl.s0InConfiguration.BaseS0InSettings;
import de.telranix.pasw.device.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.messages.Message;

import java.util.List;

public class S0InSettings extends BaseS0InSettings {

	private final Types m_Input;
	private final Element<Double> m_S0InPulseWeight;

	public S0InSettings(final Types conn) {
		m_Input = conn;
		// The key gets the input's enum name appended, so Types.DigitalIn1 gives
		// "S0_WERTIGKEITDigitalIn1" and each input's element has its own key.
		m_S0InPulseWeight = new Element<>("S0_WERTIGKEIT" + conn.name(), super.getPropertyChangeSupport());
		putElement(m_S0InPulseWeight);
	}

	@Override
	public String getDisplayName() {
		return m_Input.getTranslation();
	}

	public void setDefaults() {
		m_S0InPulseWeight.setDefaultValue(1.0d);
	}

	@Override
	public Element<Double> getS0InPulseWeight() {
		return m_S0InPulseWeight;
	}

	@Override
	public Element<InputValueType> getS0InValueType() {
		return null;
	}

	@Override
	public Element<String> getS0InUsrDefTypeString() {
		return null;
	}

	@Override
	public Element<String> getS0InUsrDefUnitString() {
		return null;
	}

	@Override
	public boolean validate(IConfigurationItem confItem) {
		boolean result = false;

		// Any other item type is a caller error and throws, instead of returning false.
		if (!(confItem instanceof IS0InSettings)) {
			throw new IllegalArgumentException(String.format("Must be of Type '%s'", IS0InSettings.class.getName()));
		}
		IS0InSettings s0InSettings = (IS0InSettings) confItem;
		result = checkPulseWeightSettings(s0InSettings);

		return (result);
	}

	/**
	 * check consistence of puls-weight settings
	 */
	private boolean checkPulseWeightSettings(IS0InSettings s0InSettings) {
		boolean result;
		Element<Double> s0equivEle = s0InSettings.getS0InPulseWeight();
		// A missing element counts as valid. A present element without a value fails and is
		// flagged. A set value clears any earlier flag, so an old error does not stay after the
		// value is entered.
		if (s0equivEle == null) {
			result = true;
		} else if (s0equivEle.getValue() == null) {
			result = false;
			String errtext = Bundle.Device_Config_ValueNotSet();
			s0equivEle.setFailure(true, errtext);
		} else {
			result = true;
			s0equivEle.resetFailure();
		}
		return(result);
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
	}

	public void saveConfig(IConfigWriter writer) {
	}
}
