/*
 * Measuring range item with a selected range value and a list of descriptive range texts. Only the
 * selected value is validated, saved and loaded. The texts list is registered as an element but
 * gets its content only from setDefaults. Validation accepts any constant of RcmMeasRangeValues.
 */
package de.telranix.pasw.device.rcm201rogo.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRcmMeasRangeValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.RcmMeasRangeValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class RcmMeasRangeConfiguration extends AbstractConfigurationItem implements IRcmMeasConfig,IConfigItemDefaultSetter {
	
	/**
	 * Read-only set of all RcmMeasRangeValues constants, used both for validation and as
	 * candidates when loading.
	 */
	private static final Set<IRcmMeasRangeValues> MEAS_RANGE_VALUES = Collections.unmodifiableSet(EnumSet.allOf(RcmMeasRangeValues.class));

	private final Element<IRcmMeasRangeValues> m_MeasRangeValue = new Element<>("RCM_MEAS_RANGE");
	Element<ArrayList<String>> m_MeasRangeInfos;

	public RcmMeasRangeConfiguration() {
		this.putElement(m_MeasRangeValue);
		
		m_MeasRangeInfos = new Element<>("RCM_MEAS_RANGE_INFOS");
		this.putElement(m_MeasRangeInfos);
	}

	@Override
	public String getDisplayName() {
		return Bundle.Device_Configuration_Rcm_Meas_Range();
	}

	@Override
	public boolean validate() {
		return CheckTools.validateOneFromSet(m_MeasRangeValue, MEAS_RANGE_VALUES);
	}

	@Override
	public void saveConfig(IConfigWriter writer) {
		writer.saveValuesFromInterfaceElement(getSaveID(), m_MeasRangeValue);
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		loadMeasRange(reader);
	}

	private void loadMeasRange(IConfigReader reader) {
		// Uses the same save ID as saveConfig so that the stored value is found again, and passes
		// the full range set as candidates.
		reader.loadValuesFromInterfaceElement(getSaveID(), getMeasRangeValue(), getMeasRangeValues());
	}
    
	public Set<IRcmMeasRangeValues> getMeasRangeValues(){
		return MEAS_RANGE_VALUES;
	}
	    
    @Override
	public Element<IRcmMeasRangeValues> getMeasRangeValue(){
		return m_MeasRangeValue;
	}
	
	public Element<ArrayList<String>> getMeasRangeInfos() {
		return m_MeasRangeInfos;
	}

	@Override
	public void setDefaults() {
		// The default range is the 5 A constant. The four texts that follow are stored in this
		// fixed order as the default of the info element.
		m_MeasRangeValue.setDefaultValue(RcmMeasRangeValues.MEAS_RANGE_5A);
		// A new list is built on every call rather than shared between instances.
		ArrayList<String> infos = new ArrayList<>();
		infos.add("5 A (5 : 0,04)-125/1");
		infos.add("10 A (10 : 0,04)-250/1");
		infos.add("25 A (25 : 0,04)-625/1");
		infos.add("125 A (125 : 0,04)-3125/1");
		m_MeasRangeInfos.setDefaultValue(infos);
	}

	@Override
	public String getSaveID() {	
		return "Device_RcmMeasRangeConfig";
	}

}
