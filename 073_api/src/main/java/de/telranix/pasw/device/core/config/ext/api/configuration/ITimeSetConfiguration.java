/*
 * Time setting options: an enabled flag, offered both as a plain boolean getter and setter pair
 * and as an Element, plus two time difference elements. getTimeDiffUnit gives the unit of those
 * differences as text.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

public interface ITimeSetConfiguration extends IConfigurationItem{
	boolean getTimeSetEnabled();
    void setTimeSetEnabled(boolean enabledState);
    Element<Boolean> getTimeSetEnabledElement();
    
    Element<Long> getTimeDiffVsUTC();
    Element<Long> getLocalTimeDiffVsPCLocalTime();
    
    String getTimeDiffUnit();
    String getSpecialHint();
    
    public static final String PROPERTY_TIMESETENABLED = "TIMESETENABLED";
    public static final String PROPERTY_TIMEDIFFVSPCUTC = "TIMEDIFFVSPCUTC";
}
