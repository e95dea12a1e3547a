/*
 * Holds the five settings of one digital eMAX channel (priority, switched load, minimum on time,
 * minimum off time, maximum off time), each as a named Element. The names carry the channel index,
 * and each Element is registered with the base class under that name. The getters give fixed
 * ranges and units for editing, while availability is not backed by an Element.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.impl.BaseEmaxDigitalChannel;
import de.telranix.pasw.device.tools.ResourceTool;

/**
 * Digitale Emax Kanäle.
 */
public class EmaxDigitalChannel extends BaseEmaxDigitalChannel {

	private final Element<Integer> m_Priority;
	private final Element<Double> m_Load;
	private final Element<Integer> m_MinOnTime;
	private final Element<Integer> m_MinOffTime;
	private final Element<Integer> m_MaxOffTime;

	/**
	 * Konstruktor.
	 * 
	 * @param elementCount Der Zaehler von 0 bis 4.
	 */
	public EmaxDigitalChannel(int elementCount) {
		// The index suffix 0 to 4 gives each channel's Element names their own keys. The Element
		// is registered under its name right after it is built.
		m_Priority = new Element<>("EMAXCONFIG_DIGITAL_PRIORITY" + elementCount, getPropertyChangeSupport());
		putElement(m_Priority.getName(), m_Priority);
		m_Priority.setDefaultValue((int) 0); // 0
		m_Priority.setInitialValue((int) 0);

		m_Load = new Element<>("EMAXCONFIG_DIGITAL_LOAD" + elementCount, getPropertyChangeSupport());
		putElement(m_Load.getName(), m_Load);
		m_Load.setDefaultValue((double) 0.0); // 0
		m_Load.setInitialValue((double) 0.0);

		m_MinOnTime = new Element<>("EMAXCONFIG_DIGITAL_MINONTIME" + elementCount, getPropertyChangeSupport());
		putElement(m_MinOnTime.getName(), m_MinOnTime);
		// The default of 60 seconds lies inside the 20 to 999 range reported by
		// getMinOnTimeMinimum and getMinOnTimeMaximum.
		m_MinOnTime.setDefaultValue((int) 60); // 60
		m_MinOnTime.setInitialValue((int) 60);

		m_MinOffTime = new Element<>("EMAXCONFIG_DIGITAL_MINOFFTIME" + elementCount, getPropertyChangeSupport());
		putElement(m_MinOffTime.getName(), m_MinOffTime);
		m_MinOffTime.setDefaultValue((int) 60); // 60
		m_MinOffTime.setInitialValue((int) 60);

		m_MaxOffTime = new Element<>("EMAXCONFIG_DIGITAL_MAXOFFTIME" + elementCount, getPropertyChangeSupport());
		putElement(m_MaxOffTime.getName(), m_MaxOffTime);
		// The default of 900 also lies inside the 20 to 999 range that applies to maximum off
		// time.
		m_MaxOffTime.setDefaultValue((int) 900); // 900
		m_MaxOffTime.setInitialValue((int) 900);
	}

	@Override
	public boolean validate(IConfigurationItem configurationItem) {
		// Accepts every item; the ranges below are not enforced here.
		return true;
	}

	// Availability
	@Override
	public int getAvailabilityMinimum() {
		return 0;
	}

	@Override
	public int getAvailabilityMaximum() {
		return 0;
	}

	@Override
	public Element<Integer> getAvailability() {
		// Availability has no Element; its unit is null and its minimum and maximum are both 0.
		return null;
	}

	@Override
	public String getAvailabilityUnit() {
		return null;
	}

	// Priority
	@Override
	public int getPriorityMinimum() {
		return 0;
	}

	@Override
	public int getPriorityMaximum() {
		// Priorities run from 0 to 9, which fits in the single byte per channel used in the binary
		// image.
		return 9;
	}

	@Override
	public Element<Integer> getPriority() {
		return m_Priority;
	}

	// Schalleistung
	@Override
	public Element<Double> getLoad() {
		return m_Load;
	}

	@Override
	public String getLoadUnit() {
		return "W";
	}

	// Minimum Einschaltdauer
	@Override
	public int getMinOnTimeMinimum() {
		return 20;
	}

	@Override
	public int getMinOnTimeMaximum() {
		return 999;
	}

	@Override
	public Element<Integer> getMinOnTime() {
		return m_MinOnTime;
	}

	@Override
	public String getMinOnTimeUnit() {
		return ResourceTool.getResource("EmaxConfig.UMG505.Seconds");
	}

	// Minimum Ausschaltdauer
	@Override
	public int getMinOffTimeMinimum() {
		return 20;
	}

	@Override
	public int getMinOffTimeMaximum() {
		return 999;
	}

	@Override
	public Element<Integer> getMinOffTime() {
		return m_MinOffTime;
	}

	@Override
	public String getMinOffTimeUnit() {
		return ResourceTool.getResource("EmaxConfig.UMG505.Seconds");
	}

	// Maximum Ausschaltdauer
	@Override
	public int getMaxOffTimeMinimum() {
		return 20;
	}

	@Override
	public int getMaxOffTimeMaximum() {
		return 999;
	}

	@Override
	public Element<Integer> getMaxOffTime() {
		return m_MaxOffTime;
	}

	@Override
	public String getMaxOffTimeUnit() {
		return ResourceTool.getResource("EmaxConfig.UMG505.Seconds");
	}

}
