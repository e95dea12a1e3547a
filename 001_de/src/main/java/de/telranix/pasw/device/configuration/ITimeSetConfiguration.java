package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

/**
 * Device clock settings. The enabled flag is a plain boolean with its own setter. The time
 * differences are Long Elements, and getTimeDiffUnit gives their unit.
 */
public interface ITimeSetConfiguration extends IConfigurationItem
{
    public static final String PROPERTY_TIMESETENABLED = "TIMESETENABLED";

    public static final String PROPERTY_TIMEDIFFVSPCUTC = "TIMEDIFFVSPCUTC";

    public boolean getTimeSetEnabled();

    public void setTimeSetEnabled( boolean enabled );

    /**
     * Returns the difference of the devices time and the UTC Time.
     *
     * @return Time difference to UTC
     */
    public Element<Long> getTimeDiffVsUTC();

    /**
     * Returns the time difference between the PC and the devices local time.
     * 
     * @return Time difference to PC local time
     */
    public Element<Long> getLocalTimeDiffVsPCLocalTime();

    public String getTimeDiffUnit();

    public String getSpecialHint();

}
