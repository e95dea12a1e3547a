package de.telranix.pasw.device.umg96s2.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseAverageTimesValidating;
import de.telranix.pasw.device.umg96s2.configuration.averagingtimes.AveragingTimesHelper;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Implementation of {@link IAverageTimesConfiguration} class, creates average time configurations.
 *
 *
 */
public class AveragingTimesConfiguration extends BaseAverageTimesValidating implements IConfigItemDefaultSetter {
    /**
     * Only these three groups are passed to the base class, so only these have average time
     * elements.
     */
    private static final Set<ValueGroup> VALUEGROUPS = Collections.unmodifiableSet(EnumSet.of(ValueGroup.VOLTAGE,
            ValueGroup.CURRENT, ValueGroup.POWER));
    /**
     * Resolved once at class load and shared by all instances.
     */
    private static final Set<TimeBaseValues> AVGTIMES = Collections.unmodifiableSet(AveragingTimesHelper
            .getSupportedIntervals());
    private static final TimeBaseValues TIMEBASE_DEFAULT = AveragingTimesHelper.getDefaultTimeBase();

        /**
     * Creates an instance of averaging time configuration
     */
    public AveragingTimesConfiguration() {
        super(VALUEGROUPS);
    }

    /**
     *
     * @return a reference to the averaging time configuration
     */
    @Override
    public IAverageTimesConfiguration getItem() {
        return this;
    }

    /**
     * The value groups used by the configuration
     *
     * @return Collection of ValueGroups
     */
    @Override
    public Collection<ValueGroup> getValueGroups() {
        return Collections.unmodifiableCollection(VALUEGROUPS);
    }

    /**
     * Provides the the different averaging times by the devices dependent on the valuegroup
     * @param valuegroup for the averaging times should be provided
     * @return Set of available averaging times
     */
    @Override
    public Set<TimeBaseValues> getAverageTimes(final ValueGroup valuegroup) {
        // Every value group offers the same intervals; the argument is not used.
        return AVGTIMES;
    }

    /**
     * Sets the default values for average times configuration
     */
    @Override
    public void setDefaults() {
        // Gives each group's average time element the same default time base. This relies on the
        // base class holding an element for every group in VALUEGROUPS.
        getValueGroups().stream().map(this::getAverageTime).forEach(ele -> ele.setDefaultValue(TIMEBASE_DEFAULT));
    }
}
