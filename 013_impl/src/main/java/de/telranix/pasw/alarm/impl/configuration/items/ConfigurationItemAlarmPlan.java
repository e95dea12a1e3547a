/*
 * Edits the actions and escalators of an existing alarm plan in place, rather than going through
 * stored configuration. The constructor copies the plan's actions into a list ordered by sort key
 * and takes the escalators as they are. Editors change these two elements, and save writes them
 * back into the plan, renumbering the actions. The loader path is refused, and validation always
 * passes.
 */
package de.telranix.pasw.alarm.impl.configuration.items;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IConfigurationItemAlarmPlan;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.api.model.IEscalatorInstance;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implementation of a IConfigurationItemAlarmPlan item.
 */
public class ConfigurationItemAlarmPlan
        extends AbstractAlarmConfigurationItem
        implements IConfigurationItemAlarmPlan {

    private static final String UNIQUE_NAME = "ConfigurationItemAlarmPlan";
    private final IAlarmPlan m_AlarmPlan;
    private final IAlarmSystem m_AlarmSystem;
    private final Element<Collection<IEscalatorInstance>> m_Escalators;
    private final Element<List<IActionInstance>> m_Actions;

    /**
     * Constructor
     *
     * @param alarmSystem the alarm system
     * @param alarmPlan the alarm plan
     * @throws AlarmException on error
     */
    public ConfigurationItemAlarmPlan(IAlarmSystem alarmSystem, IAlarmPlan alarmPlan) throws AlarmException {
        m_AlarmSystem = alarmSystem;
        m_AlarmPlan = alarmPlan;

        m_Escalators = new Element<>("ALARM_ESCALATORS");
        putElementAndAddPCListener(m_Escalators);

        m_Actions = new Element<>("ALARM_ACTIONS");
        putElementAndAddPCListener(m_Actions);

        // A new list is built so that sorting does not reorder the collection returned by the
        // plan.
        List<IActionInstance> sortedActions = new ArrayList<>(m_AlarmPlan.getActions());
        Collections.sort(sortedActions, new Comparator<IActionInstance>() {
            @Override
            public int compare(IActionInstance o1, IActionInstance o2) {
                // Ascending by sort key; equal keys keep their previous relative order because
                // Collections.sort is stable.
                return Long.compare(o1.getSortKey(), o2.getSortKey());
            }
        });
        m_Actions.setValue(sortedActions);

        m_Escalators.setValue(m_AlarmPlan.getEscalators());
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemAlarmPlan_DisplayName();
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public void load(IConfigLoader loader) {
        // Values come from the plan object given to the constructor, so loading from a
        // configuration source is refused with an exception.
        throw new IllegalStateException("Load is not supported by this item.");
    }

    @Override
    public void save(IConfigSaver saver) {
        List<IActionInstance> value = m_Actions.getValue();
        // Sort keys are rewritten in list order, so an order the user has set survives the next
        // sort; keys 5, 7 and 20 in that order become 0, 1 and 2.
        int i = 0;
        for (IActionInstance iActionInstance : value) {
            iActionInstance.setSortKey(i++);
        }
        // The saver argument is not used; both values go straight into the plan.
        m_AlarmPlan.setActions(value);
        m_AlarmPlan.setEscalators(m_Escalators.getValue());
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    public Element<Collection<IEscalatorInstance>> getEscalators() {
        return m_Escalators;
    }

    @Override
    public Element<List<IActionInstance>> getActions() {
        return m_Actions;
    }

    @Override
    public IAlarmSystem getAlarmSystem() {
        return m_AlarmSystem;
    }

}
