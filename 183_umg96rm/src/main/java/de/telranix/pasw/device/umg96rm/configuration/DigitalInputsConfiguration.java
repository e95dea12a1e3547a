/*
 * Holds an input-type element, an optional s0 settings object and a tariff energy set element for
 * each digital input the base class lists, and validates them together. The constructor creates
 * and registers these elements and attaches listeners: a change to the tariff set revalidates that
 * input, and switching an input to NOTUSED clears the failure marks on its s0 settings. Validation
 * first checks the input type against the allowed types. Only if that check passes does it check
 * the s0 settings for S0INPUT or the energy set for ACTIVATETARIFF2. setDefaults writes defaults
 * into the same elements that the getters return.
 */
package de.telranix.pasw.device.umg96rm.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDigitalInputsConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Base class to store the configured digital input types.
 */
public abstract class DigitalInputsConfiguration extends BaseDigitalInputsConfiguration {

    /**
     * All three maps are keyed by the inputs from getInputs() at construction, so a lookup for any
     * other type gives null.
     */
    private final Map<Types, Element<IDigitalInputsConfiguration.InputType>> m_InputType = new EnumMap<>(Types.class);
    private final Map<Types, IS0InSettings> m_S0InSettings = new EnumMap<>(Types.class);
    private final Map<Types, Element<Set<Values>>> m_TariffEnergy = new EnumMap<>(Types.class);

