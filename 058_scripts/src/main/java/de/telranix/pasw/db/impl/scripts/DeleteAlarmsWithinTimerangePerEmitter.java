/*
 * Database action script that deletes alarms per alarm emitter, each emitter with its own period.
 * createConfigurationItems takes the project set through setProject and keeps the project's alarm
 * deletion manager for later. It then offers one emitter list item made by a factory from the
 * global lookup. execute reads that item back, turns each emitter's period into a TimeRange and
 * passes the resulting map, with the stored manager, to AlarmsWithinTimerangeForEmitterDeleter.
 */
package de.telranix.pasw.db.impl.scripts;

import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.configuration.api.emitter.IConfigurationItemAlarmEmitterInstanceListPeriod;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.database.base.alarmmanagement.IAlarmDeletionManager;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScript;
import de.telranix.pasw.db.impl.scripts.alarms.timerange.AlarmsWithinTimerangeForEmitterDeleter;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.IProjectRequestor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDatabaseActionScript.class)
public class DeleteAlarmsWithinTimerangePerEmitter implements IDatabaseActionScript, IProjectRequestor {

    /**
     * The value getUniqueName returns; it does not match the class name.
     */
    private static final String UNIQUE_NAME = "DeleteAlarms";

    private Project m_Project;
    private IAlarmDeletionManager m_AlarmDeletionManager;

    @Override
    public List<IConfigurationItem> createConfigurationItems(IDataProvider provider) {
        //collect necessary data
        provider.provide(this);

        // Fetched here because execute uses this field; if execute ran without a prior
        // createConfigurationItems, the field would still be null.
        m_AlarmDeletionManager = m_Project.getLookup().lookup(IAlarmDeletionManager.class);

        List<IConfigurationItem> items = new ArrayList<>();
        //Add all Alarm Emitters
        IConfigurationItemAlarmEmitterInstanceListPeriod.Factory emitterCfgFactory =
                Lookup.getDefault().lookup(IConfigurationItemAlarmEmitterInstanceListPeriod.Factory.class);
        // The factory builds the emitter list for the current project.
        IConfigurationItemAlarmEmitterInstanceListPeriod cfgItem =
                emitterCfgFactory.create(m_Project);
        items.add(cfgItem);

        return items;
    }

    @Override
    public void execute(IDatabaseActionConfiguration conf) throws Exception {
        // get Emitter List
        IConfigurationItemAlarmEmitterInstanceListPeriod emitterList = conf.getConfigurationItem(IConfigurationItemAlarmEmitterInstanceListPeriod.class);
        // Keys come from an existing map, so toMap sees no duplicate keys; for example, two
        // emitters with periods give two entries. Collectors.toMap throws if getTimeRange returns
        // null for any emitter.
        Map<IEmitterInstance, TimeRange> timeRangePerEmitter = emitterList.getPeriodInformationPerEmitter().entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue().getTimeRange()));
        AlarmsWithinTimerangeForEmitterDeleter alarmsWithinTimerangeForEmitterDeleter =
                new AlarmsWithinTimerangeForEmitterDeleter(m_AlarmDeletionManager, timeRangePerEmitter);
        alarmsWithinTimerangeForEmitterDeleter.execute();
    }

    @Override
    public void setProject(Project project) {
        m_Project = project;
    }

    @Override
    public int getSortIndex() {
        // Highest sort index among these scripts.
        return 9;
    }

    @Override
    public String getDisplayName() {
        return Bundle.DeleteAlarmsWithinTimerangePerEmitter_DisplayName();
    }

    @Override
    public String getUniqueName() {
        return UNIQUE_NAME;
    }

    @Override
    public String getDescription() {
        return Bundle.DeleteAlarms_Description();
    }

}
