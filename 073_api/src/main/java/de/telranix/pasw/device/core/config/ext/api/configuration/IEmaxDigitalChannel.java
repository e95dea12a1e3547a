/*
 * Describes one digital consumer channel of the Emax configuration: a priority, a Double load, and
 * four Integer time or availability values. Each Integer element comes with minimum and maximum
 * getters giving its range. Every element except the priority has a unit string for display. The
 * PROPERTY constants are the keys of the matching properties.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

public interface IEmaxDigitalChannel extends IConfigurationItem {
    String PROPERTY_EMAXDIGITAL_PRIORITY = "EMAXCONFIG_DIGITAL_PRIORITY";
    String PROPERTY_EMAXDIGITAL_LOAD = "EMAXCONFIG_DIGITAL_LOAD";
    String PROPERTY_EMAXDIGITAL_MINONTIME = "EMAXCONFIG_DIGITAL_MINONTIME";
    String PROPERTY_EMAXDIGITAL_MINOFFTIME = "EMAXCONFIG_DIGITAL_MINOFFTIME";
    String PROPERTY_EMAXDIGITAL_MAXOFFTIME = "EMAXCONFIG_DIGITAL_MAXOFFTIME";
    String PROPERTY_EMAXDIGITAL_AVAILABILITY = "EMAXCONFIG_DIGITAL_AVAILABILITY";

    // ------------------------------------------------------------------------------------------------
    // Einzelparameter

    Element<Integer> getPriority();

    /**
     * Together with getPriorityMaximum, this gives the bounds for values of getPriority.
     */
    int getPriorityMinimum();

    int getPriorityMaximum();

    // ------------------------------------------------------------------------------------------------

    Element<Double> getLoad();

    /**
     * The load has a unit but no range getters, unlike the Integer elements of this channel.
     */
    String getLoadUnit();

    // ------------------------------------------------------------------------------------------------

    Element<Integer> getMinOnTime();

    int getMinOnTimeMinimum();

    int getMinOnTimeMaximum();

    String getMinOnTimeUnit();

    // ------------------------------------------------------------------------------------------------

    Element<Integer> getMinOffTime();

    int getMinOffTimeMinimum();

    int getMinOffTimeMaximum();

    String getMinOffTimeUnit();

    // ------------------------------------------------------------------------------------------------

    Element<Integer> getMaxOffTime();

    int getMaxOffTimeMinimum();

    int getMaxOffTimeMaximum();

    String getMaxOffTimeUnit();

    // ------------------------------------------------------------------------------------------------

    Element<Integer> getAvailability();

    /**
     * This pair and getAvailabilityUnit describe getAvailability, the same way the three time
     * elements above are described.
     */
    int getAvailabilityMinimum();

    int getAvailabilityMaximum();

    String getAvailabilityUnit();

}
