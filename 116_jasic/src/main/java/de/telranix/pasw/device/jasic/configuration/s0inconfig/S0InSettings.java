/*
 * Holds the settings of one S0 pulse input: a pulse weight element of its own, plus the value type
 * and user-defined type and unit strings from the base class. The constructor registers the pulse
 * weight element and subscribes to value type changes, which are handed on to S0InSettingsTools
 * together with the previous type. validate runs three checks, and each one sets or clears the
 * failure text on the elements it inspects. saveConfig and loadConfig have empty bodies, so this
 * class reads and writes nothing through the config reader and writer.
 */
package de.telranix.pasw.device.jasic.configuration.s0inconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration.BaseValuetypeMappingS0InSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration.S0InSettingsTools;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.jasic.s0InParams.S0InValueDescriptions;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.beans.PropertyChangeEvent;
import java.util.List;

/**
 * The S0 Input Settings of the device, valuetype mapping version.
 */
public class S0InSettings extends BaseValuetypeMappingS0InSettings {

    /**
     * Inclusive bounds for the pulse weight, enforced by checkValueRange and printed in the
     * out-of-range failure text.
     */
    private static final double MINVALUE_S0EQUIV = 0.000001;
    private static final double MAXVALUE_S0EQUIV = 1000000.0;

    /**
     * This setting is assigned to this exact input.
     */
    private final Types m_Input;

    /**
     * The weight of a single S0 pulse.
     */
    private final Element<Double> m_S0InPulseWeight;
    
    /**
     * Create a settings entity, each entity refers to a real S0 input.
     *
     * @param conn One of the S0 input connections.
     */
    public S0InSettings(Types conn) {
        super(conn.name());

        m_Input = conn;

        // The element key is the prefix followed by the input name, so each input gets its own
        // key. The element shares the property change support of this settings object.
        m_S0InPulseWeight = new Element<Double>("S0_WERTIGKEIT" + conn.name(), getPropertyChangeSupport());
        putElement(m_S0InPulseWeight);

        // Subscribes to the value type element inherited from the base class, so every change of
        // type reaches inValueTypeChangeListener.
        getS0InValueType().addPropertyChangeListener(new AbstractValueChangeListener() {
            @Override
            protected void doValueChangeEvent(PropertyChangeEvent evt) {
                inValueTypeChangeListener(evt);
            }
        });
    }

    @Override
    protected boolean isImpulsePerUnit() {
        return true;
    }

    private void inValueTypeChangeListener(PropertyChangeEvent event) {
        // A change whose new value is not an InputValueType, such as null, is ignored. The old
        // value is passed on so the tool knows which type was left.
        Object objNew = event.getNewValue();
        
        if (objNew instanceof InputValueType) {
            S0InSettingsTools.onChangeS0InValueType(this, (InputValueType) event.getOldValue());
        }
    }

    @Override
    public String getDisplayName() {
        return m_Input.getTranslation();
    }

    @Override
    public void setDefaults() {
        super.setDefaults();

        // Runs after the base defaults, giving every input a weight of 1.0 unless changed later.
        m_S0InPulseWeight.setDefaultValue(1.0);
    }

    @Override
    public Element<Double> getS0InPulseWeight() {
        return m_S0InPulseWeight;
    }

    @Override
    public boolean validate() {
        boolean result = true;

        // Uses &= rather than && so all three checks always run and each element gets its failure
        // state refreshed, even after an earlier check has failed.
        result &= checkPulseWeightSettings(this);

        result &= checkInputValueType(this);

        result &= checkStringLengths(this);

        return result;
    }

