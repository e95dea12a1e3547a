package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.impl.BaseEmaxAnalogChannel;
import de.telranix.pasw.device.tools.ResourceTool;

/**
 * Elements of one Emax analogue channel. The channel number is appended to every element name,
 * e.g. channel 2 gives "EMAXCONFIG_ANALOG_PRIORITY2", so several channels can be stored side by
 * side without key collisions.
 */
public class EmaxAnalogChannel extends BaseEmaxAnalogChannel
{
	private final Element<Boolean> m_Generator;
	private final Element<Integer> m_Priority;
	private final Element<Double> m_MaxLoad;
	private final Element<Double> m_MinLoad;
	private final Element<Double> m_MaxAbschalt;
	private final Element<Integer> m_Hochlauf;
	private final Element<Integer> m_Vorlauf;
	private final Element<Integer> m_MinRunTime;

	/** 
	 * The Constructor of EmaxAnalogChannel
	 * It creates the Elements of the Emax analogue channel with the given channel number
	 */
	public EmaxAnalogChannel(int channel)
	{
		// generator
		m_Generator = new Element<Boolean>("EMAXCONFIG_ANALOG_GENERATOR" + channel, getPropertyChangeSupport());
		// Every element defaults to false or zero, and its initial value is set equal to that
		// default.
		putElement(m_Generator.getName(), m_Generator);
		m_Generator.setDefaultValue(Boolean.FALSE);
		m_Generator.setInitialValue(m_Generator.getDefaultValue());
		// priority
		m_Priority = new Element<Integer>("EMAXCONFIG_ANALOG_PRIORITY" + channel, getPropertyChangeSupport());
		putElement(m_Priority.getName(), m_Priority);
		m_Priority.setDefaultValue(Integer.valueOf(0));
		m_Priority.setInitialValue(m_Priority.getDefaultValue());
		// max load
		m_MaxLoad = new Element<Double>("EMAXCONFIG_ANALOG_MAXLOAD" + channel, getPropertyChangeSupport());
		putElement(m_MaxLoad.getName(), m_MaxLoad);
		m_MaxLoad.setDefaultValue(Double.valueOf(0));
		m_MaxLoad.setInitialValue(m_MaxLoad.getDefaultValue());
		// min load
		m_MinLoad = new Element<Double>("EMAXCONFIG_ANALOG_MINLOAD" + channel, getPropertyChangeSupport());
		putElement(m_MinLoad.getName(), m_MinLoad);
		m_MinLoad.setDefaultValue(Double.valueOf(0));
		m_MinLoad.setInitialValue(m_MinLoad.getDefaultValue());
		// max abschaltleistung
		m_MaxAbschalt = new Element<Double>("EMAXCONFIG_ANALOG_MAXABSCHALT" + channel, getPropertyChangeSupport());
		putElement(m_MaxAbschalt.getName(), m_MaxAbschalt);
		m_MaxAbschalt.setDefaultValue(Double.valueOf(0));
		m_MaxAbschalt.setInitialValue(m_MaxAbschalt.getDefaultValue());
		// hochlauf
		m_Hochlauf = new Element<Integer>("EMAXCONFIG_ANALOG_HOCHLAUF" + channel, getPropertyChangeSupport());
		putElement(m_Hochlauf.getName(), m_Hochlauf);
		m_Hochlauf.setDefaultValue(Integer.valueOf(0));
		m_Hochlauf.setInitialValue(m_Hochlauf.getDefaultValue());
		// vorlauf
		m_Vorlauf = new Element<Integer>("EMAXCONFIG_ANALOG_VORLAUF" + channel, getPropertyChangeSupport());
		putElement(m_Vorlauf.getName(), m_Vorlauf);
		m_Vorlauf.setDefaultValue(Integer.valueOf(0));
		m_Vorlauf.setInitialValue(m_Vorlauf.getDefaultValue());
		// Mindest-Laufzeit
		m_MinRunTime = new Element<Integer>("EMAXCONFIG_ANALOG_MINRUNTIME" + channel, getPropertyChangeSupport());
		putElement(m_MinRunTime.getName(), m_MinRunTime);
		m_MinRunTime.setDefaultValue(Integer.valueOf(0));
		m_MinRunTime.setInitialValue(m_MinRunTime.getDefaultValue());

	}
	/** 
	 * Validates the configuration item.
	 * @return always true
	 */
	@Override
	public boolean validate(IConfigurationItem configItem)
	{
		// No checks are made here, so the minimum and maximum getters below are not enforced by
		// this class.
		return true;
	}

