/*
 * Database action script that deletes alarms inside a user-chosen time range.
 * createConfigurationItems takes the project set through setProject and looks up the project's
 * alarm deletion manager. It returns a timerange item plus an alarms item tied to that same
 * timerange item and manager. execute reads the chosen range in nanoseconds and hands it, with the
 * stored manager, to AlarmsWithinTimerangeDeleter, so createConfigurationItems must run first.
 */
package de.telranix.pasw.db.impl.scripts;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ConfigurationItemTimerange;
import de.telranix.pasw.database.base.alarmmanagement.IAlarmDeletionManager;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScript;
import de.telranix.pasw.db.impl.scripts.alarms.timerange.AlarmsWithinTimerangeDeleter;
import de.telranix.pasw.db.impl.scripts.alarms.timerange.ConfigurationItemAlarmsWithinTimerange;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.IProjectRequestor;

import java.util.Arrays;
import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDatabaseActionScript.class)
public class DeleteAlarmsWithinTimerange implements IDatabaseActionScript, IProjectRequestor {

    private static final String UNIQUE_NAME = "DeleteAlarmsWithinTimerange";

    private Project m_Project;
    private IAlarmDeletionManager m_AlarmDeletionManager;

    @Override
    public List<IConfigurationItem> createConfigurationItems(IDataProvider provider) {
        //collect necessary data
        provider.provide(this);

        ConfigurationItemTimerange configurationItemTimerange = new ConfigurationItemTimerange();
        // Kept in a field because execute needs the same manager; it comes from the project's
        // lookup.
        m_AlarmDeletionManager = m_Project.getLookup().lookup(IAlarmDeletionManager.class);
        ConfigurationItemAlarmsWithinTimerange cfgAlarmsWithinTimerange = new ConfigurationItemAlarmsWithinTimerange(m_AlarmDeletionManager, configurationItemTimerange);
        // Arrays.asList returns a fixed-size list, so callers cannot add items to it.
        return Arrays.asList(configurationItemTimerange, cfgAlarmsWithinTimerange);
    }

    @Override
    public void execute(IDatabaseActionConfiguration conf) throws Exception {
        ConfigurationItemTimerange cfgTimerange = conf.getConfigurationItem(ConfigurationItemTimerange.class);
        // The range is read in nanoseconds from the timerange item as the user left it.
        AlarmsWithinTimerangeDeleter alarmDeleter = new AlarmsWithinTimerangeDeleter(m_AlarmDeletionManager, cfgTimerange.getTimeRangeNano());
        alarmDeleter.execute();
    }

    @Override
    public int getSortIndex() {
        // Places this script after DeleteDevices (4) and before the per-emitter deletion (9).
        return 8;
    }

    @Override
    public String getDisplayName() {
        return Bundle.DeleteAlarmsWithinTimerange_DisplayName();
    }

    @Override
    public String getUniqueName() {
        return UNIQUE_NAME;
    }

    @Override
    public String getDescription() {
        return Bundle.DeleteAlarmsWithinTimerange_Description();
    }

    @Override
    public void setProject(Project project) {
        m_Project = project;
    }
}
