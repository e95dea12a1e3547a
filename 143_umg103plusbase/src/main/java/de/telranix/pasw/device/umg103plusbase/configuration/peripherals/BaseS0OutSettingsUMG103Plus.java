/*
 * Holds the S0 output settings of one channel, which consist of a single pulse weight element
 * defaulting to 0.001. Validation marks a missing weight as not set. The weight unit comes from an
 * optional supplier. No value type selection is offered, and saving and loading do nothing here.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.peripherals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

public class BaseS0OutSettingsUMG103Plus extends AbstractConfigurationItem implements IS0OutSettings {
	
	private static final Double S0OUT_DEF_WEIGHT = 0.001;
	/**
	 * Not stored in any element; it is only exposed through the static getter.
	 */
	private static final int DEFAULT_PULSEWIDTH_S0_OUT_MSEK = 30;
	
	private final ValidationListener m_ValidationLstnr = new ValidationListener(this);
	
	private final IInOutChannelIndex m_ChannelIndex;

	private final Element<Double> m_S0OutPulseWeight;
	
	/**
	 * Empty when the constructor got a null supplier, in which case no unit is reported.
	 */
	private final Optional<Supplier<String>> m_S0PulseWeightUnitSupplier;
	
	public BaseS0OutSettingsUMG103Plus(IInOutChannelIndex chnlIdx, Supplier<String> pulseWeightUnitSupplier){
    m_ChannelIndex = chnlIdx;
    // The element name joins a fixed prefix with the channel's ID string, so each channel gets a
    // distinct name.
    m_S0OutPulseWeight = new Element("S0OutPulseWeight" + chnlIdx.getIDString());
    putElement(m_S0OutPulseWeight);
    m_S0PulseWeightUnitSupplier = Optional.ofNullable(pulseWeightUnitSupplier);
    m_S0OutPulseWeight.addPropertyChangeListener(m_ValidationLstnr);
	}
	
	@Override
	public String getSaveID() {
		return String.format("S0OUT_%s", m_ChannelIndex.getIDString());
	}

	public static int getDefaultPulseWidthS0OutMilliSek() {
		return DEFAULT_PULSEWIDTH_S0_OUT_MSEK;
	}
	
	public void setDefaults() {
		m_S0OutPulseWeight.setDefaultValue(S0OUT_DEF_WEIGHT);
	}

	/**
	 * Value type choice is not offered: the set of types is empty and the element is null.
	 */
	public Set<ValueType> getS0OutValueTypes() {
		return Collections.emptySet();
	}	
	public Element<ValueType> getS0OutValueType() {
		return null;
	}
	
	@Override
	public Element<Double> getS0OutPulseWeight() {
		return m_S0OutPulseWeight;
	}
	/**
	 * Calls the supplier on every request, so the unit reflects its current answer.
	 */
	public Optional<String> getS0OutPulseWeightUnit() {
		return m_S0PulseWeightUnitSupplier.map(Supplier::get);
	}
	
	public String getDisplayName() {
		return m_ChannelIndex.getDisplayString();
	}	
	
	@Override
  public boolean validate() {
    return validateValency(this);
  }
	
	/**
	 * Returns true and leaves flags untouched when there is no element. It returns false and sets
	 * a not-set failure when the element has no value. Otherwise it returns true and clears any
	 * earlier failure.
	 */
	private boolean validateValency(IS0OutSettings s0OutSettings) {
		Element<Double> s0OutPulseWeightEle = s0OutSettings.getS0OutPulseWeight();
		boolean result;
		if (s0OutPulseWeightEle == null) {
			result = true;
		} else if (s0OutPulseWeightEle.getValue() == null) {
			result = false;
			s0OutPulseWeightEle.setFailure(true, CommonTranslations.getTranslationNotSet());
		} else {
			result = true;
			s0OutPulseWeightEle.resetFailure();
		}
		return result;
	}

	public void saveConfig(IConfigWriter writer) {
		// the S0 out settings are not saved
	}

	public void loadConfig(IConfigReader reader, List<Message> errList) {
		// the S0 out settings are not loaded
	}
	
}
