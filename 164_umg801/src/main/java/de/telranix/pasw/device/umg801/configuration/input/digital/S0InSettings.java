/*
 * Holds the S0 pulse-input settings of one digital input channel: value type, user-defined type
 * and unit strings, and a pulse weight element owned by this class. Change listeners keep these
 * consistent. Choosing a fixed value type fills in both strings and locks them. A zero pulse
 * weight together with a non-blank type string marks the pulse weight as failed, checked from
 * whichever of the two fields changed. validate checks only the lengths of the user-defined
 * strings.
 */
package de.telranix.pasw.device.umg801.configuration.input.digital;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration.BaseValuetypeMappingS0InSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class S0InSettings extends BaseValuetypeMappingS0InSettings {

    private final IInOutChannelIndex m_ChannelIndex;
    /**
     * Returned by getS0InPulseWeight and named S0InPulseWeight plus the channel id; for example,
     * S0InPulseWeightDigitalIn1.
     */
    private final Element<Double> m_Valency;

    private static final int MIN_SCALE_ENERGY_S0 = 0;
    private static final int MAX_SCALE_ENERGY_S0 = 1000000000;

    private static final int MAXLGTH_S0INTYPENAME = 255;           // for userdefined
    private static final int MAXLGTH_S0INTYPEUNIT = 32;            // for userdefined

    public S0InSettings(IInOutChannelIndex channelIndex) {
        super(channelIndex.getIDString());

        m_ChannelIndex = channelIndex;

        m_Valency = new Element<>("S0InPulseWeight" + channelIndex.getIDString(), getPropertyChangeSupport());
        putElement(m_Valency);
        // One listener instance is shared by the four elements below.
        ValidationListener validationLstnr = new ValidationListener(this);

        getS0InUsrDefTypeString().addPropertyChangeListener(validationLstnr);
        getS0InUsrDefUnitString().addPropertyChangeListener(validationLstnr);
        getS0InValueType().addPropertyChangeListener(validationLstnr);
        // The validation listener is attached before the initial pulse weight is set, so that
        // value reaches validation. The pulse-weight rule listener is attached only afterwards and
        // does not see it.
        getS0InPulseWeight().addPropertyChangeListener(validationLstnr);

        // set default 0
        getS0InPulseWeight().setValue((double) 0);

        // handle values of combobox valuetype and subelement strings
        getS0InValueType().addPropertyChangeListener(this::inValueTypeChangeListener);
        // in case the userdefined valuetype is used, test if the pw value and the string value conforms to the rules!
        getS0InPulseWeight().addPropertyChangeListener(this::inPulseWeightChangeListener);
        // The type-string listener applies the zero-weight rule from the other side, so the
        // failure appears whichever field changes last.
        getS0InUsrDefTypeString().addPropertyChangeListener(this::userDefTypeChangeListener);
    }

    public String getDisplayName() {
        return m_ChannelIndex.getDisplayString();
    }

    @Override
    public boolean validate() {
        return checkStringLengths();
    }

    private boolean checkStringLengths() {
        Element<InputValueType> s0InValueTypeEle = getS0InValueType();
        Element<String> usrDefTypeEle = getS0InUsrDefTypeString();
        Element<String> usrDefUnitEle = getS0InUsrDefUnitString();
        boolean result;

        // check for userdefined valuetype string lengths
        if (InputValueType.USERDEFINED.equals(s0InValueTypeEle.getValue())) {

            // Limits are passed one below the constants, as 254 and 31, and apply only while the
            // value type is USERDEFINED.
            boolean resultTemp = CheckTools.validateStringValueLength(usrDefTypeEle, MAXLGTH_S0INTYPENAME - 1, false);
            resultTemp &= CheckTools.validateStringValueLength(usrDefUnitEle, MAXLGTH_S0INTYPEUNIT - 1, false);
            result = resultTemp;
        } else {
            // string lengths are ok, do reset
            result = true;
            // For other value types, any earlier length failures are cleared, skipping elements
            // that are null.
            if (usrDefTypeEle != null) {
                usrDefTypeEle.resetFailure();
            }
            if (usrDefUnitEle != null) {
                usrDefUnitEle.resetFailure();
            }
        }

        return result;
    }

    private void inValueTypeChangeListener(PropertyChangeEvent event) {
        Object newValue = event.getNewValue();
        if (newValue instanceof InputValueType) {
            InputValueType inputValueType = (InputValueType) newValue;

            // Switching back to USERDEFINED leaves both strings and their enabled state as they
            // are.
            switch (inputValueType) {
                case USERDEFINED:
                    // keep the user's type and unit strings
                    break;
                default:
                    // reset UserDefType textfield
                    Element<String> s0InUsrDefTypeEle = getS0InUsrDefTypeString();
                    // show the fixed type string and lock the field
                    s0InUsrDefTypeEle.setValue(inputValueType.getDisplayString());
                    // If the element notifies listeners, setting the type string above triggers
                    // userDefTypeChangeListener. A non-blank fixed type with a zero pulse weight
                    // then marks the pulse weight as failed.
                    s0InUsrDefTypeEle.setEnabled(false);
                    // reset UserDefUnit textfield
                    Element<String> s0InUsrDefUnitEle = getS0InUsrDefUnitString();
                    // show the fixed unit string and lock the field
                    s0InUsrDefUnitEle.setValue(inputValueType.getUnit());
                    s0InUsrDefUnitEle.setEnabled(false);
                    break;
            }
        }
    }

    private void inPulseWeightChangeListener(PropertyChangeEvent event) {
        Object newValue = event.getNewValue();
        // Example: weight 0.0 with type string "kWh" sets the zero-weight failure, while weight
        // 0.0 with a blank string, or weight 2.5, clears it. Non-Double values, including null,
        // are ignored.
        if (newValue instanceof Double) {
            Double pulseWeight = (Double) newValue;

            // a zero pulse weight is an error while a type string is set
           if (pulseWeight == 0 && StringUtils.isNotBlank(getS0InUsrDefTypeString().getValue())) {
                getS0InPulseWeight().setFailure(true, Bundle.Configuration_DigitalInput_PulseWeightZero());
           } else { // both input values ok
                getS0InPulseWeight().resetFailure();

            }
        }
    }

    private void userDefTypeChangeListener(PropertyChangeEvent event) {
        Object newValue = event.getNewValue();
        if (newValue instanceof String){
            // A blank string always clears the failure. A non-blank one sets it only when the
            // weight is 0 and otherwise leaves the current state alone.
            if (StringUtils.isBlank((String)newValue)) {
                getS0InPulseWeight().resetFailure();
            } else {
                if (getS0InPulseWeight().getValue() == 0) {
                    getS0InPulseWeight().setFailure(true, Bundle.Configuration_DigitalInput_PulseWeightZero());
                }
            }
        }
    }
    /**
     * Both this method and loadConfig persist nothing themselves.
     */
    public void saveConfig(IConfigWriter writer) {
    }

    public void loadConfig(IConfigReader reader, List<Message> errList) {

    }

    public Element<Double> getS0InPulseWeight() {
        return m_Valency;
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        // The pulse weight element lives in this class, so it is reset here after the base reset,
        // and its failure marker is cleared.
        getS0InPulseWeight().setToDefault();
        getS0InPulseWeight().resetFailure("WEB_UI");
    }
}