	/** Getter method of generator  
	 * @return the generator Elements
	 */
	@Override
	public Element<Boolean> getGenerator()
	{
		return m_Generator;
	}

	/** Getter method of Priority Minimum Value  
	 * @return the Priority minimum value
	 */
	@Override
	public int getPriorityMinimum()
	{
		// Priority ranges from 0 to 9.
		return 0;
	}

	/** Getter method of Priority Maximum Value  
	 * @return the Priority Maximum Value
	 */

	@Override
	public int getPriorityMaximum()
	{
		return 9;
	}

	/** Getter method of Priority
	 @return the priority Elements
	 */
	@Override
	public Element<Integer> getPriority()
	{
		return m_Priority;
	}

	/** Getter method of Max Load
	 @return the Max Load Elements
	 */
	@Override
	public Element<Double> getMaxLoad()
	{
		return m_MaxLoad;
	}


	/** Getter method of Max Load Unit
	 @return unit as String
	 */
	@Override
	public String getMaxLoadUnit()
	{
		// Maximum load, minimum load and maximum switch-off power are all in watts and have no
		// limit getters here.
		return "W";
	}

	/** Getter method of Min Load
	 @return the Min Load Elements
	 */
	@Override
	public Element<Double> getMinLoad()
	{
		return m_MinLoad;
	}

	/** Getter method of Min Load Unit
	 @return unit as String
	 */
	@Override
	public String getMinLoadUnit()
	{
		return "W";
	}

	/** Getter method of Max Abschalt Leistung 
	 @return Max Abschaltleistung 
	*/
	@Override
	public Element<Double> getMaxAbschaltLeistung()
	{
		return m_MaxAbschalt;
	}

	/** Getter method of Max Abschaltleistung  Unit
	 @return unit as String
	 */
	@Override
	public String getMaxAbschaltLeistungUnit()
	{
		return "W";
	}

	/** Getter method of min hochlauf value 
	 @return min hochlauf value
	*/
	@Override
	public int getHochlaufMinimum()
	{
		// Hochlauf ranges from 0 to 999 seconds.
		return 0;
	}

	/** Getter method of max hochlauf value 
	 @return max hochlauf value
	*/
	@Override
	public int getHochlaufMaximum()
	{
		return 999;
	}

	/** Getter method of Hochlauf 
	 @return Hochlauf Element 
	*/
	@Override
	public Element<Integer> getHochlauf()
	{
		return m_Hochlauf;
	}

	/** Getter method of Unit Hochlauf 
	 @return String 
	*/
	@Override
	public String getHochlaufUnit()
	{
		return ResourceTool.getResource("EmaxConfig.UMG505.Seconds");
	}

	/** Getter method of Min Run Time 
	 @return RunTime Element 
	*/
	@Override
	public Element<Integer> getMinRunTime()
	{
		return m_MinRunTime;
	}

	/** Getter method of min run time value 
	 @return MinRunTime
	*/
	@Override
	public int getMinRunTimeMinimum()
	{
		// Minimum run time ranges from 0 to 999 minutes.
		return 0;
	}

	/** Getter method of max run time value 
	 @return MaxRunTime
	*/
	@Override
	public int getMinRunTimeMaximum()
	{
		return 999;
	}

	/** Getter method of MinRun unit 
	 @return the Unit as String
	*/
	@Override
	public String getMinRunTimeUnit()
	{
		return ResourceTool.getResource("EmaxConfig.UMG505.Minutes");//$NON-NLS-1$
	}
	/** 
	 @return the Vorlauf minimum value
	*/
	@Override
	public int getVorlaufMinimum()
	{
		// Vorlauf ranges from 0 to 99 seconds.
		return 0;
	}
	/** 
	 @return the Vorlauf maximum value
	*/
	@Override
	public int getVorlaufMaximum()
	{
		return 99;
	}
	/** 
	 @return the Vorlauf Elements
	*/
	@Override
	public Element<Integer> getVorlauf()
	{
		return m_Vorlauf;
	}
	/** Getter method of Vorlauf unit
	 @return the Unit as String
	*/
	@Override
	public String getVorlaufUnit()
	{
		return ResourceTool.getResource("EmaxConfig.UMG505.Seconds");
	}

}
