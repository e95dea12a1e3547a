/*
 * Value types whose display color can be configured, one voltage and one current per phase. Each
 * has a stable id and a label built from a translated word and its phase.
 */
package de.telranix.pasw.device.umg96pa.configuration.lcdsettings;

import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IValueTypeIndex;

import java.util.function.Supplier;

public enum ValueTypeIndex implements IValueTypeIndex {
	/**
	 * Each call gives the translated voltage word followed by " L1". The word comes from Bundle
	 * when the label is requested.
	 */
	VOLT_L1(() -> String.format("%s L1", Bundle.ValueType_Voltage())),
	VOLT_L2(() -> String.format("%s L2", Bundle.ValueType_Voltage())),
	VOLT_L3(() -> String.format("%s L3", Bundle.ValueType_Voltage())),
	CURR_L1(() -> String.format("%s L1", Bundle.ValueType_Current())),
	CURR_L2(() -> String.format("%s L2", Bundle.ValueType_Current())),
	CURR_L3(() -> String.format("%s L3", Bundle.ValueType_Current()));
	
	private final Supplier<String> m_Translator;
	private ValueTypeIndex(Supplier<String> translator) {
		m_Translator = translator;
	}
	
	@Override
	public String getIDString() {
		// The id is the constant name. It goes into element names and saved keys, so renaming a
		// constant breaks lookup of settings stored earlier.
		return name();
	}
	
	public String getDisplayString() {
		return m_Translator.get();
	}

}
