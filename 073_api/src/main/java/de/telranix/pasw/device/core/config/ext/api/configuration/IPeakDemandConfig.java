package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Set;

/**
 * Demand peak limiter configuration item interface
 *
 */
public interface IPeakDemandConfig extends IConfigurationItem
{
    /**
     * Keys are matched as plain strings and must stay in step with every lookup by these names.
     */
    public static final String PROP_PEAKDEMAND_VALUE = "PROP_PEAKDEMAND_VALUE";
    public static final String PROP_PEAKDEMAND_INTVL = "PROP_PEAKDEMAND_INTVL";

    public String getHintText();
    /**
     * Returns a set of possible values, that can be measured for peak demand limitation.
     * @return A set of peak demand value types
     */
    Set<ValueType> getValueTypes();

    Element<ValueType> getValueType();

    Set<TimeBaseValues> getTimeBases();

    Element<TimeBaseValues> getTimeBase();

}
