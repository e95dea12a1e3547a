/*
 * Creates the seven alarm-management persistence managers for a Derby database and publishes each
 * one into a NetBeans InstanceContent, so they can be found by lookup. addToInstanceContent builds
 * every manager with its own newly created read-write and read-only connection handler pair and
 * keeps it in a field. setServerId then passes one server id to all seven managers through those
 * fields. Because setServerId reads the fields, it must run after addToInstanceContent, or its
 * first call hits a null field. The nested Factory is the registered entry point that decides
 * whether this factory applies to a given database.
 */
package de.telranix.pasw.database.derby;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseLookupProviderFactory;
import de.telranix.pasw.database.derby.alarmmanagement.PersistenceManagerAlarm;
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

public class AlarmPersistenceManagerFactory extends AbstractAlarmPersistenceManagerFactory<Database> {

    private PersistenceManagerAlarm               m_ManAlarm;
    private PersistenceManagerAlarmDetails        m_ManAlarmDetails;
    private PersistenceManagerAlarmPlan           m_ManAlarmPlan;
    private PersistenceManagerEmitterInstance     m_ManEmitter;
    private PersistenceManagerEscalatorInstance   m_ManEscalator;
    private PersistenceManagerLog                 m_ManLog;
    private PersistenceManagerActionInstance      m_ManAction;

    /**
     * Private, so instances come only from the nested Factory, which has already checked the
     * database type and project.
     */
    private AlarmPersistenceManagerFactory(Database database) {
        super(database);
    }


    @Override
    protected void addToInstanceContent(InstanceContent instanceContent, Database database) {
        // Each manager gets separate handler objects, but in the Derby Database they all wrap the
        // same connection pool, so that pool must already be set when this runs.
        m_ManAction = new PersistenceManagerActionInstance(database.createConnectionHandlerRW(), database.createConnectionHandlerRO());
        instanceContent.add(m_ManAction);

        m_ManAlarm = new PersistenceManagerAlarm(database.createConnectionHandlerRW(), database.createConnectionHandlerRO());
        instanceContent.add(m_ManAlarm);

        m_ManAlarmDetails = new PersistenceManagerAlarmDetails(database.createConnectionHandlerRW(), database.createConnectionHandlerRO());
        instanceContent.add(m_ManAlarmDetails);

        m_ManAlarmPlan = new PersistenceManagerAlarmPlan(database.createConnectionHandlerRW(), database.createConnectionHandlerRO());
        instanceContent.add(m_ManAlarmPlan);

        m_ManEmitter = new PersistenceManagerEmitterInstance(database.createConnectionHandlerRW(), database.createConnectionHandlerRO());
        instanceContent.add(m_ManEmitter);

        m_ManEscalator = new PersistenceManagerEscalatorInstance(database.createConnectionHandlerRW(), database.createConnectionHandlerRO());
        instanceContent.add(m_ManEscalator);

        m_ManLog = new PersistenceManagerLog(database.createConnectionHandlerRW(), database.createConnectionHandlerRO());
        instanceContent.add(m_ManLog);
    }

    /**
     * Relies on every field having been assigned in addToInstanceContent.
     */
    @Override
    protected void setServerId(String serverId) {
        m_ManAction.setServerId(serverId);
        m_ManAlarm.setServerId(serverId);
        m_ManAlarmDetails.setServerId(serverId);
        m_ManAlarmPlan.setServerId(serverId);
        m_ManEmitter.setServerId(serverId);
        m_ManEscalator.setServerId(serverId);
        m_ManLog.setServerId(serverId);
    }

    @ServiceProvider(service = IDatabaseLookupProviderFactory.class)
    public static class Factory implements IDatabaseLookupProviderFactory {

        @Override
        public IDatabaseLookupProvider create(IDatabase database) {
            // Stays null, meaning this module offers no provider, unless the database is this
            // module's Derby Database and its lookup holds a Project. A Derby database without a
            // project therefore yields null.
            AlarmPersistenceManagerFactory factory = null;
            if (database instanceof Database) {
                Project project = database.getLookup().lookup(Project.class);
                if (project != null) {
                    factory = new AlarmPersistenceManagerFactory((Database) database);
                }
            }
            return factory;
        }
    }
}
