package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

/**
 * Settings of one digital EMax channel, as returned by
 * IEmaxConfiguration.getEmaxDigitalChannel(index). Each Integer setting (priority, MinOnTime,
 * MinOffTime, MaxOffTime, availability) has a Minimum/Maximum pair giving its allowed range, and
 * values outside it should be rejected before writing. The load is a Double with a unit string and
 * no range getter. The times and availability each report their own unit string, so callers should
 * not assume a common unit. The property names carry no channel index and are shared by all
 * digital channels.
 */
@SuppressWarnings("PMD.MethodNamingConventions")
public interface IEmaxDigitalChannel extends IConfigurationItem {

    /**
     * The priority of the current Channel
     */
    public static final String PROPERTY_EMAXDIGITAL_PRIORITY = "EMAXCONFIG_DIGITAL_PRIORITY";
    /**
     * The Load of the current Channel
     */
    public static final String PROPERTY_EMAXDIGITAL_LOAD = "EMAXCONFIG_DIGITAL_LOAD";
    /**
     * Minimum time required for the connected load to switch off.
     */
    public static final String PROPERTY_EMAXDIGITAL_MINONTIME = "EMAXCONFIG_DIGITAL_MINONTIME";
    /**
     * Minimum dead time between 2 power-ups of the consumer.
     */
    public static final String PROPERTY_EMAXDIGITAL_MINOFFTIME = "EMAXCONFIG_DIGITAL_MINOFFTIME";
    /**
     * Max. dead time between 2 power-ups of the consumer.
     */
    public static final String PROPERTY_EMAXDIGITAL_MAXOFFTIME = "EMAXCONFIG_DIGITAL_MAXOFFTIME";
    /**
     * The availibility of the current channel in percent
     */
    public static final String PROPERTY_EMAXDIGITAL_AVAILABILITY = "EMAXCONFIG_DIGITAL_AVAILABILITY";

    /**
     * The priority of this channel
     *
     * @return
     */
    public Element<Integer> getPriority();

    /**
     * The minimum possible value of the priority
     *
     * @return
     */
    public int getPriorityMinimum();

    /**
     * The maximum possible value of the priority
     *
     * @return
     */
    public int getPriorityMaximum();

    /**
     * the load of the current channel.
     *
     * @return
     */
    public Element<Double> getLoad();

    /**
     * The String descritor of this values unit
     *
     * @return
     */
    public String getLoadUnit();

    /**
     * Minimal time required for the connected load to switch off
     *
     * @return
     */
    public Element<Integer> getMinOnTime();

    /**
     * The minimal allowed value of getMinOnTime
     *
     * @return
     */
    public int getMinOnTimeMinimum();

    /**
     * The maximal allowed value of getMinOnTime
     *
     * @return
     */
    public int getMinOnTimeMaximum();

    /**
     * The string descriptor of this values unit
     *
     * @return
     */
    public String getMinOnTimeUnit();

    /**
     * The minimum dead time between 2 power ups of the consumer.
     *
     * @return
     */
    public Element<Integer> getMinOffTime();

    /**
     * the minimal allowed value of this dead time
     *
     * @return
     */
    public int getMinOffTimeMinimum();

    /**
     * The maximal allowed value of this dead time
     *
     * @return
     */
    public int getMinOffTimeMaximum();

    /**
     * The String descriptor of this values unit
     *
     * @return
     */
    public String getMinOffTimeUnit();

    /**
     * The Mx. dead time between 2 power ups of the consumer.
     *
     * @return
     */
    public Element<Integer> getMaxOffTime();

    /**
     * The minimal allowed value of the Maximum dead time
     *
     * @return
     */
    public int getMaxOffTimeMinimum();

    /**
     * The maximal allowed value of the Maximum dead time
     *
     * @return
     */
    public int getMaxOffTimeMaximum();

    /**
     * The string descritor of this values unit
     *
     * @return
     */
    public String getMaxOffTimeUnit();

    /**
     * The availibility of the current channel in percent
     *
     * @return
     */
    public Element<Integer> getAvailability();

    /**
     * The minimal allowed value for the channels availability
     *
     * @return
     */
    public int getAvailabilityMinimum();

    /**
     * The maximal allowed value for the channels availability
     *
     * @return
     */
    public int getAvailabilityMaximum();

    /**
     * The String descritor of this values unit
     *
     * @return
     */
    public String getAvailabilityUnit();
}
