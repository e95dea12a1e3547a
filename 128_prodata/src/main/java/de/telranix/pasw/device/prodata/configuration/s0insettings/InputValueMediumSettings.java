/*
 * Holds the per-input pulse weight, medium, unit and user-defined unit text as Element objects.
 * All four share this item's property change support. validate checks another item of the same
 * interface and marks each failing element with a message from Bundle. getS0EquivString turns the
 * selected unit into a per-pulse label. The constructor only creates the elements, and setDefaults
 * must be called for them to get default values.
 */
package de.telranix.pasw.device.prodata.configuration.s0insettings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.impl.s0invaluemediumconfig.BaseS0InValueMediumConfig;
import de.telranix.pasw.device.configuration.s0invaluemediumconfig.IInputValueMediumConfig;
import de.telranix.pasw.device.configuration.s0invaluemediumconfig.InputValueMedium;
import de.telranix.pasw.device.configuration.s0invaluemediumconfig.InputValueUnit;
import de.telranix.pasw.device.messages.Message;

import java.util.List;
import java.util.Set;

public class InputValueMediumSettings extends BaseS0InValueMediumConfig
{
	private final Types m_Input;

	private final Element<Double> m_S0InPulseWeight;
	private final Element<InputValueMedium> m_InputValueMedium;
	private final Element<InputValueUnit> m_InputValueUnit;
	private final Element<String> m_InputValueUnitstring;
	
	/**
	 * Constructor, which creates the elements for the given input.
	 */
	public InputValueMediumSettings(final Types input)
	{
		this.m_Input = input;
		
		// Each element name is a fixed prefix plus input.name(), so settings for different inputs
		// get distinct keys in the same configuration.
		m_S0InPulseWeight = new Element<>("S0_WERTIGKEIT" + input.name(),this.getPropertyChangeSupport());
		this.putElement(m_S0InPulseWeight);
		m_InputValueMedium = new Element<>("S0IN_INPVALUEMEDIUM" + input.name(),this.getPropertyChangeSupport());
		this.putElement(m_InputValueMedium);
		m_InputValueUnit = new Element<>("S0IN_INPVALUEUNIT" + input.name(),this.getPropertyChangeSupport());
		this.putElement(m_InputValueUnit);
		m_InputValueUnitstring = new Element<>("S0IN_INPVALUEUSERDEFUNIT" + input.name(),this.getPropertyChangeSupport());
		this.putElement(m_InputValueUnitstring);
	}

	/**
	 * Only the default values are set here, not the initial ones, and the constructor does not
	 * call this method.
	 */
	public void setDefaults()
	{
		m_S0InPulseWeight.setDefaultValue(1.0);
		m_InputValueMedium.setDefaultValue(InputValueMedium.USERDEFINED);
		m_InputValueUnit.setDefaultValue(InputValueUnit.USERDEFINED);
		m_InputValueUnitstring.setDefaultValue("");
	}

	@Override
	public String getDisplayName()
	{
		return m_Input.getTranslation();
	}

	@Override
	public Element<Double> getS0InPulseWeight()
	{
		return m_S0InPulseWeight;
	}

	@Override
	public boolean validate(IConfigurationItem confItem)
	{
		// A wrong type throws instead of returning false, so callers must pass an
		// IInputValueMediumConfig.
		if (!(confItem instanceof IInputValueMediumConfig))
			throw new IllegalArgumentException(String.format("Must be of Type '%s'", IInputValueMediumConfig.class.getName()));

		IInputValueMediumConfig inpValMedCfg = (IInputValueMediumConfig) confItem;
		// The &= operator does not short-circuit, so all three checks run even after one fails.
		// Every element therefore has its failure flag set or reset in a single validate call.
		boolean result = checkInputValueMedium(inpValMedCfg);
		result &= checkInputValueUnit(inpValMedCfg);
		result &= checkPulseWeightSettings(inpValMedCfg);
		return result;
	}

