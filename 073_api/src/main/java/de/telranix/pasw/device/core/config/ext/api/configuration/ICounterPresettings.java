package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Set;

/**
 * Configuration for counter presettings.
 */
public interface ICounterPresettings extends IConfigurationItem {

    /**
     * One key serves every counter, although getCountervalue yields a separate element per counter
     * type, so the type rather than the key tells counters apart.
     */
    String PROPERTY_COUNTERVALUE = "COUNTER_COUNTERVALUE";

    /**
     * Get all available counters.
     *
     * @return Set containing Type objects for all available counters
     */
    Set<Types> getCounters();

    /**
     * Get countervalue.
     * Note: the displayed value is scaled.
     * Note: element not writable for counter not in config for device (= not returned by {@link #getCounters()} or when it would exceed the range by being set
     *
     * @param counterType counter to get
     * @return element with the countervalue for given counter
     */
    Element<Long> getCountervalue(Types counterType);

    /**
     * Get string of counter value for output, adjusted by(according to) factor of given Types object
     *
     * @param counterType counter to get
     * @return value of counter displaying for user, ex: 1.2 kwh
     */
    String getScaledValueString(Types counterType);
}
