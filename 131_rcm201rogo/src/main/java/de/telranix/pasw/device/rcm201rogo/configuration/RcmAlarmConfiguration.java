/*
 * Alarm settings item that holds four elements: report mode, level, delay and hysteresis. The
 * constructor registers each element with the base item and attaches one shared ValidationListener
 * to all four, so a change to any of them reaches the same listener. setDefaults must run before
 * the unit getters are used, since only it fills the unit fields; Configuration calls it when
 * adding the item. Save and load handle the same four elements under one save ID.
 */
package de.telranix.pasw.device.rcm201rogo.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmAlarmConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmWarningReportMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.RcmWarningReportMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class RcmAlarmConfiguration extends AbstractConfigurationItem implements IRcmAlarmConfiguration, IConfigItemDefaultSetter {

	/**
	 * All constants of RcmWarningReportMode in a read-only set. It is both the accepted range for
	 * the mode in validate and the candidate set given to the reader on load.
	 */
	private static final Set<IRcmWarningReportMode> WARNING_THRESHOLD_REPORT_MODES = Collections.unmodifiableSet(EnumSet.allOf(RcmWarningReportMode.class));

	private final Element<IRcmWarningReportMode> m_AlarmReportMode;
	Element<Integer> m_RcmAlarmLevel;
	Element<Integer> m_RcmAlarmDelay;
	Element<Integer> m_RcmAlarmHysteresis;
	String m_PercentageUnit;
	String m_SecondsUnit;
	
	/**
	 * Instance constants. The seconds unit text is fetched from Bundle once per object, at
	 * construction.
	 */
	private final String PERCENTAGE_UNIT  = "%";
	private final String SECONDS_UNIT     = Bundle.Device_Configuration_Rcm_Alarm_Threshold_Seconds_Unit();
	
	private final ValidationListener m_ValidationLstnr = new ValidationListener(this);

	public RcmAlarmConfiguration() {
		super();
		//Element
		m_AlarmReportMode = new Element<>("RCM_ALARM_MODE");
		this.putElement(m_AlarmReportMode);
		
		m_RcmAlarmLevel = new Element<>("RCM_ALARM_LEVEL");
		this.putElement(m_RcmAlarmLevel);

		m_RcmAlarmDelay = new Element<>("RCM_ALARM_DELAY");
		this.putElement(m_RcmAlarmDelay);

		m_RcmAlarmHysteresis = new Element<>("RCM_ALARM_HYSTERESIS");
		this.putElement(m_RcmAlarmHysteresis);
		
		// Listener for EventHandling
		m_AlarmReportMode.addPropertyChangeListener(m_ValidationLstnr);
		m_RcmAlarmLevel.addPropertyChangeListener(m_ValidationLstnr);
		m_RcmAlarmDelay.addPropertyChangeListener(m_ValidationLstnr);
		m_RcmAlarmHysteresis.addPropertyChangeListener(m_ValidationLstnr);
	}

	@Override
	public String getDisplayName() {
		return Bundle.Device_Configuration_Rcm_Alarm_Threshold();
	}

	@Override
	public boolean validate() {
		boolean result = true;
		// Each check is combined with &=, so all four run even after one fails. For example, a
		// level of 5 lies outside 10 to 100 and makes the result false, yet the delay (1 to 255
		// seconds) and hysteresis (0 to 30 percent) are still checked.
		result &= CheckTools.validateOneFromSet(m_AlarmReportMode, WARNING_THRESHOLD_REPORT_MODES);
		result &= CheckTools.validateIntegerRange(m_RcmAlarmLevel, 10, 100, PERCENTAGE_UNIT);
		result &= CheckTools.validateIntegerRange(m_RcmAlarmDelay, 1, 255, SECONDS_UNIT);
		result &= CheckTools.validateIntegerRange(m_RcmAlarmHysteresis, 0, 30, PERCENTAGE_UNIT);
		return result;
	}

	@Override
	public void saveConfig(IConfigWriter writer) {
		writer.saveValuesFromInterfaceElement(getSaveID(), m_AlarmReportMode);
		writer.saveIntegerElement(getSaveID(), m_RcmAlarmLevel);
		writer.saveIntegerElement(getSaveID(), m_RcmAlarmDelay);
		writer.saveIntegerElement(getSaveID(), m_RcmAlarmHysteresis);
	}

	private void loadRcmAlarm(IConfigReader reader) {
		// Reads the same four elements that saveConfig writes, under the same save ID, and gives
		// the reader the full report mode set for the mode.
		reader.loadValuesFromInterfaceElement(getSaveID(), getRcmAlarmMode(), getRcmAlarmModes());
		reader.loadIntegerElement(getSaveID(), getAlarmLevel());
		reader.loadIntegerElement(getSaveID(), getAlarmDelay());
		reader.loadIntegerElement(getSaveID(), getAlarmHysteresis());
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		loadRcmAlarm(reader);
	}

	public Set<IRcmWarningReportMode> getRcmAlarmModes() {
		return WARNING_THRESHOLD_REPORT_MODES;
	}

	@Override
	public Element<IRcmWarningReportMode> getRcmAlarmMode() {
		return m_AlarmReportMode;
	}

	@Override
	public Element<Integer> getAlarmLevel() {
		return m_RcmAlarmLevel;
	}

	@Override
	public Element<Integer> getAlarmDelay() {
		return m_RcmAlarmDelay;
	}

	@Override
	public Element<Integer> getAlarmHysteresis() {
		return m_RcmAlarmHysteresis;
	}

	/**
	 * Null until setDefaults has run.
	 */
	public String getPercentageUnit() {
		return m_PercentageUnit;
	}

	public String getSecondsUnit() {
		return m_SecondsUnit;
	}

	@Override
	public void setDefaults() {
		m_AlarmReportMode.setDefaultValue(RcmWarningReportMode.NORMAL);
		// The default level of 10 sits at the lower bound of the 10 to 100 range checked in
		// validate; delay 5 and hysteresis 5 lie inside their ranges.
		m_RcmAlarmLevel.setDefaultValue(10);
		m_RcmAlarmDelay.setDefaultValue(5);
		m_RcmAlarmHysteresis.setDefaultValue(5);
		
		m_PercentageUnit = PERCENTAGE_UNIT;
		m_SecondsUnit = SECONDS_UNIT;
	}

	@Override
	public String getSaveID() {
		// saveConfig and loadRcmAlarm both key on this ID, so values saved under a different ID
		// are not read back.
		return "Device_RcmAlarmConfig";
	}

}
