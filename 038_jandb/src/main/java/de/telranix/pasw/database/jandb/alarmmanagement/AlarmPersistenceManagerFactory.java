/*
 * Supplies a jandb database with its alarm management persistence managers through a lookup. The
 * nested Factory builds a provider only for a jandb Database whose lookup holds a Project. After
 * configuration, the provider creates seven persistence managers. Each has its own subfolder under
 * alarm_management, and all share one entity cache. They are published in an InstanceContent that
 * every lookup returned by create sees. A lookup listener waits until the project has exactly one
 * ServerData, then hands its server id to all seven managers once.
 */
package de.telranix.pasw.database.jandb.alarmmanagement;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseLookupProviderFactory;
import de.telranix.pasw.database.base.alarmmanagement.AlarmSystemEntityCache;
import de.telranix.pasw.database.jandb.Database;
import de.telranix.pasw.database.server.ServerData;

import java.io.IOException;
import java.nio.file.Path;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ServiceProvider;

/**
 * Provides the alarm management persistence managers of a jandb database.
 */
public class AlarmPersistenceManagerFactory implements IDatabaseLookupProviderFactory.IDatabaseLookupProvider {
    
    /**
     * Each PATH constant names one manager's subfolder below the alarm_management folder of the
     * database.
     */
    public final static String PATH_ACTIONS = "actions";
    
    public final static String PATH_ALARMS = "alarms";
    
    public final static String PATH_ALARM_DETAILS = "alarm_details";
    
    public final static String PATH_ALARM_PLANS = "alarm_plans";
    
    public final static String PATH_EMITTERS = "emitters";
    
    public final static String PATH_ESCALATORS = "escalators";
    
    public final static String PATH_LOGS = "logs";
    
    /**
     * Filled in afterSetConfiguration; lookups made by create before then are empty but show the
     * managers once they are added.
     */
    final private InstanceContent m_InstanceContent = new InstanceContent();
    
    final private Database m_Database;
    
    /**
     * Keeps a strong reference to the ServerData result, since a NetBeans Lookup.Result that is
     * garbage-collected stops delivering events to its listener.
     */
    private Lookup.Result<ServerData> m_LookupResult;
    
    /**
     * Private, so instances come only from the nested Factory.
     */
    private AlarmPersistenceManagerFactory(Database db) {
        m_Database = db;
    }
    
    @Override
    public Lookup create() {
        // Every call returns a new lookup over the same content, so all of them show the same
        // managers.
        return new AbstractLookup(m_InstanceContent);
    }
    
    @Override
    public void afterSetConfiguration() {
        try {
            final Project p = m_Database.getLookup().lookup(Project.class);
            // Assumes the Factory check passed, so p is not null here.
            final Path basePath = m_Database.getDBPath().resolve("alarm_management");

            // The result of mkdirs is ignored; the directory may already exist.
            basePath.toFile().mkdirs();

            // One cache is shared by all seven managers, so they work on the same cached alarm
            // entities.
            final AlarmSystemEntityCache cache = new AlarmSystemEntityCache();

            // If a manager constructor throws IOException, the managers added so far stay in the
            // content and the listener below is never registered.
            final PersistenceManagerActionInstance manAction = new PersistenceManagerActionInstance(basePath.resolve(PATH_ACTIONS), cache);
            m_InstanceContent.add(manAction);
            final PersistenceManagerAlarm manAlarm = new PersistenceManagerAlarm(basePath.resolve(PATH_ALARMS), cache);
            m_InstanceContent.add(manAlarm);
            final PersistenceManagerAlarmDetails manAlarmDetails = new PersistenceManagerAlarmDetails(basePath.resolve(PATH_ALARM_DETAILS), cache);
            m_InstanceContent.add(manAlarmDetails);
            final PersistenceManagerAlarmPlan manAlarmPlan = new PersistenceManagerAlarmPlan(basePath.resolve(PATH_ALARM_PLANS), cache);
            m_InstanceContent.add(manAlarmPlan);
            final PersistenceManagerEmitterInstance manEmitter = new PersistenceManagerEmitterInstance(basePath.resolve(PATH_EMITTERS), cache);
            m_InstanceContent.add(manEmitter);
            final PersistenceManagerEscalatorInstance manEscalator = new PersistenceManagerEscalatorInstance(basePath.resolve(PATH_ESCALATORS), cache);
            m_InstanceContent.add(manEscalator);
            final PersistenceManagerLog manLog = new PersistenceManagerLog(basePath.resolve(PATH_LOGS), cache);
            m_InstanceContent.add(manLog);
            
            
            // Watches the project's lookup rather than the database's, because ServerData is
            // looked up there.
            final Lookup.Result<ServerData> lookupResult = p.getLookup().lookupResult(ServerData.class);
            // passes the server id to all managers once the server data is available
            LookupListener lookupListener = new LookupListener() {
                
                @Override
                public void resultChanged(LookupEvent ev) {
                    // Acts only when exactly one ServerData is present; with none or more than one
                    // it keeps waiting.
                    if (lookupResult.allInstances().size() == 1) {
                        // Removed first, so the server id is passed at most once even if the
                        // result changes again.
                        lookupResult.removeLookupListener(this);
                        
                        ServerData sd = p.getLookup().lookup(ServerData.class);
                        String serverId = String.valueOf(sd.getServerId());
                        
                        manAction.setServerId(serverId);
                        manAlarm.setServerId(serverId);
                        manAlarmDetails.setServerId(serverId);
                        manAlarmPlan.setServerId(serverId);
                        manEmitter.setServerId(serverId);
                        manEscalator.setServerId(serverId);
                        manLog.setServerId(serverId);
                    }
                }
            };
            lookupResult.addLookupListener(lookupListener);
            m_LookupResult = lookupResult;
            // Called directly once after registering, so ServerData that was already present is
            // handled without waiting for a change event.
            lookupListener.resultChanged(null);
        }
        catch (IOException ex) {
            // Errors are logged, not thrown, so configuration goes on without the alarm managers
            // being fully set up.
            Logger.getLogger(AlarmPersistenceManagerFactory.class.getName()).log(Level.SEVERE, "Error initializing PersistenceManagers", ex);
        }
    }
    
    /**
     * The provider Factory.
     */
    @ServiceProvider(service = IDatabaseLookupProviderFactory.class)
    public static class Factory implements IDatabaseLookupProviderFactory {
        
        /**
         * Returns null for a database that is not jandb, or whose lookup has no Project, so no
         * alarm managers are provided for it.
         */
        @Override
        public IDatabaseLookupProviderFactory.IDatabaseLookupProvider create(IDatabase db) {
            IDatabaseLookupProviderFactory.IDatabaseLookupProvider ret;
            
            if (db instanceof Database) {
                if (db.getLookup().lookup(Project.class) != null) {
                    ret = new AlarmPersistenceManagerFactory((Database) db);
                }
                else {
                    ret = null;
                }
            }
            else {
                ret = null;
            }
            
            return ret;
        }
    }
}
