/*
 * Registers one SQLite-backed persistence manager per alarm entity type in a database's lookup,
 * only for jandb databases whose alarm system runs on SQLite. addToInstanceContent creates the
 * managers and keeps them in fields. setServerId forwards a server id to those stored managers, so
 * it relies on addToInstanceContent having run first.
 */
package de.telranix.pasw.database.jandb.alarmmanagement.sqlite;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseLookupProviderFactory;
import de.telranix.pasw.database.jandb.Database;
import de.telranix.pasw.database.jandb.sqlite.JanDbToSqliteManager;
import de.telranix.pasw.database.sql.AbstractAlarmPersistenceManagerFactory;
import de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerLog;

import java.util.Optional;

import org.netbeans.api.project.Project;
import org.openide.util.lookup.InstanceContent;

/**
 * Creates the SQLite based alarm persistence managers for a database.
 */
public class AlarmPersistenceManagerFactorySQLite extends AbstractAlarmPersistenceManagerFactory<Database> {
    
    /**
     * Set only in addToInstanceContent and null until then.
     */
    private PersistenceManagerAlarm m_ManAlarm;
    private PersistenceManagerAlarmDetails m_ManAlarmDetails;
    private PersistenceManagerAlarmPlan m_ManAlarmPlan;
    private PersistenceManagerEmitterInstance m_ManEmitter;
    private PersistenceManagerEscalatorInstance m_ManEscalator;
    private PersistenceManagerLog m_ManLog;
    private PersistenceManagerActionInstance m_ManAction;

    //
    // Constructor, instance creation and initialization
    //

    private AlarmPersistenceManagerFactorySQLite(Database db, Optional<Project> optProject) {
        // Private, so instances come only from the nested Factory.
        super(db, optProject);
    }

    //
    // Abstract methods implementations
    //

    @Override
    protected void addToInstanceContent(InstanceContent instanceContent, Database db) {
        // Each manager gets its handlers from its own createConnectionHandlerRW and
        // createConnectionHandlerRO calls rather than sharing one pair.
        m_ManAction = new PersistenceManagerActionInstance(db.createConnectionHandlerRW(), db.createConnectionHandlerRO());
        instanceContent.add(m_ManAction);

        m_ManAlarm = new PersistenceManagerAlarm(db.createConnectionHandlerRW(), db.createConnectionHandlerRO());
        instanceContent.add(m_ManAlarm);

        m_ManAlarmDetails = new PersistenceManagerAlarmDetails(db.createConnectionHandlerRW(), db.createConnectionHandlerRO());
        instanceContent.add(m_ManAlarmDetails);

        m_ManAlarmPlan = new PersistenceManagerAlarmPlan(db.createConnectionHandlerRW(), db.createConnectionHandlerRO());
        instanceContent.add(m_ManAlarmPlan);

        m_ManEmitter = new PersistenceManagerEmitterInstance(db.createConnectionHandlerRW(), db.createConnectionHandlerRO());
        instanceContent.add(m_ManEmitter);

        m_ManEscalator = new PersistenceManagerEscalatorInstance(db.createConnectionHandlerRW(), db.createConnectionHandlerRO());
        instanceContent.add(m_ManEscalator);
        
        m_ManLog = new PersistenceManagerLog(db.createConnectionHandlerRW(), db.createConnectionHandlerRO());
        instanceContent.add(m_ManLog);
    }

    @Override
    protected void setServerId(String serverId) {
        // If this is called before addToInstanceContent, the first dereference here throws a
        // NullPointerException, because the fields are still null.
        m_ManAction.setServerId(serverId);
        m_ManAlarm.setServerId(serverId);
        m_ManAlarmDetails.setServerId(serverId);
        m_ManAlarmPlan.setServerId(serverId);
        m_ManEmitter.setServerId(serverId);
        m_ManEscalator.setServerId(serverId);
        m_ManLog.setServerId(serverId);
    }

    //
    // Provider
    //

    /**
     * Provides the factory only for jandb databases with SQLite active for the alarm system.
     */
    public static class Factory implements IDatabaseLookupProviderFactory {

        @Override
        public IDatabaseLookupProviderFactory.IDatabaseLookupProvider create(IDatabase db) {
	    // Stays null for any other database or when SQLite is not active for alarms, so no
	    // provider is created then.
	    AlarmPersistenceManagerFactorySQLite ret = null;

	    if (db instanceof Database && JanDbToSqliteManager.isSqliteActiveForAlarmSystem()) {
            	// A database lookup without a Project yields Optional.empty() instead of null.
            	Optional<Project> optProject = Optional.ofNullable(db.getLookup().lookup(Project.class)); 
                ret = new AlarmPersistenceManagerFactorySQLite((Database) db, optProject);
	    }

            return ret;
        }
    }
}
