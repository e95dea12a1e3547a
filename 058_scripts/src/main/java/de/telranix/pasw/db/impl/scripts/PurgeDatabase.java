/*
 * Registers a database action that deletes old server instances and then orphaned alarms from a
 * project's database. createConfigurationItems first hands this object to the data provider so
 * setProject can inject the project. It then looks up both deletion managers in the project's
 * lookup and keeps them in fields. execute reuses those fields, so createConfigurationItems must
 * run before execute. The server-instance configuration item and the server-instance deleter get
 * the same two-week age limit.
 */
package de.telranix.pasw.db.impl.scripts;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.database.base.alarmmanagement.IAlarmDeletionManager;
import de.telranix.pasw.database.server.IServerInstancesDeletionManager;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScript;
import de.telranix.pasw.db.impl.scripts.alarms.orphaned.ConfigurationItemOrphanedAlarms;
import de.telranix.pasw.db.impl.scripts.alarms.orphaned.OrphanedAlarmDeleter;
import de.telranix.pasw.db.impl.scripts.servers.ConfigurationItemOldServerInstances;
import de.telranix.pasw.db.impl.scripts.servers.ServerInstancesDeleter;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.IProjectRequestor;

import java.util.Arrays;
import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDatabaseActionScript.class)
public class PurgeDatabase implements IDatabaseActionScript, IProjectRequestor {
    private static final String UNIQUE_NAME = "PurgeDatabase";
    /** One week in milliseconds. */
    private static final long ONE_WEEK_IN_MS = 7L * 24 * 60 * 60 * 1000;
    /** Factor to multiply ONE_WEEK_IN_MS with.*/
    private static final int FACTOR = 2;
    /** Minumum time that a heartbeat can have been there in the DB to be allowed to get deleted. 
     */
    private static final long MIN_HEARTBEAT_ALLOWED = FACTOR * ONE_WEEK_IN_MS;

    /**
     * Only set through setProject, which is triggered by provider.provide(this) in
     * createConfigurationItems.
     */
    private Project m_Project;
    private IAlarmDeletionManager m_AlarmDeletionManager;
    private IServerInstancesDeletionManager m_ServerInstancesDeletionManager;

    @Override
    public List<IConfigurationItem> createConfigurationItems(IDataProvider provider) {
        // m_Project is only assigned by setProject; if the provider does not call it, the lookup
        // on the next line throws a NullPointerException.
        provider.provide(this);
        // Kept in a field because execute has no access to the project lookup and reuses this
        // manager.
        m_AlarmDeletionManager = m_Project.getLookup().lookup(IAlarmDeletionManager.class);
        ConfigurationItemOrphanedAlarms cfgOrphanedAlarms = new ConfigurationItemOrphanedAlarms(m_AlarmDeletionManager);
        
        m_ServerInstancesDeletionManager = m_Project.getLookup().lookup(IServerInstancesDeletionManager.class);
        ConfigurationItemOldServerInstances cfgItemOldServerInstances = new ConfigurationItemOldServerInstances(m_ServerInstancesDeletionManager, MIN_HEARTBEAT_ALLOWED);
        
        return Arrays.asList(cfgOrphanedAlarms, cfgItemOldServerInstances);
    }

    @Override
    public void execute(IDatabaseActionConfiguration conf) throws Exception {
        
        // New deleters are built on each run from the managers found in createConfigurationItems;
        // both fields are still null if that method has not run.
        ServerInstancesDeleter serverInstancesDeleter = new ServerInstancesDeleter(m_ServerInstancesDeletionManager, MIN_HEARTBEAT_ALLOWED);
        serverInstancesDeleter.execute(); //Execute before the Alarm-Deleter
        
        OrphanedAlarmDeleter alarmDeleter = new OrphanedAlarmDeleter(m_AlarmDeletionManager);
        alarmDeleter.execute();
    }

    @Override
    public String getDisplayName() {
        return Bundle.PurgeDatabase_DisplayName();
    }

    @Override
    public String getUniqueName() {
        return UNIQUE_NAME;
    }

    @Override
    public String getDescription() {
        return Bundle.PurgeDatabase_Description();
    }

    @Override
    public void setProject(Project project) {
        m_Project = project;
    }

    @Override
    public int getSortIndex() {
        return 2;
    }
}
