/*
 * Keeps, for each of four value groups (voltage, current, power, temperature), one element for the
 * averaging time base and one for the averaging algorithm. These elements are registered with the
 * base configuration and indexed in two maps. The constructor builds and registers the elements,
 * and setDefaults gives each group a ten-minute time base and the arithmetic algorithm. loadConfig
 * and saveConfig move the element values through the reader and writer under this item's save ID.
 * Every loop takes its groups from getValueGroups, so a group listed there but missing from
 * DEFAULT_SETTINGS would get a null default time base.
 */
package de.telranix.pasw.device.pqa.configuration.averageTimes;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseAverageTimesConfiguration;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A Implementation for the average Times Configuration.
 */
public class AverageTimesConfiguration extends BaseAverageTimesConfiguration implements IConfigItemDefaultSetter {

    /**
     * Default time base per value group: every group returned by getValueGroups is mapped to
     * TIMEBASE_10MIN. The ImmutableMap rejects changes, so getDefaultSettings can hand out this
     * instance directly.
     */
    private static final Map<IAverageTimesConfiguration.ValueGroup, TimeBaseValues> DEFAULT_SETTINGS = ImmutableMap.<IAverageTimesConfiguration.ValueGroup, TimeBaseValues>builder()
            .put(IAverageTimesConfiguration.ValueGroup.VOLTAGE, TimeBaseValues.TIMEBASE_10MIN)
            .put(IAverageTimesConfiguration.ValueGroup.CURRENT, TimeBaseValues.TIMEBASE_10MIN)
            .put(IAverageTimesConfiguration.ValueGroup.POWER, TimeBaseValues.TIMEBASE_10MIN)
            .put(IAverageTimesConfiguration.ValueGroup.TEMPERATURE, TimeBaseValues.TIMEBASE_10MIN).build();

    /**
     * Time base element for each group, filled once by the constructor. getAverageTime reads from
     * it and returns null for a group outside the four.
     */
    private final Map<IAverageTimesConfiguration.ValueGroup, Element<TimeBaseValues>> m_MapValueGroup2AvgTimes = new HashMap<>();

    /**
     * Algorithm element for each group, built together with the time base element and keyed the
     * same way.
     */
    private final Map<IAverageTimesConfiguration.ValueGroup, Element<IAverageTimesConfiguration.Algorithm>> m_MapValueGroup2Algorithm = new HashMap<>();

    public static Map<IAverageTimesConfiguration.ValueGroup, TimeBaseValues> getDefaultSettings() {
        return DEFAULT_SETTINGS;
    }

