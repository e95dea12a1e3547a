/*
 * Holds the S0 pulse input settings for one Input: the value type element from the base class and
 * a pulse weight element added here. Both elements report changes to one ValidationListener bound
 * to this object. validate() marks each failing element with a localized message from Bundle.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.inoutconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration.BaseValuetypeMappingS0InSettings;
import de.telranix.pasw.device.umg96rm.configuration.tools.ValidationListener;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.List;

public class S0InSettings extends BaseValuetypeMappingS0InSettings {

    private final Input m_Conn;

    private final Element<Double> m_S0InPulseWeight;

    /**
     * @param conn the input whose S0 settings are held
     */
    public S0InSettings(Input conn) {
        // conn must be non-null, because its name is read here before anything else.
        super(conn.name());
        m_Conn = conn;

        ValidationListener validationLstnr = new ValidationListener(this);

        // The key carries the input name, e.g. "S0InPulseWeightInOut3", so settings for different
        // inputs keep distinct element keys.
        m_S0InPulseWeight = new Element<>("S0InPulseWeight" + conn.name());
        putElement(m_S0InPulseWeight);
        m_S0InPulseWeight.addPropertyChangeListener(validationLstnr);

        getS0InValueType().addPropertyChangeListener(validationLstnr);
    }

    /**
     * Returns the displaytext of the inputType provided in the constructor.
     */
    public String getDisplayName() {
        return m_Conn.getTranslation();
    }

    /**
     * {@inheritDoc }
     *
     * Sets the default value for S0InPulseWeight
     */
    @Override
    public void setDefaults() {
        super.setDefaults();
        // The base defaults are applied first; then the pulse weight defaults to 1.0.
        m_S0InPulseWeight.setDefaultValue(1.0d);
    }

    public Element<Double> getS0InPulseWeight() {
        return m_S0InPulseWeight;
    }

    /**
     * Checks that the value type and the pulse weight are set and valid, marking failing elements.
     *
     * @return whether all values are valid
     */
    @Override
    public boolean validate() {
        // Both checks always run, even after the first fails, so one call updates the failure
        // state of each element.
        boolean result = true;

        Element<InputValueType> s0InValueTypeEle = getS0InValueType();
        if (s0InValueTypeEle.getValue() == null) {
            result = false;
            s0InValueTypeEle.setFailure(true, Bundle.InOut2Config_NotSet());
        } else if (!getS0InValueTypes().contains(s0InValueTypeEle.getValue())) {
            result = false;
            s0InValueTypeEle.setFailure(true, Bundle.InOut2Config_NotValid());
        } else {
            s0InValueTypeEle.resetFailure();
        }

        Element<Double> s0InPulseWeightEle = getS0InPulseWeight();
        // The pulse weight is checked only for presence: any non-null value passes and has its
        // failure reset.
        if (s0InPulseWeightEle.getValue() == null) {
            result = false;
            s0InPulseWeightEle.setFailure(true, Bundle.InOut2Config_NotSet());
        } else {
            s0InPulseWeightEle.resetFailure();
        }
        return result;
    }

    public void saveConfig(IConfigWriter writer) {

    }

    public void loadConfig(IConfigReader reader, List<Message> errList) {

    }
}
