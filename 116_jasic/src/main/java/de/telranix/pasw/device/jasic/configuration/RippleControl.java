/*
 * Keeps the ripple control frequency as one Double element, where 0 marks the function as inactive
 * and any other value must lie between 50 and 3000 inclusive. A listener registered in the
 * constructor reruns validate() on value changes, so the element's failure flag and message follow
 * the value as it is edited. The frequency is read from and written to the device configuration
 * text under the _rc_freq key, and to the project configuration under the internal name.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRippleControl;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;

import java.beans.PropertyChangeEvent;
import java.util.List;

public class RippleControl extends AbstractConfigurationItem implements IRippleControl, IConfigItemJasicDevice, IConfigDeviceFile {

    public static final String CONFIG_RCFREQ = "_rc_freq";
    private final Element<Double> m_Frequency = new Element<Double>("PROPERTY_RIPPLEFREQ", getPropertyChangeSupport());
    /**
     * Together with the inactive value these limits define the accepted frequencies: exactly 0, or
     * 50 through 3000.
     */
    private final static int RCF_ACTIVE_LOWERLIMIT = 50;
    private final static int RCF_ACTIVE_UPPERLIMIT = 3000;
    private final static int RCF_INACTIVE = 0;

    public RippleControl() {
        // The default 0.0 is the inactive value and passes validation.
        m_Frequency.setDefaultValue(0.d);
        putElement(m_Frequency);
        // Validation is hooked to value changes here, so later changes of the frequency are
        // checked at once without an explicit validate() call.
        ValidationListener valLstnr = new ValidationListener();
        m_Frequency.addPropertyChangeListener(valLstnr);
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_RippleControl();
    }

    @Override
    public void setDefaults() {
        m_Frequency.setDefaultValue(0.d);
    }

    @Override
    public boolean validate() {
        boolean result = true;
        // A missing value fails before the range checks, which would otherwise unbox null.
        if (m_Frequency.getValue() == null) {
            result = false;
            String errtext = Bundle.Configuration_NoValueSpecified();
            m_Frequency.setFailure(true, errtext);
        } else if (m_Frequency.getValue() > RCF_ACTIVE_UPPERLIMIT) {
            result = false;
            String errtext = Bundle.RippleControlConfig_FreqTooHigh();
            m_Frequency.setFailure(true, errtext);
        } else if (m_Frequency.getValue() < RCF_ACTIVE_LOWERLIMIT && m_Frequency.getValue() != RCF_INACTIVE) {
            result = false;
            String errtext = Bundle.RippleControlConfig_FreqTooLow();
            m_Frequency.setFailure(true, errtext);
        } else {
            m_Frequency.resetFailure();
        }
        return result;
    }

    public Element<Double> getRippleControlFreq() {
        return m_Frequency;
    }

    @Override
    public void loadDeviceConfig(IConfigurationTextInput configString, IJasicDeviceInformation devInfo,
        IValueNameResolverService resolver, List<String> errMessages) {
        double value = configString.findLastDouble(CONFIG_RCFREQ);
        this.getRippleControlFreq().setInitialValue(value);
    }

    @Override
    public void saveDeviceConfig(IConfigurationTextOutput configString, IJasicDeviceInformation devInfo,
        IValueNameResolverService resolver) {
        Element<Double> rcfreq = this.getRippleControlFreq();
        // Unboxing requires a non-null frequency here; the value is written as a float entry of
        // the device text.
        configString.setFloatEntry(CONFIG_RCFREQ, rcfreq.getValue().doubleValue());
    }

    @Override
    public String getSaveID() {
        // The same internal name serves as save ID and as the key used by loadConfig and
        // saveConfig, so all three stay in step.
        return getInternalName();
    }

    private String getInternalName() {
        return "Device_RippleControl";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        reader.loadDoubleElement(getInternalName(), this.getRippleControlFreq());
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveDoubleElement(getInternalName(), this.getRippleControlFreq());
    }

    /**
     * Reacts to value change events of the frequency element by validating the whole item again.
     */
    private class ValidationListener extends AbstractValueChangeListener {

        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            RippleControl.this.validate();
        }

    }
}
