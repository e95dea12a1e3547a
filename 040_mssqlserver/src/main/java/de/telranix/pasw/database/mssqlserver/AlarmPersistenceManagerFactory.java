/*
 * Supplies the alarm-management persistence managers for a SQL Server project database through a
 * NetBeans Lookup. The nested Factory checks whether a database qualifies and, if so, builds the
 * outer factory around it. addToInstanceContent creates seven managers, keeps each in a field and
 * adds it to the given InstanceContent. setServerId then passes one server id to every manager. It
 * reads the fields filled by addToInstanceContent, so it has to run after that method or it fails
 * with a NullPointerException.
 */
package de.telranix.pasw.database.mssqlserver;

import de.telranix.pasw.database.EDatabaseInstance;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseLookupProviderFactory;
import de.telranix.pasw.database.mssqlserver.alarmmanagement.PersistenceManagerActionInstance;
import de.telranix.pasw.database.mssqlserver.alarmmanagement.PersistenceManagerAlarm;
import de.telranix.pasw.database.mssqlserver.alarmmanagement.PersistenceManagerAlarmDetails;
import de.telranix.pasw.database.mssqlserver.alarmmanagement.PersistenceManagerAlarmPlan;
import de.telranix.pasw.database.mssqlserver.alarmmanagement.PersistenceManagerEmitterInstance;
import de.telranix.pasw.database.mssqlserver.alarmmanagement.PersistenceManagerEscalatorInstance;
import de.telranix.pasw.database.mssqlserver.alarmmanagement.PersistenceManagerLog;
import de.telranix.pasw.database.sql.AbstractAlarmPersistenceManagerFactory;

import org.netbeans.api.project.Project;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ServiceProvider;

public class AlarmPersistenceManagerFactory extends AbstractAlarmPersistenceManagerFactory<Database> {

    /**
     * The seven manager fields stay null until addToInstanceContent assigns them. They are kept
     * only so that setServerId can reach the same instances that were published.
     */
    private PersistenceManagerAlarm m_ManAlarm;
    private PersistenceManagerAlarmDetails m_ManAlarmDetails;
    private PersistenceManagerAlarmPlan m_ManAlarmPlan;
    private PersistenceManagerEmitterInstance m_ManEmitter;
    private PersistenceManagerEscalatorInstance m_ManEscalator;
    private PersistenceManagerLog m_ManLog;
    private PersistenceManagerActionInstance m_ManAction;

    /**
     * Registers Factory as an IDatabaseLookupProviderFactory service so that lookups can discover
     * it. The registration creates it through this public static class and its implicit
     * no-argument constructor.
     */
    @ServiceProvider(service = IDatabaseLookupProviderFactory.class)
    public static class Factory implements IDatabaseLookupProviderFactory{

        @Override
        public IDatabaseLookupProviderFactory.IDatabaseLookupProvider create(IDatabase db) {
            // Stays null, so no provider is returned, when the database is not this SQL Server
            // Database or when its lookup holds no Project. Azure SQL (a subclass) has its own
            // factory.
            AlarmPersistenceManagerFactory fact = null;
            // The instanceof test guards the cast below. The type test also rejects Database
            // subclasses that report a different EDatabaseInstance.
            if(db instanceof Database && db.getDatabaseType() == EDatabaseInstance.MSSQLServer){
                if(db.getLookup().lookup(Project.class) != null){
                    fact = new AlarmPersistenceManagerFactory((Database)db);
                }
            }
            return fact;
        }

    }

    /**
     * Instances are only created through Factory.create (or a subclass's factory).
     */
    protected AlarmPersistenceManagerFactory(Database db) {
        super(db);
    }

    @Override
    protected void addToInstanceContent(InstanceContent instanceContent, Database db) {
        // Each manager gets handlers from two fresh calls, so no two managers share a handler
        // object. All of these handlers draw from the Database's fast pool, which exists only
        // after setConfiguration has run.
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
        // Uses the same manager order as addToInstanceContent and makes no null checks.
        m_ManAction.setServerId(serverId);
        m_ManAlarm.setServerId(serverId);
        m_ManAlarmDetails.setServerId(serverId);
        m_ManAlarmPlan.setServerId(serverId);
        m_ManEmitter.setServerId(serverId);
        m_ManEscalator.setServerId(serverId);
        m_ManLog.setServerId(serverId);
    }
}