    /**
     * The constructor needs as parameter the digital inputs types that should be configurable from
     * base class and the specific settings of s0 elements of the inputs.
     *
     * @param s0InSettings A map with specific s0 elements for every input configured.
     */
    public DigitalInputsConfiguration(Map<Types, IS0InSettings> s0InSettings) {
        // validation Listener
        final ValidationListener validationLstnr = new ValidationListener(this);
        // Reused on each loop pass. The anonymous listeners capture the loop variable type
        // instead, so each listener stays bound to its own input.
        Element<IDigitalInputsConfiguration.InputType> ele;
        Element<Set<Values>> ele3;
        for (final Types type : getInputs()) {
            // build the element for the input type
            ele = new Element<>("DIGINPUT_INPUTTYPE" + type.name(), getPropertyChangeSupport());
            m_InputType.put(type, ele);
            putElement(ele.getName(), ele);
            ele.addPropertyChangeListener(validationLstnr);
            // The stored value is null when the supplied map has no entry for this input.
            // Validation treats that as valid, and setDefaults skips it.
            m_S0InSettings.put(type, s0InSettings.get(type));
            // build the element for the tariff energy type
            ele3 = new Element<>("TARIFF_ENERGIES" + type.name(), getPropertyChangeSupport());
            m_TariffEnergy.put(type, ele3);
            putElement(ele3.getName(), ele3);
            ele3.addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    // A changed energy set revalidates only this one input, so failure marks on
                    // the other inputs stay as they were.
                    validate(DigitalInputsConfiguration.this, type);
                }
            });
            ele.addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    // The reset runs only when the new value is NOTUSED and s0 settings exist. Any
                    // other new value leaves the s0 failure marks untouched.
                    if (IDigitalInputsConfiguration.InputType.NOTUSED.equals(evt.getNewValue())
                            && m_S0InSettings.get(type) != null) {
                        // if the input Type was changed to NOT_USED reset all failure states of the
                        // attached S0In configuration
                        m_S0InSettings.get(type).getS0InPulseWeight().resetFailure();
                        m_S0InSettings.get(type).getS0InValueType().resetFailure();
                        m_S0InSettings.get(type).getS0InUsrDefTypeString().resetFailure();
                        m_S0InSettings.get(type).getS0InUsrDefUnitString().resetFailure();
                    }
                }
            });
        }
    }

    @Override
    public boolean validate() {
        boolean result = true;
        for (final Types type : getInputs()) {
            // Uses &= rather than && so that every input is validated and gets its failure mark
            // set or cleared, even after an earlier input has failed.
            result &= validate(this, type);
        }
        return result;
    }

    /**
     * Validates one input type and, depending on it, its s0 or tariff energy configuration.
     *
     * @param diginConfig is the object instance to validate.
     * @param type with which the input type to validate should be identified
     * @return true if valid
     */
    private boolean validate(IDigitalInputsConfiguration diginConfig, Types type) {
        // The s0 or tariff check runs only when the input type itself is valid. For types other
        // than S0INPUT and ACTIVATETARIFF2, no further check is made.
        boolean result = checkInputValueType(diginConfig, type);
        if (result) {
            Element<InputType> inputTypeEle = diginConfig.getInputType(type);
            InputType inputType = inputTypeEle == null ? null : inputTypeEle.getValue();
            if (InputType.S0INPUT.equals(inputType)) {
                result &= checkS0Settings(diginConfig, type);
            } else if (InputType.ACTIVATETARIFF2.equals(inputType)) {
                result &= checkTariffEnergySettings(diginConfig, type);
            }
        }
        return result;
    }

    private boolean checkInputValueType(IDigitalInputsConfiguration diginConfig, Types type) {
        boolean result;
        Element<InputType> inputTypeEle = diginConfig.getInputType(type);
        InputType inputType = inputTypeEle == null ? null : inputTypeEle.getValue();
        // There are three outcomes. A missing element counts as valid. An element with a null
        // value fails with ValueNotSet. Otherwise the value must be in getInputTypes(type), and a
        // null allowed set accepts any value.
        if (inputTypeEle == null || inputType != null) {
            if (inputTypeEle == null || diginConfig.getInputTypes(type)==null || diginConfig.getInputTypes(type).contains(inputType)) {
                result = true;
                if (inputTypeEle != null) {
                    // Clearing the failure here removes an earlier InvalidValue or ValueNotSet
                    // mark once the value is acceptable again.
                    inputTypeEle.resetFailure();
                }
            } else {
                result = false;
                String errtext = Bundle.Device_Config_InvalidValue();
                inputTypeEle.setFailure(true, errtext);
            }
        } else {
            result = false;
            String errtext = Bundle.Device_Config_ValueNotSet();
            inputTypeEle.setFailure(true, errtext);
        }
        return result;
    }

    private boolean checkS0Settings(IDigitalInputsConfiguration diginConfig, Types type) {
        IS0InSettings s0InSettings = diginConfig.getS0InSettings(type);
        // Missing s0 settings count as valid. Otherwise the result is whatever the settings
        // object's own validate returns.
        return s0InSettings == null || s0InSettings.validate();
    }

    private boolean checkTariffEnergySettings(IDigitalInputsConfiguration diginConfig, Types type) {
        Element<Set<Values>> valueEle = diginConfig.getTariffEnergyTypes(type);
        Set<Values> values = valueEle.getValue();
        boolean result;
        // At least one energy value must be selected. For example, the default empty set fails
        // here with NoEnergyValuesSelected, but only once the input type is ACTIVATETARIFF2.
        if (values == null || values.isEmpty()) {
            result = false;
            String errtext = Bundle.DigitalInputConfig_UMG96RM_NoEnergyValuesSelected();
            valueEle.setFailure(true, errtext);
        } else {
            result = true;
            valueEle.resetFailure();
        }
        return result;
    }

    public void setDefaults() {
        for (final Types type : getInputs()) {
            // NOTUSED is the default, so with defaults in place validate never reaches the s0 or
            // tariff checks, and the empty tariff set does not fail.
            getInputType(type).setDefaultValue(IDigitalInputsConfiguration.InputType.NOTUSED);
            final IS0InSettings s0InSettings = getS0InSettings(type);
            if (s0InSettings != null) {
                initS0InSettings(s0InSettings);
            }
            getTariffEnergyTypes(type).setDefaultValue(EnumSet.noneOf(Values.class));
        }
    }

    private void initS0InSettings(IS0InSettings s0InSettings) {
        // Each s0 sub-element is null-checked on its own, so settings that lack some parts still
        // get defaults for the parts they have.
        if (s0InSettings.getS0InPulseWeight() != null) {
            s0InSettings.getS0InPulseWeight().setDefaultValue(0.0);
        }
        if (s0InSettings.getS0InValueType() != null) {
            s0InSettings.getS0InValueType().setDefaultValue(InputValueType.USERDEFINED);
        }
        if (s0InSettings.getS0InUsrDefTypeString() != null) {
            s0InSettings.getS0InUsrDefTypeString().setDefaultValue("");
        }
        if (s0InSettings.getS0InUsrDefUnitString() != null) {
            s0InSettings.getS0InUsrDefUnitString().setDefaultValue("");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DigitalInputsConfiguration other = (DigitalInputsConfiguration) obj;
        // Compares per-input contents through the getters, and only after the input lists match.
        // The result stays false once any element differs.
        boolean result = Objects.equals(getInputs(), other.getInputs());
        if (result) {
            for (final Types type : getInputs()) {
                result = result && Objects.equals(getInputType(type), other.getInputType(type));
                result = result && Objects.equals(getS0InSettings(type), other.getS0InSettings(type));
                result = result && Objects.equals(getTariffEnergyTypes(type), other.getTariffEnergyTypes(type));
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // The hash comes from the same three maps that the getters read in equals.
        return Objects.hash(m_InputType, m_S0InSettings, m_TariffEnergy);
    }

    @Override
    public Element<IDigitalInputsConfiguration.InputType> getInputType(Types type) {
        // Returns null for a type that was not among the inputs at construction.
        return m_InputType.get(type);
    }

    @Override
    public IS0InSettings getS0InSettings(Types type) {
        return m_S0InSettings.get(type);
    }

    @Override
    public Element<Set<Values>> getTariffEnergyTypes(Types type) {
        return m_TariffEnergy.get(type);
    }

}
