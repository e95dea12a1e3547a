package de.telranix.pasw.device.pqa.configuration.digitalin;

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

/**
 * Settings of one S0 pulse input channel, keyed by the channel's ID string.
 */
public class S0InSettings extends BaseValuetypeMappingS0InSettings {

    private final IInOutChannelIndex m_ChannelIndex;

    /**
     * Pulse weight element. getS0InPulseWeight returns it in place of any base element.
     */
    private final Element<Double> m_Valency;

    /** the maximal length of the user defined S0 input type name. */
    private static final int MAX_LENGTH_S0_IN_TYPE_NAME = 255;

    /** the maximal length of the user defined S0 input type unit. */
    private static final int MAX_LENGTH_S0_IN_TYPE_UNIT = 32;

    public S0InSettings(final IInOutChannelIndex channelIndex) {
        super(channelIndex.getIDString());

        m_ChannelIndex = channelIndex;

        // The element name includes the channel ID, e.g. "S0InPulseWeightDigitalIn1".
        m_Valency = new Element<>("S0InPulseWeight" + channelIndex.getIDString(), getPropertyChangeSupport());
        putElement(m_Valency);

        // add validation listener in order to check String length
        final ValidationListener validationListener = new ValidationListener(this);
        // The validation listeners are attached before the initial 0 is set below, so that set can
        // already reach validation.
        getS0InUsrDefTypeString().addPropertyChangeListener(validationListener); // name validation
        getS0InUsrDefUnitString().addPropertyChangeListener(validationListener); // unit validation
        getS0InValueType().addPropertyChangeListener(validationListener); // combo box selection
        getS0InPulseWeight().addPropertyChangeListener(validationListener); // check 0 values

        // set default value = 0
        getS0InPulseWeight().setValue(0d);
        // react to value type and pulse weight changes
        getS0InValueType().addPropertyChangeListener(this::inValueTypeChangeListener);
        // Attached after the initial 0 is set, so that set does not run the zero-weight check.
        getS0InPulseWeight().addPropertyChangeListener(this::inPulseWeightChangeListener);

        // check the pulse weight when the user defined type changes
        getS0InUsrDefTypeString().addPropertyChangeListener(this::userDefTypeChangeListener);
    }

    @Override
    public String getDisplayName() {
        return m_ChannelIndex.getDisplayString();
    }

    @Override
    public boolean validate() {
        // Only the string lengths decide validity. The zero-weight warning set by the listeners
        // does not change this result.
        return checkStringLengths();
    }

    /**
     * Checks the String length of the name and dimension Element based on the selected value type. <br>
     * Resets the length failures if the selected s0 value type is not user defined.
     *
     * @return true if all checks pass
     */
    private boolean checkStringLengths() {
        final Element<InputValueType> s0InValueTypeEle = getS0InValueType();
        final Element<String> usrDefTypeEle = getS0InUsrDefTypeString();
        final Element<String> usrDefUnitEle = getS0InUsrDefUnitString();
        boolean result = true;

        if (InputValueType.USERDEFINED.equals(s0InValueTypeEle.getValue())) {
            // &= runs both checks even if the first fails, so both elements get their failure
            // state.
            boolean resultTemp = true;
            // name length restriction
            resultTemp &= CheckTools.validateStringValueLength(usrDefTypeEle, MAX_LENGTH_S0_IN_TYPE_NAME - 1, false);

            // dimension length restriction
            resultTemp &= CheckTools.validateStringValueLength(usrDefUnitEle, MAX_LENGTH_S0_IN_TYPE_UNIT - 1, false);
            result = resultTemp;
        } else {
            // reset length failures
            if (usrDefTypeEle != null) {
                usrDefTypeEle.resetFailure();
            }
            if (usrDefUnitEle != null) {
                usrDefUnitEle.resetFailure();
            }
        }
        return result;
    }

    private void inValueTypeChangeListener(final PropertyChangeEvent event) {
        // case: value type changes
        final Object newValue = event.getNewValue();
        // Only a predefined type fills in and locks name and unit; selecting USERDEFINED leaves
        // the elements as they are.
        if (newValue instanceof InputValueType inputValueType && inputValueType != InputValueType.USERDEFINED) {
            // case: some type (not userdefined) is selected.
            // -> show the selected name and unit in the user defined elements and disable them
            final Element<String> s0InUsrDefTypeEle = getS0InUsrDefTypeString();
            s0InUsrDefTypeEle.setValue(inputValueType.getDisplayString());
            s0InUsrDefTypeEle.setEnabled(false);
            final Element<String> s0InUsrDefUnitEle = getS0InUsrDefUnitString();
            s0InUsrDefUnitEle.setValue(inputValueType.getUnit());
            s0InUsrDefUnitEle.setEnabled(false);
        }
    }

    private void inPulseWeightChangeListener(final PropertyChangeEvent event) {
        // case: pulse weight has changed: show valency == 0 warning when a type name is set
        final Object newValue = event.getNewValue();
        // Zero weight with a non-blank name raises the warning. Any other combination clears it.
        if (newValue instanceof Double pulseWeight) {

            // warning when pulseweight is zero and a name exists.
            if (pulseWeight == 0 && StringUtils.isNotBlank(getS0InUsrDefTypeString().getValue())) {
                getS0InPulseWeight().setFailure(true, Bundle.Configuration_DigitalInput_PulseWeightZero());

            } else {
                getS0InPulseWeight().resetFailure();
            }
        }
    }

    private void userDefTypeChangeListener(final PropertyChangeEvent event) {
        final Object newValue = event.getNewValue();
        // case: name element got something typed in -> show warning when the pulse weight is zero
        if (newValue instanceof String && (getS0InPulseWeight() != null)) {
            // A blank name clears the zero-weight warning.
            if (StringUtils.isBlank((String) newValue)) {
                getS0InPulseWeight().resetFailure();

            } else if (getS0InPulseWeight().getValue() != null && getS0InPulseWeight().getValue() == 0.0) {
                getS0InPulseWeight().setFailure(true, Bundle.Configuration_DigitalInput_PulseWeightZero());
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void saveConfig(final IConfigWriter writer) {
        // nothing to save here
    }

    /** {@inheritDoc} */
    @Override
    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        // nothing to load here
    }

    /** {@inheritDoc} */
    @Override
    public Element<Double> getS0InPulseWeight() {
        return m_Valency;
    }
}