    /** Create a new AverageTimesConfiguration with element for each ValueGroup. */
    public AverageTimesConfiguration() {
        // Each group yields two elements named by a prefix plus the enum name, so VOLTAGE gives
        // AVGTIMEVOLTAGE and ALGORITHMVOLTAGE. putElement registers them with the base class, and
        // the two maps give typed access by group.
        for (final IAverageTimesConfiguration.ValueGroup valuegroup : getValueGroups()) {
            final Element<TimeBaseValues> ele = new Element<>("AVGTIME" + valuegroup.name()); //$NON-NLS-1$
            putElement(ele);
            m_MapValueGroup2AvgTimes.put(valuegroup, ele);

            final Element<IAverageTimesConfiguration.Algorithm> ele2 = new Element<>("ALGORITHM" + valuegroup.name()); //$NON-NLS-1$
            putElement(ele2);
            m_MapValueGroup2Algorithm.put(valuegroup, ele2);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setDefaults() {
        for (IAverageTimesConfiguration.ValueGroup valueGroup : getValueGroups()) {

            // Looked up per group; a group missing from DEFAULT_SETTINGS would get a null default
            // here.
            final TimeBaseValues defaultForValueGroup = DEFAULT_SETTINGS.get(valueGroup);
            getAverageTime(valueGroup).setDefaultValue(defaultForValueGroup);
            // Every group starts with the arithmetic algorithm, whatever its time base.
            getAlgorithm(valueGroup).setDefaultValue(IAverageTimesConfiguration.Algorithm.Arithmetic);
        }
    }

    /** @return the {@link IAverageTimesConfiguration.ValueGroup}s. */
    @Override
    public Collection<IAverageTimesConfiguration.ValueGroup> getValueGroups() {
        // A new EnumSet is built on each call and wrapped read-only, so loops over it run in the
        // enum's natural order.
        return Collections.unmodifiableCollection(EnumSet.of(IAverageTimesConfiguration.ValueGroup.VOLTAGE,
                IAverageTimesConfiguration.ValueGroup.CURRENT, IAverageTimesConfiguration.ValueGroup.POWER,
                IAverageTimesConfiguration.ValueGroup.TEMPERATURE));
    }

    /**
     * @return all possible {@link TimeBaseValues} values
     * @param valuegroup the {@link IAverageTimesConfiguration.ValueGroup} for which all possible
     * {@link TimeBaseValues} should be returned
     */
    @Override
    public Set<TimeBaseValues> getAverageTimes(final IAverageTimesConfiguration.ValueGroup valuegroup) {
        // The parameter is not read: every group offers the same nine time bases, from 5 seconds
        // to 15 minutes. Each call returns a fresh mutable EnumSet.
        return EnumSet.of(TimeBaseValues.TIMEBASE_5SEC,
                TimeBaseValues.TIMEBASE_10SEC,
                TimeBaseValues.TIMEBASE_15SEC,
                TimeBaseValues.TIMEBASE_30SEC,
                TimeBaseValues.TIMEBASE_60SEC,
                TimeBaseValues.TIMEBASE_5MIN,
                TimeBaseValues.TIMEBASE_8MIN,
                TimeBaseValues.TIMEBASE_10MIN,
                TimeBaseValues.TIMEBASE_15MIN);
    }

    /**
     * @return the currently selected {@link TimeBaseValues} for a {@link IAverageTimesConfiguration.ValueGroup}
     * @param valuegroup the {@link IAverageTimesConfiguration.ValueGroup}
     */
    @Override
    public Element<TimeBaseValues> getAverageTime(final IAverageTimesConfiguration.ValueGroup valuegroup) {
        return m_MapValueGroup2AvgTimes.get(valuegroup);
    }

    /**
     * @param valuegroup value group for which this string should be fetched
     * @return the hint for this {@link IAverageTimesConfiguration.ValueGroup}, can be {@code null} ( no hint )
     */
    @Override
    public String getSpecialHint(final IAverageTimesConfiguration.ValueGroup valuegroup) {
        // No value group has a hint.
        return null;
    }

    /**
     * @param valueGroup the {@link IAverageTimesConfiguration.ValueGroup}
     * whose possible algorithms will be returned
     * @return possible measuring algorithms
     */
    @Override
    public Set<IAverageTimesConfiguration.Algorithm> getAlgorithms(IAverageTimesConfiguration.ValueGroup valueGroup) {
        // As with getAverageTimes, every group gets the same four algorithms, including the
        // Arithmetic default.
        return EnumSet.of(IAverageTimesConfiguration.Algorithm.Arithmetic,
                IAverageTimesConfiguration.Algorithm.RMS,
                IAverageTimesConfiguration.Algorithm.RMS_Discrete,
                IAverageTimesConfiguration.Algorithm.Arithmetic_Discrete);
    }

    /**
     * @param valueGroup the {@link IAverageTimesConfiguration.ValueGroup}
     * whose active algorithm is returned
     * @return currently active measuring algorithm
     */
    @Override
    public Element<IAverageTimesConfiguration.Algorithm> getAlgorithm(final IAverageTimesConfiguration.ValueGroup valueGroup) {
        return m_MapValueGroup2Algorithm.get(valueGroup);
    }

    /** {@inheritDoc} */
    @Override
    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        for (IAverageTimesConfiguration.ValueGroup valuegroup : getValueGroups()) {
            // The reader receives the element itself, so it decides how the value is keyed and
            // what the element holds when nothing is stored.
            reader.loadEnumElement(getSaveID(), getAverageTime(valuegroup), TimeBaseValues.class);

            // The algorithm is read by the element's name and written back only when the reader
            // returns a non-null value. Otherwise the current value, for example the Arithmetic
            // default, stays in place.
            IAverageTimesConfiguration.Algorithm algorithm = reader.loadEnum(getSaveID(),
                    getAlgorithm(valuegroup).getName(), IAverageTimesConfiguration.Algorithm.class);
            if (algorithm != null) {
                getAlgorithm(valuegroup).setValue(algorithm);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void saveConfig(final IConfigWriter writer) {
        for (IAverageTimesConfiguration.ValueGroup valuegroup : getValueGroups()) {
            // Both elements of each group are written under the same save ID, mirroring the two
            // reads in loadConfig.
            writer.saveEnumElement(getSaveID(), getAverageTime(valuegroup));
            writer.saveEnumElement(getSaveID(), getAlgorithm(valuegroup));
        }
    }

    /** {@inheritDoc} */
    @Override
    public String getKeyForInfoText() {
        return ""; //$NON-NLS-1$ Currently no Infotext
    }
}
