/*
 * Offers every alarm plan known to the alarm system as a choice and keeps the selected plan in a
 * single named element. The constructor fetches all plans once through the plan manager's criteria
 * builder, wraps each plan so its UUID identifies it, registers the element and validates it. load
 * and save persist only the selected plan's UUID under the element's name. load maps that UUID
 * back by searching the fetched set, so the list of choices is fixed when the item is built.
 */
package de.telranix.pasw.alarm.impl.configuration.items;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import de.telranix.pasw.alarm.api.IAlarmPlanManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IConfigurationSetItemAlarmPlan;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configuration.spi.IConfigurationSetItem;

import java.util.Objects;
import java.util.Set;

/**
 * Configuration set item holding items describing the available alarm plans.
 */
public class ConfigurationSetItemAlarmPlan extends AbstractAlarmConfigurationItem implements IConfigurationSetItemAlarmPlan {

    /**
     * Serves as the element's name, and so as the key under which load and save store the
     * selection, and also as this item's name.
     */
    private static final String UNIQUE_NAME = "ConfigurationSetItemAlarmPlan";

    private final Element<IConfigurationSetItem.ObjectWrapper<IAlarmPlan>> m_Element;
    /**
     * Snapshot of the plans fetched in the constructor; because wrappers are equal by UUID, plans
     * that share a UUID collapse into one entry.
     */
    private final Set<IConfigurationSetItem.ObjectWrapper<IAlarmPlan>> m_Elements;

    /**
     * Default constructor.
     *
     * @param alarmSystem containing the alarm system containing the information
     * @throws CriteriaException if the entity data can not be fetched
     */
    public ConfigurationSetItemAlarmPlan(IAlarmSystem alarmSystem) throws CriteriaException {
        IAlarmPlanManager apm = alarmSystem.getLookup().lookup(IAlarmPlanManager.class);
        // No criteria are added before fetching, and a CriteriaException from fetch propagates out
        // of the constructor.
        m_Elements = Sets.newHashSet(Iterables.transform(apm.getCriteriaBuilder().fetcher().fetch(), new Function<IAlarmPlan, IConfigurationSetItem.ObjectWrapper<IAlarmPlan>>() {
            @Override
            public IConfigurationSetItem.ObjectWrapper<IAlarmPlan> apply(final IAlarmPlan alarmPlan) {
                return new ElementWrapper(alarmPlan);
            }

        }));
        m_Element = new Element<>(UNIQUE_NAME);
        putElementAndAddPCListener(m_Element);
        // Runs after the element is registered; with no value held yet, it marks the element with
        // the mandatory-selection failure.
        validate();
    }

    public Element<IConfigurationSetItem.ObjectWrapper<IAlarmPlan>> getElement() {
        return m_Element;
    }

    public Set<IConfigurationSetItem.ObjectWrapper<IAlarmPlan>> getElements() {
        return m_Elements;
    }

    @Override
    public void load(final IConfigLoader loader) {
        // If no key is stored, or the stored key matches no fetched plan, the element keeps its
        // current value.
        String key = loader.getValue(m_Element.getName());
        for (final IConfigurationSetItem.ObjectWrapper elem : m_Elements) {
            // Keys are unique within the set, so at most one wrapper can match.
            if (elem.getKey().equals(key)) {
                m_Element.setValue(elem);
            }
        }
    }

    public void save(final IConfigSaver saver) {
        // Without a selection, nothing is written for this name.
        if (m_Element.getValue() != null) {
            saver.putValue(m_Element.getName(), m_Element.getValue().getKey());
        }
    }

    public boolean validate() {
        // Any non-null value passes; there is no check that it is still among the fetched plans.
        boolean validate = m_Element.getValue() != null;

        if (!validate) {
            getElement().setFailure(true, Bundle.AlarmPlanSelectionIsMandatory());
        } else {
            getElement().resetFailure();
        }
        return validate;
    }

    public String getDisplayName() {
        return Bundle.ConfigurationSetItemAlarmPlan_Select();
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    /**
     * Wrapper for the selectable alarm plans.
     */
    class ElementWrapper implements IConfigurationSetItem.ObjectWrapper<IAlarmPlan> {

        private final String m_Key;
        private final IAlarmPlan m_AlarmBase;

        /**
         * Default constructor.
         *
         * @param alarmBase instance of the alarm base to wrap
         */
        public ElementWrapper(IAlarmPlan alarmBase) {
            this.m_AlarmBase = alarmBase;
            // The UUID is read once here, so the key used by equals and hashCode stays fixed for
            // the wrapper's lifetime.
            this.m_Key = m_AlarmBase.getUUID();
        }

        @Override
        public String toString() {
            return m_AlarmBase.getName();
        }

        @Override
        public IAlarmPlan getObject() {
            return m_AlarmBase;
        }

        @Override
        public String getKey() {
            return m_Key;
        }

        public String getDescription() {
            return m_AlarmBase.getDescription();
        }

        @Override
        public int hashCode() {
            return Objects.hash(m_Key);
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == null) {
                return false;
            }

            // Compares exact classes rather than using instanceof, so only another ElementWrapper
            // can be equal; after that, only the UUID key decides, which matches hashCode.
            if (getClass() != obj.getClass()) {
                return false;
            }

            final ElementWrapper other = (ElementWrapper) obj;

            if (!Objects.equals(this.m_Key, other.m_Key)) {
                return false;
            }

            return true;
        }

    }
}