	private boolean checkInputValueMedium(IInputValueMediumConfig inpValMedCfg)
	{
		Element<InputValueMedium> inputValueMediumEle = inpValMedCfg.getInputValueMedium();
		Set<InputValueMedium> inputValueMediums = inpValMedCfg.getInputValueMediums();

		boolean result;

		// A missing element counts as valid, and nothing is marked.
		if(inputValueMediumEle == null)
		{
			result = true;
		}
		else if(inputValueMediumEle.getValue() == null)
		{
			result = false;
			String errtext = Bundle.Device_Config_ValueNotSet();
			inputValueMediumEle.setFailure(true, errtext);
		}
		else if(inputValueMediums != null && !inputValueMediums.contains(inputValueMediumEle.getValue()))
		{
			result = false;
			String errtext = Bundle.Prodata_InvalidValueunit();
			inputValueMediumEle.setFailure(true, errtext);
		}
		else
		{
			inputValueMediumEle.resetFailure();
			result = true;
		}
		return result;
	}

	private boolean checkInputValueUnit(IInputValueMediumConfig inpValMedCfg)
	{
		Element<InputValueUnit> inputValueUnitEle = inpValMedCfg.getInputValueUnit();
		Set<InputValueUnit> inputValueUnits = inpValMedCfg.getInputValueUnits();

		boolean result;

		if(inputValueUnitEle == null)
		{
			result = true;
		}
		else if(inputValueUnitEle.getValue() == null)
		{
			result = false;
			String errtext = Bundle.Device_Config_ValueNotSet();
			inputValueUnitEle.setFailure(true, errtext);
		}
		else if(inputValueUnits != null && !inputValueUnits.contains(inputValueUnitEle.getValue()))
		{
			result = false;
			String errtext = Bundle.Prodata_InvalidValueunit();
			inputValueUnitEle.setFailure(true, errtext);
		}
		else
		{
			inputValueUnitEle.resetFailure();
			result = true;
		}
		return result;
	}

	private boolean checkPulseWeightSettings(IInputValueMediumConfig inpValMedCfg)
	{
		Element<Double> s0equivEle = inpValMedCfg.getS0InPulseWeight();

		boolean result;
		// The pulse weight is only checked for being set, not for its range or sign.
		if (s0equivEle == null)
		{
			result = true;
		}
		else if (s0equivEle.getValue() == null)
		{
			result = false;
			String errtext = Bundle.Device_Config_ValueNotSet();
			s0equivEle.setFailure(true, errtext);
		}
		else
		{
			result = true;
			s0equivEle.resetFailure();
		}
		return result;
	}

	@Override
	public Element<InputValueMedium> getInputValueMedium()
	{
		return m_InputValueMedium;
	}

	@Override
	public Element<InputValueUnit> getInputValueUnit()
	{
		return m_InputValueUnit;
	}

	@Override
	public Element<String> getInputValueUserdefUnit()
	{
		return m_InputValueUnitstring;
	}

	@Override
	public void saveConfig(IConfigWriter writer)
	{
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList)
	{
	}

	public String getS0EquivString()
	{
		Element<InputValueUnit> inputValueUnitEle = getInputValueUnit();
		InputValueUnit inputValueUnitValue = inputValueUnitEle.getValue();

		// A missing user-defined element or text becomes the empty string.
		String usrDefUnitString = ((getInputValueUserdefUnit() != null) && (getInputValueUserdefUnit().getValue() != null)) ? getInputValueUserdefUnit().getValue() : "";

		String unit;
		// USERDEFINED.equals(null) is false, so an unset unit takes the else branch and becomes
		// "".
		if(InputValueUnit.USERDEFINED.equals(inputValueUnitValue))
		{
			unit = usrDefUnitString;
		}
		else
		{
			unit = (inputValueUnitValue != null) ?  inputValueUnitValue.toString() :  "";
		}
		// A unit text of "kWh" gives "kWh / Impuls", and an empty unit gives " / Impuls".
		return String.format("%s / Impuls", unit);
	}
}
