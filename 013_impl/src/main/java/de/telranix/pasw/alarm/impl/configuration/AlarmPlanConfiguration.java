/*
 * Wraps one alarm plan in a configuration made of a plan item and a title/description item.
 * initWithException must run before load or save, since both hand the work to the plan item it
 * creates through Repeat.it. init runs the same steps and turns an AlarmException into an
 * unchecked exception. load and save ignore their arguments and call the item with null.
 */
package de.telranix.pasw.alarm.impl.configuration;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IAlarmPlanConfiguration;
import de.telranix.pasw.alarm.api.configuration.IConfigurationItemAlarmPlan;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarmPlan;
import de.telranix.pasw.alarm.common.Repeat;
import de.telranix.pasw.alarm.impl.configuration.items.ConfigurationItemAlarmPlan;
import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.ConfigurationItemTitleAndDescription;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemTitleAndDescription;

public class AlarmPlanConfiguration extends AbstractConfiguration implements IAlarmPlanConfiguration {

    private final IAlarmPlan m_AlarmPlan;
    private final IAlarmSystem m_AlarmSystem;
    private IConfigurationItemAlarmPlan m_ConfigItem;

    public AlarmPlanConfiguration(IAlarmSystem alarmSystem, IAlarmPlan alarmPlan) {
        m_AlarmSystem = alarmSystem;
        m_AlarmPlan = alarmPlan;
    }
    
    /**
     * The plan item must exist before injectConfigItems runs, since it injects the same reference.
     */
    public void initWithException() throws AlarmException {
        super.init();
        m_ConfigItem = Repeat.it(new Repeat.AlarmCallable<IConfigurationItemAlarmPlan>() {
            @Override
            public IConfigurationItemAlarmPlan call() throws AlarmException {
                return new ConfigurationItemAlarmPlan(m_AlarmSystem, m_AlarmPlan);
            }
        });
        
        injectConfigItems();
    }

    @Override
    public void init() {
        try {
            initWithException();
        } catch (AlarmException ex) {
            // Needed because init cannot throw the checked AlarmException.
            throw new RuntimeException("Init failed", ex);
        }
    }

    private void injectConfigItems() {
        // Both items are injected inside one bulk change; the title and description are copied
        // from the plan at this moment.
        this.startBulkChange();
        
        injectConfigurationItem(IConfigurationItemAlarmPlan.class, m_ConfigItem);
        injectConfigurationItem(IConfigurationItemTitleAndDescription.class, new ConfigurationItemTitleAndDescription(
                m_AlarmPlan.getName(), m_AlarmPlan.getDescription()));
        
        this.endBulkChange();
    }
    
    @Override
    public void load(IConfigLoader loader) {
        // The loader argument is not used; the item is given null.
        m_ConfigItem.load(null);
    }

    @Override
    public void save(IConfigSaver saver) {
        // The saver argument is not used; the item is given null.
        m_ConfigItem.save(null);
    }

    @Override
    public IAlarmPlan getParent() {
        return m_AlarmPlan;
    }
}
