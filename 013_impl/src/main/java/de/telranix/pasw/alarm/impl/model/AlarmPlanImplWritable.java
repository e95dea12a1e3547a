/*
 * Writable alarm plan whose name, description and list-version setters write straight into the
 * wrapped entity. The two list setters do not touch the entity: they store the given collections
 * in wrapper objects placed in the plan's lookup at construction. setConfiguration copies actions,
 * escalators, title and description from a configuration into the plan through these same setters.
 */
package de.telranix.pasw.alarm.impl.model;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.configuration.IAlarmPlanConfiguration;
import de.telranix.pasw.alarm.api.configuration.IConfigurationItemAlarmPlan;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.api.model.IEscalatorInstance;
import de.telranix.pasw.alarm.entities.IAlarmPlanEntity;
import de.telranix.pasw.alarm.impl.AlarmPlanManager;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemTitleAndDescription;

import java.util.Collection;

public class AlarmPlanImplWritable extends AlarmPlanImpl
{
    public AlarmPlanImplWritable(final IAlarmPlanEntity ent, final IAlarmSystem alarmSystem)
    {
        super(ent, alarmSystem);
        // setActions and setEscalators find their wrappers through getLookup, so both must be
        // added here before either setter is called.
        getInstanceContent().add(new AlarmPlanManager.ActionListWrapper());
        getInstanceContent().add(new AlarmPlanManager.EscalatorListWrapper());
    }

    @Override
    public void setAlarmActionListVersion(final long version)
    {
        getEntity().setAlarmActionListVersion(version);
    }

    @Override
    public void setDescription(final String description)
    {
        getEntity().setDescription(description);
    }

    @Override
    public void setEscalatorListVersion(final long version)
    {
        getEntity().setEscalatorListVersion(version);
    }

    @Override
    public void setName(final String name)
    {
        getEntity().setName(name);
    }

    @Override
    public void setEscalators(final Collection<IEscalatorInstance> list)
    {
        // Only the wrapper's list changes; the entity's escalator list version is left as it is,
        // and setEscalatorListVersion must be called separately if it should change.
        AlarmPlanManager.EscalatorListWrapper listWrapper = getLookup().lookup(AlarmPlanManager.EscalatorListWrapper.class);
        listWrapper.setList(list);

    }

    @Override
    public void setActions(final Collection<IActionInstance> list)
    {
        AlarmPlanManager.ActionListWrapper listWrapper = getLookup().lookup(AlarmPlanManager.ActionListWrapper.class);
        listWrapper.setList(list);
    }

    @Override
    public void setConfiguration(IAlarmPlanConfiguration config) throws AlarmException
    {
        // Both configuration items are used directly, so the configuration must provide an
        // IConfigurationItemAlarmPlan and an IConfigurationItemTitleAndDescription.
        IConfigurationItemAlarmPlan configurationItemActionAndEscalators = config.
                getConfigurationItem(IConfigurationItemAlarmPlan.class);

        setActions(configurationItemActionAndEscalators.getActions().getValue());
        setEscalators(configurationItemActionAndEscalators.getEscalators().getValue());

        IConfigurationItemTitleAndDescription configItem = config.getConfigurationItem(IConfigurationItemTitleAndDescription.class);
        // The configuration's title becomes the plan's name.
        setName(configItem.getTitle().getValue());
        setDescription(configItem.getDescription().getValue());

    }

}
