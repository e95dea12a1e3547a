/*
 * Holds one averaging time setting per value group (voltage, current, power, energy) as named
 * Elements. Each Element is registered with the base configuration and watched by a validation
 * listener. The class also supplies the allowed choices and the defaults for each group. Voltage,
 * current and power choose from 5 seconds to 15 minutes, while energy is fixed to 60 minutes.
 * validate checks only the groups returned by getValueGroups.
 */
package de.telranix.pasw.device.umg103plus.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseAverageTimesConfiguration;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemDefaultSetter;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemFactory;
import de.telranix.pasw.device.umg103plus.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plus.configuration.validation.ValidationListener;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Defaultimplementierung für Durchschnittszeiten-Konfiguration.
 */
public class AveragingTimesConfiguration extends BaseAverageTimesConfiguration implements
        IConfigItemDefaultSetter, IConfigItemFactory<IAverageTimesConfiguration> {

    /**
     * Groups exposed by getValueGroups and iterated by validate. ENERGY is not included, although
     * it has its own element.
     */
    private static final Set<ValueGroup> VALUEGROUPS = Collections.unmodifiableSet(EnumSet.of(ValueGroup.VOLTAGE, ValueGroup.CURRENT, ValueGroup.POWER));

    // zwischen 5sec und 15min
    private static final Set<TimeBaseValues> AVGTIMES;

    /// 60 min fest vorgegeben für ValueGroup.ENERGY
    private static final Set<TimeBaseValues> AVGTIMES_ENERGY;

    static {
        // A TreeSet orders the entries by the natural ordering of TimeBaseValues, not by insertion
        // order.
        final Set<TimeBaseValues> myset = new TreeSet<>();
        myset.add(TimeBaseValues.TIMEBASE_5SEC);
        myset.add(TimeBaseValues.TIMEBASE_10SEC);
        myset.add(TimeBaseValues.TIMEBASE_30SEC);
        myset.add(TimeBaseValues.TIMEBASE_60SEC);
        myset.add(TimeBaseValues.TIMEBASE_5MIN);
        myset.add(TimeBaseValues.TIMEBASE_8MIN);
        myset.add(TimeBaseValues.TIMEBASE_15MIN);
        AVGTIMES = Collections.unmodifiableSet(myset);

        AVGTIMES_ENERGY = Collections.singleton(TimeBaseValues.TIMEBASE_60MIN);
    }

    /// Verfahren/Beziehung der Durchschnittszeiten-Auswahl zu den Differenzierung
    private final Map<ValueGroup, Element<TimeBaseValues>> m_MapValueGroup2AvgTimes;

    /**
     * Field initializers run before the constructor body, so the listener already exists when
     * addElement attaches it.
     */
    private final ValidationListener m_ValidationListener = new ValidationListener(this);

    public AveragingTimesConfiguration() {
        // The map must be created before the addElement calls, which write into it.
        m_MapValueGroup2AvgTimes = new HashMap<>();

        addElement(ValueGroup.VOLTAGE);
        addElement(ValueGroup.CURRENT);
        addElement(ValueGroup.POWER);
        addElement(ValueGroup.ENERGY);
    }

    /**
     * Creates an element named "AVGTIME" plus the enum name, for example "AVGTIMEVOLTAGE". It is
     * stored both in the local map and in the base configuration under that name, and every
     * property change on it notifies the validation listener. Adding the same group twice would
     * replace the map entry.
     */
    private void addElement(final ValueGroup valueGroup) {
        final Element<TimeBaseValues> ele = new Element<>("AVGTIME" + valueGroup.name());
        m_MapValueGroup2AvgTimes.put(valueGroup, ele);
        putElement(ele.getName(), ele);
        ele.addPropertyChangeListener(m_ValidationListener);
    }

    @Override
    public Class<IAverageTimesConfiguration> getConfigClass() {
        return IAverageTimesConfiguration.class;
    }

    @Override
    public IAverageTimesConfiguration getItem() {
        return this;
    }

    /**
     * The type check always passes because getItem returns this object as an
     * IAverageTimesConfiguration. The &= operator does not short-circuit, so every group is still
     * checked after a failure. The result is true only if each chosen time belongs to its group's
     * allowed set.
     */
    @Override
    public boolean validate() {
        final IConfigurationItem confItem = this;
        if (!(confItem instanceof IAverageTimesConfiguration)) {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'", IAverageTimesConfiguration.class.getName()));
        }

        final IAverageTimesConfiguration avgTimesConfig = (IAverageTimesConfiguration) confItem;

        boolean result = true;

        for (final IAverageTimesConfiguration.ValueGroup valGroup : getValueGroups()) {
            result &= CheckTools.validateOneFromSet(avgTimesConfig.getAverageTime(valGroup), avgTimesConfig.getAverageTimes(valGroup));
        }
        return result;
    }

    public Collection<ValueGroup> getValueGroups() {
        return Collections.<ValueGroup>unmodifiableCollection(VALUEGROUPS);
    }

    @Override
    public Set<TimeBaseValues> getAverageTimes(final ValueGroup valuegroup) {
        // Every group other than ENERGY, including null, gets the 5 s to 15 min set.
        return ValueGroup.ENERGY.equals(valuegroup) ? AVGTIMES_ENERGY : AVGTIMES;
    }

    @Override
    public Element<TimeBaseValues> getAverageTime(final ValueGroup valuegroup) {
        // Returns null for a group that the constructor did not add. setDefaults relies on all
        // four groups being present.
        return m_MapValueGroup2AvgTimes.get(valuegroup);
    }

    @Override
    public void setDefaults() {
        // Each default lies in its group's allowed set: 15 min for voltage, current and power, 60
        // min for energy.
        getAverageTime(ValueGroup.VOLTAGE).setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
        getAverageTime(ValueGroup.CURRENT).setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
        getAverageTime(ValueGroup.POWER).setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
        getAverageTime(ValueGroup.ENERGY).setDefaultValue(TimeBaseValues.TIMEBASE_60MIN);
    }

    /**
     * Returns null for every group.
     */
    public String getSpecialHint(final ValueGroup valuegroup) {
        // keine Spezial Hinweise bei UMG 103
        return null;
    }

}
