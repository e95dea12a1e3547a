package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

/**
 * Settings of one analog EMax channel, as returned by
 * IEmaxConfiguration.getEmaxAnalogChannel(index). Each Integer setting (priority, Hochlauf,
 * Vorlauf, MinRunTime) has a Minimum/Maximum pair giving its allowed range. Each value should be
 * checked against that pair before it is written. The Double load values have a unit string but no
 * range getter here. The property names carry no channel index and are the same for every analog
 * channel. They differ from the digital channel names only by the "EMAXCONFIG_ANALOG_" prefix.
 */
@SuppressWarnings("PMD.MethodNamingConventions")
public interface IEmaxAnalogChannel extends IConfigurationItem {

    /**
     * Flag wether the current channel is a generator.
     */
    public static final String PROPERTY_EMAXANALOG_GENERATOR = "EMAXCONFIG_ANALOG_GENERATOR";
    /**
     * Priority of the current channel.
     */
    public static final String PROPERTY_EMAXANALOG_PRIORITY = "EMAXCONFIG_ANALOG_PRIORITY";
    /**
     * Load expected = maximum switched-on power of all fans or pumps in this
     * channel.
     */
    public static final String PROPERTY_EMAXANALOG_MAXLOAD = "EMAXCONFIG_ANALOG_MAXLOAD";
    /**
     * Minimum load for this consumer. Automatically adapted in case of changes
     * in the M1 input.
     */
    public static final String PROPERTY_EMAXANALOG_MINLOAD = "EMAXCONFIG_ANALOG_MINLOAD";
    /**
     * Maximum shutdown power (without supplies from batteries).
     */
    public static final String PROPERTY_EMAXANALOG_MAXABSCHALT = "EMAXCONFIG_ANALOG_MAXABSCHALT";
    /**
     * Time required for the connected generator to ramp up.
     */
    public static final String PROPERTY_EMAXANALOG_HOCHLAUF = "EMAXCONFIG_ANALOG_HOCHLAUF";
    /**
     * Time required for the connected generator to warm up.
     */
    public static final String PROPERTY_EMAXANALOG_VORLAUF = "EMAXCONFIG_ANALOG_VORLAUF";
    /**
     * Minimum required running time.
     */
    public static final String PROPERTY_EMAXANALOG_MINRUNTIME = "EMAXCONFIG_ANALOG_MINRUNTIME";

    /**
     * The flag wether the current channel is a generator
     *
     * @return
     */
    public Element<Boolean> getGenerator();

    /**
     * The priority of the current channel
     *
     * @return
     */
    public Element<Integer> getPriority();

    /**
     * The minimal alowed priority value
     *
     * @return
     */
    public int getPriorityMinimum();

    /**
     * The maximal allowed priority vlaue
     *
     * @return
     */
    public int getPriorityMaximum();

    /**
     * Maximum expected load of the channel. (load = maximum switched-on power
     * of all fans or pumps in this channel)
     *
     * @return
     */
    public Element<Double> getMaxLoad();

    /**
     * Sting descriptor of this values unit
     *
     * @return
     */
    public String getMaxLoadUnit();

    /**
     * Minimal load of the channel. Automatically changed if the M1 parameter
     * is changed
     *
     * @return
     */
    public Element<Double> getMinLoad();

    /**
     * Sting descriptor of this values unit
     *
     * @return
     */
    public String getMinLoadUnit();

    /**
     * Maximum shutdown power (without supplies from batteries) The maximal
     * Power the current channel is shut down to
     *
     * @return
     */
    public Element<Double> getMaxAbschaltLeistung();

    /**
     * Sting descriptor of this values unit
     *
     * @return
     */
    public String getMaxAbschaltLeistungUnit();

    /**
     * Time required for the connected generator to ramp up
     *
     * @return
     */
    public Element<Integer> getHochlauf();

    /**
     * Minimal possible value for hochlauf
     *
     * @return
     */
    public int getHochlaufMinimum();

    /**
     * Maximal allowed value for the hochlauf
     *
     * @return
     */
    public int getHochlaufMaximum();

    /**
     * Sting descriptor of this values unit
     *
     * @return
     */
    public String getHochlaufUnit();

    /**
     * Time required for the connected generator to warm up
     *
     * @return
     */
    public Element<Integer> getVorlauf();

    /**
     * Minimal possible value for the vorlauf
     *
     * @return
     */
    public int getVorlaufMinimum();

    /**
     * Maximal allowed value for the vorlauf
     *
     * @return
     */
    public int getVorlaufMaximum();

    /**
     * String descriptor of this values unit
     *
     * @return
     */
    public String getVorlaufUnit();

    /**
     * Minimum required running time
     *
     * @return
     */
    public Element<Integer> getMinRunTime();

    /**
     * Minimal possible value for minRunTime
     *
     * @return
     */
    public int getMinRunTimeMinimum();

    /**
     * Maximal allowed value for minRunTime
     *
     * @return
     */
    public int getMinRunTimeMaximum();

    /**
     * String descriptor of this values unit
     *
     * @return
     */
    public String getMinRunTimeUnit();
}
