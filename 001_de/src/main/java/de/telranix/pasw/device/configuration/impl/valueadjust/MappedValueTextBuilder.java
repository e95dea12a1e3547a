/*
 * Keeps a consumption text element in step with a measured value and the S0 input settings,
 * formatting "description : value unit". When scaling is on, the value is multiplied by the pulse
 * weight. The constructor registers one shared listener on the measured value element and on the
 * description and unit elements, and on the pulse weight element only when scaling is on. Each
 * relevant change reruns setMappedValueText. The constructor does not build the text itself, so
 * callers call setMappedValueText for an initial value.
 */
package de.telranix.pasw.device.configuration.impl.valueadjust;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.s0InConfiguration.IS0InSettings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class MappedValueTextBuilder {

	private final IS0InSettings m_S0InSettings;

	private final Element<Long> m_MeasValueEle;

	private final Element<String> m_ConsumptionValueTextEle;

	private final boolean m_UseScaling;

	public MappedValueTextBuilder(IS0InSettings s0InSettings, Element<Long> measValueEle, Element<String> consumptionValueTextEle,
			boolean useScaling) {
		this.m_S0InSettings = s0InSettings;
		this.m_MeasValueEle = measValueEle;
		m_ConsumptionValueTextEle = consumptionValueTextEle;
		m_UseScaling = useScaling;
		S0InputCfgLstnr cfgLstnr = new S0InputCfgLstnr();
		if (s0InSettings != null) {
			// With null settings no settings listeners are added, and the text built later is
			// always empty.
			addS0CfgLstnr(s0InSettings, cfgLstnr, useScaling);
		}
		addElementListener(measValueEle, cfgLstnr);
	}

	private void addS0CfgLstnr(IS0InSettings s0InSettings, S0InputCfgLstnr cfgLstnr, boolean useScaling) {
		addElementListener(s0InSettings.getS0EnergyDescription(), cfgLstnr);
		addElementListener(s0InSettings.getS0EnergyUnit(), cfgLstnr);
		if (useScaling) {
			addElementListener(s0InSettings.getS0InPulseWeight(), cfgLstnr);
		}
	}

	private void addElementListener(Element<?> element, PropertyChangeListener lstnr) {
		if (element != null && lstnr != null) {
			element.addPropertyChangeListener(lstnr);
		}
	}

	public void setMappedValueText() {
		Long measValue = m_MeasValueEle.getValue();
		String s0EnergyDescr;
		String s0EnergyUnit;
		Double pulseWeight;
		if (m_S0InSettings == null) {
			s0EnergyDescr = null;
			s0EnergyUnit = null;
			pulseWeight = null;
		} else {
			s0EnergyDescr = getElementContent(m_S0InSettings.getS0EnergyDescription());
			s0EnergyUnit = getElementContent(m_S0InSettings.getS0EnergyUnit());
			pulseWeight = getElementContent(m_S0InSettings.getS0InPulseWeight());
		}
		String text;
		// The pulse weight must be present even when scaling is off; any missing piece gives an
		// empty string.
		if (measValue == null || s0EnergyDescr == null || s0EnergyUnit == null || pulseWeight == null) {
			text = "";
		} else {
			// Example: measured 1500, pulse weight 0.001, scaling on gives "Energy : 1.500000
			// kWh", since %f prints six decimals using the default locale's separator.
			double scaling = m_UseScaling ? pulseWeight.doubleValue() : 1.0d;
			text = String.format("%s : %f %s", s0EnergyDescr, measValue * scaling, s0EnergyUnit);
		}
		this.m_ConsumptionValueTextEle.setInitialValue(text);
	}

	private <T> T getElementContent(Element<T> ele) {
		return ele == null ? null : ele.getValue();
	}

	private class S0InputCfgLstnr implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent pce) {
			String propertyName = pce.getPropertyName();
			// Property names ending in ":Failure", ":Enabled" or ":HintText" are ignored, so only
			// value changes rebuild the text. The event must carry a non-null property name.
			if (!propertyName.endsWith(":Failure") && !propertyName.endsWith(":Enabled") && !propertyName.endsWith(":HintText")) {
				setMappedValueText();
			}
		}
	}

}
