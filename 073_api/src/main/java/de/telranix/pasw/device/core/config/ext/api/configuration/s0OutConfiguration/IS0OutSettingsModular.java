package de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

/**
 * Interface for the S0-Out of the modular devices.
 */
public interface IS0OutSettingsModular extends IConfigurationItem {

    /**
     * Property names for this item's elements. PROPERTY_S0OUT_MODULEVALUETYPE is also the
     * selection-source key on getS0OutModuleValueType, so renaming it changes where the selectable
     * module value types come from.
     */
    String PROPERTY_S0OUTSETTINGS = "S0OutSettings";
    String PROPERTY_S0OUT_MODULEVALUETYPE = "S0ModuleValueType";
    String PROPERTY_S0OUT_VALENCY = "S0Valency";
    String PROPERTY_S0OUT_PULSEWIDTH = "S0PulseWidth";

    /**
     * Valency (Value weight) of the S0-Out.
     *
     * @return Element for configuration of property S0Valency S0-Out
     */
    Element<ISingleValue> getS0OutValency();

    /**
     * Pulse Width of the S0-Out Pulse.
     *
     * @return Element for configuration of property S0PulseWidth S0-Out
     */
    Element<Integer> getS0OutPulseWidth();

    /**
     * Module Value Type of the S0OutPulse.
     *
     * @return Element for configuration of property S0ModuleValueType S0-Out
     */
    @ElementSelectionSource(key = PROPERTY_S0OUT_MODULEVALUETYPE)
    Element<ModuleValueType> getS0OutModuleValueType();

    /**
     * Set the default values.
     */
    void setDefaults();
}