    private boolean checkInputValueType(IS0InSettings s0InSettings) {
        boolean result;
        Element<InputValueType> s0InValueTypeEle = s0InSettings.getS0InValueType();

        InputValueType s0InTypeValue = s0InValueTypeEle.getValue();
        // A null type is reported as not set. A type outside getS0InValueTypes() is reported as
        // not valid. Only an allowed type clears the failure.
        if (s0InTypeValue == null) {
            result = false;
            s0InValueTypeEle.setFailure(true, Bundle.InOut2Config_NotSet());
        } else {

            if (!s0InSettings.getS0InValueTypes().contains(s0InTypeValue)) {
                result = false;
                s0InValueTypeEle.setFailure(true, Bundle.InOut2Config_NotValid());
            } else {
                result = true;
                s0InValueTypeEle.resetFailure();
            }

        }

        return result;
    }

    private boolean checkStringLengths(IS0InSettings s0InSettings) {
        boolean result;

        // check for string restrictions
        Element<InputValueType> s0InValueTypeEle = s0InSettings.getS0InValueType();
        Element<String> usrDefTypeEle = s0InSettings.getS0InUsrDefTypeString();
        Element<String> usrDefUnitEle = s0InSettings.getS0InUsrDefUnitString();

        // only do string checks for user defined
        if (InputValueType.USERDEFINED.equals(s0InValueTypeEle.getValue())) {
            // perform string checks
            boolean resultTemp = checkStringElement(usrDefTypeEle, S0InValueDescriptions.gatMaxLengthDigInValueType(), Bundle.Configuration_DigitalInput_StringTooLong(), Bundle.Configuration_DigitalInput_StringRestrictions());

            // Also &=, so the unit element is checked and marked even when the type string already
            // failed.
            resultTemp &= checkStringElement(usrDefUnitEle, S0InValueDescriptions.gatMaxLengthDigInValueUnit(), Bundle.Configuration_DigitalInput_StringTooLong(), Bundle.Configuration_DigitalInput_StringRestrictions());

            result = resultTemp;
        } else {
            result = true;

            // no checks needed, reset failures
            if (usrDefTypeEle != null) {
                usrDefTypeEle.resetFailure();
            }
            if (usrDefUnitEle != null) {
                usrDefUnitEle.resetFailure();
            }
        }

        return result;
    }

    private boolean checkStringElement(Element<String> ele, int maxlength, String toolongResString, String restrctnsRes) {
        boolean result;
        String stringValue = ele.getValue();

        // A null string passes. With maxlength 10 and a 12-character value, the failure reads
        // "<too long> (<restrictions> 10)".
        if ((stringValue != null) && (stringValue.length() > maxlength)) {
            result = false;
            ele.setFailure(true, String.format("%s (%s %d)",
                    toolongResString,
                    restrctnsRes,
                    maxlength));
        } else {
            ele.resetFailure();
            result = true;
        }

        return result;
    }

    private boolean checkPulseWeightSettings(IS0InSettings s0InSettings) {
        boolean result;

        Element<Double> s0equivEle = s0InSettings.getS0InPulseWeight();

        // The null test must come first, because checkValueRange takes a primitive double and
        // unboxing null would throw a NullPointerException.
        if (s0equivEle.getValue() == null) {
            result = false;
            String errtext = Bundle.Device_Config_ValueNotSet();
            s0equivEle.setFailure(true, errtext);
        } else if (!checkValueRange(s0equivEle.getValue(), MINVALUE_S0EQUIV, MAXVALUE_S0EQUIV)) {
            String errtext = String.format("%s (%.2f...%.0f)",
                    Bundle.Configuration_DigitalInput_ValueOutOfRange(),
                    MINVALUE_S0EQUIV,
                    MAXVALUE_S0EQUIV);
            result = false;
            s0equivEle.setFailure(true, errtext);
        } else{
            result = true;
            s0equivEle.resetFailure();
        }

        return result;
    }

    private boolean checkValueRange(double value, double minValue, double maxValue) {
        // Both ends are inclusive: 0.000001 and 1000000.0 pass, while 0.0 fails.
        return value >= minValue && value <= maxValue;
    }

    /**
     * Writes nothing, so the settings are not saved through this writer.
     */
    @Override
    public void saveConfig(IConfigWriter writer) {
        // do nothing
    }

    /**
     * Reads nothing and adds no messages to errList.
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // do nothing
    }
}
