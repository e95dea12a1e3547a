/*
 * Keeps one nominal-frequency Range element per input in a map keyed by Input. The elements are
 * created in the constructor unless the flag is false; in that case createElements must run before
 * loadConfig or saveConfig, which dereference an element for every input. The range is persisted
 * by name and resolved on load against getRanges. When the range is RANGE_USERDEFINEDFREQ, the
 * user-defined frequency value is stored as well.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.impl.base.tools.MappingTool;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Abstract nominal frequency settings of a device.
 * 
 * 
 */
public abstract class BaseNominalFrequency extends AbstractConfigurationItem implements INominalFrequency
{

	/**
	 * Creates an object with all nominal frequency elements. Calls {@link BaseNominalFrequency#BaseNominalFrequency(boolean)} with
	 * <code>true</code>.
	 */
	public BaseNominalFrequency()
	{
		this(true);
	}

	/**
	 * Creates an object; the nominal frequency elements are only created if <code>createElements</code> is
	 * <code>true</code>.
	 */
	public BaseNominalFrequency(boolean createElements)
	{
		super();

		// createElements calls getInputs during construction, before any subclass field
		// initialisers run, so getInputs must not depend on subclass fields; this class's own map
		// field already exists at this point.
		if (createElements)
		{
			createElements();
		}
	}

	@Override
	public String getDisplayName()
	{
		return Bundle.Device_NominalFrequency();
	}

	@Override
	public Element<INominalFrequency.Range> getNominalFrequency(Input input)
	{
		// Returns null for an input without an element, for example when constructed with false.
		return m_Frequencies.get(input);
	}


	/**
	 * Create the elements.
	 */
	protected final void createElements()
	{
		// Create and add nominal frequency element for each input
		for (Input inp : getInputs())
		{
			// The element name joins "NOMINAL_FREQUENCY" with the input's name, so an input named
			// "X" gives "NOMINAL_FREQUENCYX". The element is given this item's property change
			// support.
			Element<INominalFrequency.Range> ele = new Element<INominalFrequency.Range>(
					"NOMINAL_FREQUENCY" + inp.name(),
					getPropertyChangeSupport());
			m_Frequencies.put(inp, ele);
			// The element is also registered by name with the item, in addition to the per-input
			// map.
			putElement(ele.getName(), ele);
		}
	}

	@Override
	public String getSaveID()
	{
		return "Device_NominalFrequency";
	}


	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList)
	{
		for (Input inp : getInputs())
		{
			Element<INominalFrequency.Range> ele = getNominalFrequency(inp);
			String stringvalue = reader.loadString(getSaveID(), ele.getName(), null);
			Range range = null;
			// A missing or blank string leaves the element value unchanged; a non-blank name that
			// matches no range in getRanges sets the value to null.
			if (stringvalue != null && !stringvalue.isBlank())
			{
				String name = stringvalue.trim();
				Set<Range> ranges = this.getRanges();
				for (Range range2 : ranges)
				{
					if (range2.getName().equals(name))
					{
						range = range2;
						break;
					}
				}
				ele.setValue(range);
			}
			// The current value decides this, even when nothing was loaded above, so an already
			// user-defined range still loads its frequency with a Frequency value type mapped from
			// the input.
			if (RANGE_USERDEFINEDFREQ.equals(ele.getValue()))
			{
				reader.loadSingleValueElement(getSaveID(),
                                          this.getUserDefinedFreqInput(inp),
                                          ValueType.valueOf(Values.Frequency, MappingTool.get(inp)));
			}
		}
	}
	

	@Override
	public void saveConfig(IConfigWriter writer)
	{
		for (Input inp : getInputs())
		{
			Element<INominalFrequency.Range> ele = getNominalFrequency(inp);
			// A null range writes no name, and the user-defined frequency is written only for
			// RANGE_USERDEFINEDFREQ.
			if (ele.getValue() != null)
			{
				writer.saveString(getSaveID(), ele.getName(), ele.getValue().getName());
			}
			if (RANGE_USERDEFINEDFREQ.equals(ele.getValue()))
			{
				writer.saveSingleValueElement(getSaveID(), this.getUserDefinedFreqInput(inp));
			}
		}
	}


	/**
	 * Both user-defined bounds return null for every input unless a subclass overrides them.
	 */
	@Override
	public Double getUsrDefFreqMax(Input input)
	{
		return null;
	}

	@Override
	public Double getUsrDefFreqMin(Input input)
	{
		return null;
	}

	// **********************************************************************************************************************************
	// members *
	// **********************************************************************************************************************************
	/** Nominal frequencies for each input. */
	private final Map<Input, Element<INominalFrequency.Range>> m_Frequencies = new HashMap<Input, Element<INominalFrequency.Range>>(5);

}
