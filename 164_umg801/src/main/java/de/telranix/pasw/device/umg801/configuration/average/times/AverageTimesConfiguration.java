/*
 * Holds a device's averaging settings for four value groups (voltage, current, power and
 * temperature), with one time-base element and one algorithm element per group. The constructor
 * creates both elements for each group, registers them with the base class through putElement and
 * indexes them in two maps, so later lookups by group return the same registered objects.
 * setDefaults gives every group a ten-minute time base and the arithmetic algorithm. loadConfig
 * and saveConfig move the same elements through a config reader and writer under the base class's
 * save ID. Which algorithms are offered depends on a firmware flag fixed at construction.
 */
package de.telranix.pasw.device.umg801.configuration.average.times;

import static de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues.TIMEBASE_10MIN;
import static de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues.TIMEBASE_10SEC;
import static de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues.TIMEBASE_15MIN;
import static de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues.TIMEBASE_15SEC;
import static de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues.TIMEBASE_30SEC;
import static de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues.TIMEBASE_5MIN;
import static de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues.TIMEBASE_5SEC;
import static de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues.TIMEBASE_60SEC;
import static de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues.TIMEBASE_8MIN;

import com.google.common.collect.ImmutableMap;
import com.vdurmont.semver4j.Semver;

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
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AverageTimesConfiguration extends BaseAverageTimesConfiguration implements IAverageTimesConfiguration, IConfigItemDefaultSetter {

    /**
     * Default time base per value group, read by setDefaults and exposed through
     * getDefaultSettings. It has an entry for each group that getValueGroups returns, so the
     * lookup in setDefaults never yields null for those groups. The Guava map is immutable, so
     * callers of getDefaultSettings cannot change it.
     */
    private static final Map<ValueGroup, TimeBaseValues> DEFAULT_SETTINGS = ImmutableMap.<ValueGroup, TimeBaseValues> builder() //
            .put(ValueGroup.VOLTAGE, TIMEBASE_10MIN) //
            .put(ValueGroup.CURRENT, TIMEBASE_10MIN) //
            .put(ValueGroup.POWER, TIMEBASE_10MIN) //
            .put(ValueGroup.TEMPERATURE, TIMEBASE_10MIN) //
            .build();

    /**
     * Maps each group to its registered time-base element. It is filled once in the constructor
     * and not changed afterwards, so getAverageTime returns null for any group outside
     * getValueGroups.
     */
    private final Map<ValueGroup, Element<TimeBaseValues>> m_MapValueGroup2AvgTimes                 = new EnumMap<>(ValueGroup.class);
    /**
     * Maps each group to its registered algorithm element, filled once in the constructor
     * alongside the time map; getAlgorithm returns null for any other group.
     */
    private final Map<ValueGroup, Element<Algorithm>>      m_MapValueGroup2Algorithm                = new HashMap<>();

    /**
     * Set once in the constructor. When false, getAlgorithms offers no algorithm at all, although
     * an algorithm element still exists for each group.
     */
    private final boolean                                  m_FwSupportsAlgorithms;

    public AverageTimesConfiguration(final boolean fwSupportsAlgorithms) {
        m_FwSupportsAlgorithms = fwSupportsAlgorithms;

        for (final ValueGroup valuegroup : getValueGroups()) {
            // Each element is registered with the base class before it is indexed. Its name is the
            // prefix plus the enum constant name, for example AVGTIMEVOLTAGE, so renaming a
            // ValueGroup constant changes these names.
            final Element<TimeBaseValues> ele = new Element<>("AVGTIME" + valuegroup.name());
            putElement(ele);
            m_MapValueGroup2AvgTimes.put(valuegroup, ele);

            // loadConfig passes this element's getName() as the key for the stored algorithm, so
            // this name ties saved data to the element.
            final Element<Algorithm> ele2 = new Element<>("ALGORITHM" + valuegroup.name());
            putElement(ele2);
            m_MapValueGroup2Algorithm.put(valuegroup, ele2);
        }
    }

    public static Map<ValueGroup, TimeBaseValues> getDefaultSettings() {
        return DEFAULT_SETTINGS;
    }

    /**
     * Minimum FW version for this version of the Average configuration API.
     */
    public static Semver minimalFirmwareVersion() {
        return new Semver("1.5.0");
    }

    /**
     * Implementation of {@link IConfigItemDefaultSetter}.
     */
    @Override
    public void setDefaults() {
        // Arithmetic becomes the default algorithm for every group, even when
        // m_FwSupportsAlgorithms is false and getAlgorithms returns an empty set.
        getValueGroups().forEach(valueGroup -> {
            final TimeBaseValues defaultForValueGroup = DEFAULT_SETTINGS.get(valueGroup);
            getAverageTime(valueGroup).setDefaultValue(defaultForValueGroup);
            getAlgorithm(valueGroup).setDefaultValue(Algorithm.Arithmetic);
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<ValueGroup> getValueGroups() {
        // A fresh EnumSet is built on each call and wrapped read-only. Its iteration follows enum
        // declaration order, which sets the order in which setDefaults, loadConfig and saveConfig
        // visit the groups.
        return Collections
                .unmodifiableCollection(EnumSet.of(ValueGroup.VOLTAGE, ValueGroup.CURRENT, ValueGroup.POWER, ValueGroup.TEMPERATURE));
    }

    /**
     * {@inheritDoc}<br>
     * <br>
     * Supported times:
     * <ul>
     * <li>5 s</li>
     * <li>10 s</li>
     * <li>15 s</li>
     * <li>30 s</li>
     * <li>60 s</li>
     * <li>5 min</li>
     * <li>8 min</li>
     * <li>10 min</li>
     * <li>15 min</li>
     * </ul>
     */
    public Set<TimeBaseValues> getAverageTimes(final ValueGroup valuegroup) {
        // The same nine time bases are returned whatever group is passed; the argument is not
        // read.
        return EnumSet.of(TIMEBASE_5SEC, TIMEBASE_10SEC, TIMEBASE_15SEC, TIMEBASE_30SEC, TIMEBASE_60SEC, TIMEBASE_5MIN, TIMEBASE_8MIN,
                TIMEBASE_10MIN, TIMEBASE_15MIN);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Element<TimeBaseValues> getAverageTime(final ValueGroup valuegroup) {
        return m_MapValueGroup2AvgTimes.get(valuegroup);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Currently not needed.
     * </p>
     */
    public String getSpecialHint(final ValueGroup valuegroup) {
        return null;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Based on the {@link #m_FwSupportsAlgorithms} flag.
     * </p>
     */
    public Set<Algorithm> getAlgorithms(final ValueGroup valueGroup) {
        // When the firmware flag is set, all four algorithms are offered to every group alike;
        // otherwise the result is an immutable empty set.
        return m_FwSupportsAlgorithms
                ? EnumSet.of(Algorithm.Arithmetic, Algorithm.RMS, Algorithm.RMS_Discrete, Algorithm.Arithmetic_Discrete)
                : Collections.emptySet();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Element<Algorithm> getAlgorithm(final ValueGroup valueGroup) {
        return m_MapValueGroup2Algorithm.get(valueGroup);
    }

    public void loadConfig(final IConfigReader reader, final List<Message> errList) {
        for (final ValueGroup valuegroup : getValueGroups()) {
            // The time element is loaded by the reader in one call. The algorithm is read as a
            // plain enum and applied only when non-null, so a null result leaves the element's
            // current value unchanged.
            reader.loadEnumElement(getSaveID(), getAverageTime(valuegroup), TimeBaseValues.class);
            final Algorithm algorithm = reader.loadEnum(getSaveID(), getAlgorithm(valuegroup).getName(), Algorithm.class);
            if (algorithm != null) {
                getAlgorithm(valuegroup).setValue(algorithm);
            }
        }
    }

    public void saveConfig(final IConfigWriter writer) {
        for (final ValueGroup valuegroup : getValueGroups()) {
            // Both elements of each group are written under the same save ID that loadConfig reads
            // from.
            writer.saveEnumElement(getSaveID(), getAverageTime(valuegroup));
            writer.saveEnumElement(getSaveID(), getAlgorithm(valuegroup));
        }
    }

    public String getKeyForInfoText() {
        return "Key_InfoText_AverageTimes_UMG801";
    }
}
