/*
 * Holds one ripple-control frequency element, which defaults to 0.0. Validation rejects values
 * above 3000 and values below 50, except for exactly 0, and sets or clears the element's failure
 * with a resource message. The value is exchanged in two ways: with a configuration text under
 * "_rc_freq" through the static load and save methods, and with a config reader or writer under
 * "Device_RippleControl".
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IRippleControl;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.ResourceTool;

import java.util.List;

public class RippleControl extends AbstractConfigurationItem implements IRippleControl {

    // Konfigurationselemente
    public final static String CONFIG_RCFREQ = "_rc_freq";
    
    private final Element<Double> m_Frequency;

    public RippleControl() {
        // The element is registered with the base class before the field is set, so it becomes
        // part of the item's element set.
        final Element<Double> freq = new Element<Double>("PROPERTY_RIPPLEFREQ",getPropertyChangeSupport());
        freq.setDefaultValue(Double.valueOf(0.0));
        putElement(freq);
        m_Frequency = freq;
    }

    @Override
    public String getDisplayName() {
        return ResourceTool.getResource("Device.RippleControl");
    }

    public void setDefaults() {
        m_Frequency.setDefaultValue(Double.valueOf(0.0));
    }

    @Override
    public boolean validate(IConfigurationItem configuration) {
        // Checks run in order: above 3000, then below 50 but not 0, otherwise valid. Examples:
        // 3000.1 is too high, 40 is too low, 0 and 3000 pass.
        boolean valid = true;
        if(m_Frequency.getValue()
                .doubleValue() > 3000.0) {
            valid = false;
            final String errMsg = ResourceTool.getResource("RippleControlConfig.FreqTooHigh");
            m_Frequency.setFailure(true,errMsg);
        } else if(m_Frequency.getValue()
                .doubleValue() < 50.0 && m_Frequency.getValue()
                .doubleValue() != 0) {
            valid = false;
            final String errMsg = ResourceTool.getResource("RippleControlConfig.FreqTooLow");
            m_Frequency.setFailure(true,errMsg);
        } else {
            m_Frequency.resetFailure();
        }
        return valid;
    }

    @Override
    public Element<Double> getRippleControlFreq() {
        return m_Frequency;
    }
    
    public static void loadRippleControl(IConfiguration config,ConfigurationText text) {
        // Does nothing when the configuration holds no IRippleControl item; the value read becomes
        // the element's initial value.
        if(config.hasConfigurationItem(IRippleControl.class)) {
            final IRippleControl rcConfig = config.getConfigurationItem(IRippleControl.class);
            final double freq = text.findLastDouble(CONFIG_RCFREQ);
            rcConfig.getRippleControlFreq().setInitialValue(freq);
        }
    }
    
    public static void saveRippleControl(IConfiguration config,ConfigurationText text) {
        if(config.hasConfigurationItem(IRippleControl.class)) {
            final IRippleControl rcConfig = config.getConfigurationItem(IRippleControl.class);
            final Double value = rcConfig.getRippleControlFreq().getValue();
            text.setFloatEntry(CONFIG_RCFREQ,value);
        }
    }
    
    
    /**
     * Key used for both loadConfig and saveConfig, so both must read and write under the same
     * name.
     */
    private String getInternalName() {
        return "Device_RippleControl";
    }
    
    @Override
    public void loadConfig(IConfigReader reader, List<Message> messages) {
        reader.loadDoubleElement(getInternalName(), getRippleControlFreq());
    } 
    
    @Override
    public void saveConfig(IConfigWriter writer) {
        writer.saveDoubleElement(getInternalName(), getRippleControlFreq());
    }

}
