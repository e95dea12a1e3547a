/*
 * Time-setting configuration that adds one Long element holding the device clock's offset from the
 * PC, registered under its own name and defaulting to zero seconds.
 */
package de.telranix.pasw.device.umg801.configuration.timeset;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTimeSetConfiguration;

public class TimeSetConfiguration extends BaseTimeSetConfiguration implements IConfigItemDefaultSetter {

    private final Element<Long> m_TimeDiffVsUTC;
    
    public TimeSetConfiguration() {
        super();
        
        // Passing the shared property change support lets listeners of this configuration see
        // edits to the offset.
        m_TimeDiffVsUTC = new Element<>("TIMEDIFFVSPCUTC", getPropertyChangeSupport());

        putElement(m_TimeDiffVsUTC.getName(), m_TimeDiffVsUTC);
    }
    
    @Override
    public boolean validate() {
        return true;
    }
    
    @Override
    public Element<Long> getTimeDiffVsUTC() {
        return m_TimeDiffVsUTC;
    }

    public Element<Long> getLocalTimeDiffVsPCLocalTime() {
        return null;
    }
    
    @Override
    public void setDefaults() {
        // Base defaults are applied first, then the offset is reset to 0.
        super.setDefaults();
        
        m_TimeDiffVsUTC.setDefaultValue(0L);
    }

    public String getSpecialHint() {
        return null;
    }
    
}
