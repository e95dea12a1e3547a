/*
 * Warning threshold item that holds three elements: report mode, level and delay. The constructor
 * creates one ValidationListener for this item, registers each element with the base item and
 * attaches that listener to all three. The units live in two plain fields that only setDefaults
 * fills, so the unit getters return null before it runs. Save and load work on the same three
 * elements under one save ID.
 */
package de.telranix.pasw.device.rcm201rogo.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmWarningReportMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmWarningThresholdConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.RcmWarningReportMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class RcmWarningThresholdConfiguration extends AbstractConfigurationItem implements IRcmWarningThresholdConfig, IConfigItemDefaultSetter {

	/**
	 * Every RcmWarningReportMode constant, read-only. validate accepts any of them, and the reader
	 * gets them as candidates on load.
	 */
	private static final Set<IRcmWarningReportMode> WARNING_THRESHOLD_REPORT_MODES = Collections.unmodifiableSet(EnumSet.allOf(RcmWarningReportMode.class));

	private final Element<IRcmWarningReportMode> m_WarningThresholdReportMode;
	Element<Integer> m_WarningThresholdLevel;
	Element<Integer> m_WarningThresholdDelay;
	String m_WarningThresholdDelayUnit;
	String m_WarningThresholdLevelUnit;
	
	private final ValidationListener m_ValidationLstnr;
	private final String THRESHOLD_LEVEL_UNIT = "%";
	/**
	 * The delay unit text comes from Bundle when the object is built; the level unit is a fixed
	 * percent sign.
	 */
	private final String THRESHOLD_DELAY_UNIT = Bundle.Device_Configuration_Rcm_Warning_Threshold_Delay_Unit(); 

	public RcmWarningThresholdConfiguration() {
		super();
		// Takes this item, and has to exist before it is attached to the elements below.
		m_ValidationLstnr = new ValidationListener(this);
		
		//Element
		m_WarningThresholdReportMode = new Element<>("RCM_WARNING_THRESHOLD_REPORT_MODE");
		this.putElement(m_WarningThresholdReportMode);

		m_WarningThresholdLevel = new Element<>("RCM_WARNING_THRESHOLD_LEVEL");
		this.putElement(m_WarningThresholdLevel);

		m_WarningThresholdDelay = new Element<>("RCM_WARNING_THRESHOLD_DELAY");
		this.putElement(m_WarningThresholdDelay);
		
		// Listener for EventHandling
		m_WarningThresholdReportMode.addPropertyChangeListener(m_ValidationLstnr);
		m_WarningThresholdLevel.addPropertyChangeListener(m_ValidationLstnr);
		m_WarningThresholdDelay.addPropertyChangeListener(m_ValidationLstnr);
	}

	@Override
	public String getDisplayName() {
		return Bundle.Device_Configuration_Rcm_Warning_Threshold();
	}

	@Override
	public boolean validate() {
		boolean result = true;
		// All three checks run because of &=. For example, a level of 150 exceeds 100 and yields
		// false, while the delay check still runs afterwards.
		result &= CheckTools.validateOneFromSet(m_WarningThresholdReportMode, WARNING_THRESHOLD_REPORT_MODES);
		result &= CheckTools.validateIntegerRange(m_WarningThresholdLevel, 10, 100, THRESHOLD_LEVEL_UNIT);
		result &= CheckTools.validateIntegerRange(m_WarningThresholdDelay, 1, 255, THRESHOLD_DELAY_UNIT);
		return result;
	}

	private void loadWarningThreshold(IConfigReader reader) {
		// Loads the three elements that saveConfig writes, under the same save ID.
		reader.loadValuesFromInterfaceElement(getSaveID(), getRcmWarningReportMode(), getRcmWarningReportModes());
		reader.loadIntegerElement(getSaveID(), getWarningThresholdLevel());
		reader.loadIntegerElement(getSaveID(), getWarningThresholdDelay());
	}

	@Override
	public void saveConfig(IConfigWriter writer) {
		writer.saveValuesFromInterfaceElement(getSaveID(), m_WarningThresholdReportMode);
		writer.saveIntegerElement(getSaveID(), m_WarningThresholdLevel);
		writer.saveIntegerElement(getSaveID(), m_WarningThresholdDelay);
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		loadWarningThreshold(reader);
	}

	public Set<IRcmWarningReportMode> getRcmWarningReportModes() {
		return WARNING_THRESHOLD_REPORT_MODES;
	}

	@Override
	public Element<IRcmWarningReportMode> getRcmWarningReportMode() {
		return m_WarningThresholdReportMode;
	}

	@Override
	public Element<Integer> getWarningThresholdLevel() {
		return m_WarningThresholdLevel;
	}

	@Override
	public Element<Integer> getWarningThresholdDelay() {
		return m_WarningThresholdDelay;
	}

	/**
	 * Null until setDefaults has run.
	 */
	public String getWarningThresholdDelayUnit() {
		return m_WarningThresholdDelayUnit;
	}

	public String getWarningThresholdLevelUnit() {
		return m_WarningThresholdLevelUnit;
	}

	@Override
	public void setDefaults() {
		m_WarningThresholdReportMode.setDefaultValue(RcmWarningReportMode.NORMAL);
		// The level defaults to 100, the top of the 10 to 100 range in validate; a delay of 5 is
		// within 1 to 255.
		m_WarningThresholdLevel.setDefaultValue(100);
		m_WarningThresholdDelay.setDefaultValue(5);
		
		m_WarningThresholdLevelUnit =THRESHOLD_LEVEL_UNIT;
		m_WarningThresholdDelayUnit = THRESHOLD_DELAY_UNIT;
	}

	@Override
	public String getSaveID() {
		// Key shared by save and load; values stored under a different ID are not read back.
		return "Device_RcmWarningThresholdConfig";
	}

}
