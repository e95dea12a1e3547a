/*
 * Builds the seven alarm-management persistence managers for a MySQL-backed project and registers
 * them in a lookup's instance content. The nested Factory is a service provider: given a database,
 * it returns a new instance only for a MySQL Database whose lookup holds a Project, and null
 * otherwise. The base class receives the database through the constructor. addToInstanceContent
 * then creates and registers the managers, and setServerId forwards one server id to all of them,
 * so setServerId depends on addToInstanceContent having run first.
 */
package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseLookupProviderFactory;
import de.telranix.pasw.database.mysql.alarmmangement.PersistenceManagerAlarm;
import de.telranix.pasw.database.sql.AbstractAlarmPersistenceManagerFactory;
import de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerActionInstance;
import de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerAlarmDetails;
import de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerAlarmPlan;
import de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerEmitterInstance;
import de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerEscalatorInstance;
import de.telranix.pasw.database.sql.alarmmanagement.PersistenceManagerLog;

import org.netbeans.api.project.Project;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ServiceProvider;

/**
 * Erstellet spezielle SQL-Manager für die Datenbank-Implementierung.
 *
 * @see AbstractAlarmPersistenceManagerFactory
 */
public class AlarmPersistenceManagerFactory extends AbstractAlarmPersistenceManagerFactory<Database> {

    /**
     * Set by addToInstanceContent and null before it; kept so setServerId can reach each
     * registered manager.
     */
    private PersistenceManagerAlarm m_ManAlarm;
    private PersistenceManagerAlarmDetails m_ManAlarmDetails;
    private PersistenceManagerAlarmPlan m_ManAlarmPlan;
    private PersistenceManagerEmitterInstance m_ManEmitter;
    private PersistenceManagerEscalatorInstance m_ManEscalator;
    private PersistenceManagerLog m_ManLog;
    private PersistenceManagerActionInstance m_ManAction;

    /**
     * Private, so instances come only from the nested Factory, which checks the database type and
     * project first.
     */
    private AlarmPersistenceManagerFactory(Database database) {
        super(database);
    }

    @Override
    protected void addToInstanceContent(InstanceContent content, Database database) {
        // Each manager gets its own new read-write and read-only ConnectionHandler; in Database
        // both kinds wrap the same fast pool and differ only by their read-write flag.
        m_ManAction = new PersistenceManagerActionInstance(database.createConnectionHandlerRW(), database.createConnectionHandlerRO());
        content.add(m_ManAction);
        m_ManAlarm = new PersistenceManagerAlarm(database.createConnectionHandlerRW(), database.createConnectionHandlerRO());
        content.add(m_ManAlarm);
        m_ManAlarmDetails = new PersistenceManagerAlarmDetails(database.createConnectionHandlerRW(), database.createConnectionHandlerRO());
        content.add(m_ManAlarmDetails);
        m_ManAlarmPlan = new PersistenceManagerAlarmPlan(database.createConnectionHandlerRW(), database.createConnectionHandlerRO());
        content.add(m_ManAlarmPlan);
        m_ManEmitter = new PersistenceManagerEmitterInstance(database.createConnectionHandlerRW(), database.createConnectionHandlerRO());
        content.add(m_ManEmitter);
        m_ManEscalator = new PersistenceManagerEscalatorInstance(database.createConnectionHandlerRW(), database.createConnectionHandlerRO());
        content.add(m_ManEscalator);
        m_ManLog = new PersistenceManagerLog(database.createConnectionHandlerRW(), database.createConnectionHandlerRO());
        content.add(m_ManLog);
    }

    @Override
    protected void setServerId(String serverId) {

        // Throws NullPointerException if called before addToInstanceContent, since every field is
        // still null then.
        m_ManAction.setServerId(serverId);
        m_ManAlarm.setServerId(serverId);
        m_ManAlarmDetails.setServerId(serverId);
        m_ManAlarmPlan.setServerId(serverId);
        m_ManEmitter.setServerId(serverId);
        m_ManEscalator.setServerId(serverId);
        m_ManLog.setServerId(serverId);
    }

    /**
     * Factory to create <b>SQL</b> {@link AlarmPersistenceManagerFactory}
     */
    @ServiceProvider(service = IDatabaseLookupProviderFactory.class)
    public static class Factory implements IDatabaseLookupProviderFactory {

        @Override
        public IDatabaseLookupProviderFactory.IDatabaseLookupProvider create(IDatabase db) {
            AlarmPersistenceManagerFactory factory = null;
            // Any other IDatabase implementation, or a Database without a Project in its lookup,
            // leaves factory null; casting null succeeds, so the method then returns null.
            if (db instanceof Database) {
                // find project
                if (db.getLookup().lookup(Project.class) != null) {
                    factory = new AlarmPersistenceManagerFactory((Database) db);
                }
            }
            return (IDatabaseLookupProviderFactory.IDatabaseLookupProvider) factory;
        }
    }
}
