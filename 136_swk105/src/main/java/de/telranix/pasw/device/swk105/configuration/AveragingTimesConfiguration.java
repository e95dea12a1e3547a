/*
 * Holds one averaging-time element for each of the voltage, current and power value groups, and
 * every group chooses from the same eleven time bases, from 5 seconds to 60 minutes. The
 * constructor creates and registers the elements and attaches a listener per element that
 * revalidates that group on value changes. It then sets 15 minutes as the default for every group.
 * Validation marks an element as failed when it has no value and clears the failure otherwise.
 */
package de.telranix.pasw.device.swk105.configuration;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseAverageTimesConfiguration;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class AveragingTimesConfiguration
    extends BaseAverageTimesConfiguration {

    /**
     * Returned as is by getValueGroups, so it also fixes which elements the constructor creates
     * and which groups validate checks.
     */
    private static final Set<ValueGroup> VALUEGROUPS =
        EnumSet.of(ValueGroup.VOLTAGE, ValueGroup.CURRENT, ValueGroup.POWER);

    //Bimap für die Konvertierung
    private static final BiMap<TimeBaseValues, Integer> AVGTIME2AVGTIMEINDEX;

    static {
        // Each time base maps to its length in seconds, e.g. TIMEBASE_8MIN to 8 * 60 = 480; only
        // the keys are handed out, by getAverageTimes.
        Map<TimeBaseValues, Integer> indexmap = new EnumMap<>(TimeBaseValues.class);
        indexmap.put(TimeBaseValues.TIMEBASE_5SEC, 5);
        indexmap.put(TimeBaseValues.TIMEBASE_10SEC, 10);
        indexmap.put(TimeBaseValues.TIMEBASE_15SEC, 15);
        indexmap.put(TimeBaseValues.TIMEBASE_30SEC, 30);
        indexmap.put(TimeBaseValues.TIMEBASE_60SEC, 60);
        indexmap.put(TimeBaseValues.TIMEBASE_5MIN, (5 * 60));
        indexmap.put(TimeBaseValues.TIMEBASE_8MIN, (8 * 60));
        indexmap.put(TimeBaseValues.TIMEBASE_10MIN, (10 * 60));
        indexmap.put(TimeBaseValues.TIMEBASE_15MIN, (15 * 60));
        indexmap.put(TimeBaseValues.TIMEBASE_30MIN, (30 * 60));
        indexmap.put(TimeBaseValues.TIMEBASE_60MIN, (60 * 60));

        // ImmutableBiMap.copyOf rejects duplicate values, so every time base must keep a distinct
        // seconds count.
        AVGTIME2AVGTIMEINDEX = ImmutableBiMap.copyOf(indexmap);

    }

    private final Map<ValueGroup, Element<TimeBaseValues>> m_MapValueGroup2AvgTimes =
        new EnumMap<>(ValueGroup.class);

    public AveragingTimesConfiguration() {

        for (ValueGroup valuegroup : VALUEGROUPS) {
            // Element names join the prefix and the enum name, e.g. AVGTIMEVOLTAGE; each listener
            // is bound to the group of its own element.
            Element<TimeBaseValues> ele = new Element<>("AVGTIME" + valuegroup.name());
            m_MapValueGroup2AvgTimes.put(valuegroup, ele);
            putElement(ele.getName(), ele);
            ele.addPropertyChangeListener(new ValidationLstnr(this, valuegroup));
        }
        //Defaults vergeben
        setDefaults();
    }

    @Override
    public boolean validate() {
        return validate(this);
    }

    /**
     * Throws IllegalArgumentException for any other item type; the non-short-circuit &= checks
     * every group, so each element's failure flag is refreshed even after a first failure.
     */
    public boolean validate(IConfigurationItem confItem) {
        if (!(confItem instanceof IAverageTimesConfiguration)) {
            throw new IllegalArgumentException(
                String.format("Must be of Type '%s'",
                    IAverageTimesConfiguration.class.getName()));
        }

        IAverageTimesConfiguration avgtimesconfig = (IAverageTimesConfiguration) confItem;
        boolean result = true;

        for (ValueGroup valueGroup : avgtimesconfig.getValueGroups()) {
            result &= checkValueGroup(avgtimesconfig, valueGroup);
        }
        return result;
    }

    /**
     * Validiert, dass für das Element ein Wert angegeben ist.
     */
    private boolean checkTbElement(Element<TimeBaseValues> tbEle) {
        boolean result;
        String errtext;

        // A null value marks the element as failed with the localized no-value text; any non-null
        // value clears a previous failure.
        if (!Optional.ofNullable(tbEle.getValue()).isPresent()) {
            result = false;
            // Error ValueGroup
            errtext = Bundle.Configuration_NoValueSpecified();
            tbEle.setFailure(true, errtext);
        } else {
            result = true;
            tbEle.resetFailure();
        }
        return result;
    }

    private boolean checkValueGroup(IAverageTimesConfiguration avgtimesconfig,
        ValueGroup valueGroup) {
        // Checks the element of the given configuration, which need not be this instance.
        return checkTbElement(avgtimesconfig.getAverageTime(valueGroup));

    }

    @Override
    public Collection<ValueGroup> getValueGroups() {
        return VALUEGROUPS;
    }

    @Override
    public Set<TimeBaseValues> getAverageTimes(ValueGroup valuegroup) {
        // Für alle Wertegruppen die gleichen Mittelungszeiten
        return Collections.unmodifiableSet(AVGTIME2AVGTIMEINDEX.keySet());
    }

    @Override
    public Element<TimeBaseValues> getAverageTime(ValueGroup valuegroup) {
        // Null for a group outside VOLTAGE, CURRENT and POWER.
        return m_MapValueGroup2AvgTimes.get(valuegroup);

    }

    public void setDefaults() {
        // Für alle Wertegruppen das gleiche Default!
        getValueGroups().stream().forEach((valuegroup) -> {
            // TIMEBASE_15MIN corresponds to 15 * 60 = 900 seconds in the bimap.
            getAverageTime(valuegroup).setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
        });
    }

    @Override
    public String getSpecialHint(ValueGroup valuegroup) {
        return null;
    }


    private static class ValidationLstnr
        implements PropertyChangeListener {
        private final AveragingTimesConfiguration m_ConfigItem;
        private final ValueGroup m_ValueGroup;

        private ValidationLstnr(AveragingTimesConfiguration configItem, ValueGroup valueGroup) {
            m_ConfigItem = configItem;
            m_ValueGroup = valueGroup;

        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String evtPropName = evt.getPropertyName();

            // Failure, Enabled and HintText notifications are ignored; any other change
            // revalidates only this listener's group, not the whole configuration.
            if (evtPropName.endsWith(":Failure")
                || evtPropName.endsWith(":Enabled")
                // Ausschluss, bei Veränderung von HintText Validierung sonst endlos
                || evtPropName.endsWith(":HintText")) {// CHECKSTYLE:OFF
                return;
            } else// CHECKSTYLE:ON
            {
                  m_ConfigItem.checkValueGroup(m_ConfigItem, m_ValueGroup);
            }
        }

    }

}
