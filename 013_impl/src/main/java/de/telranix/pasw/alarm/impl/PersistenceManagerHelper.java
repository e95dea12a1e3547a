/*
 * Finds persistence managers for an alarm system by walking lookups from the system's Project to
 * its IDatabaseManager, then to its IDatabase, and then asking the database lookup for the
 * requested manager type. Typed wrappers exist for each manager kind.
 * areAllPersistenceManagersLoaded probes all of them to report whether the database offers every
 * one.
 */
package de.telranix.pasw.alarm.impl;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.manager.IPersistenceManagerActionInstance;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarm;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmDetails;
import de.telranix.pasw.alarm.manager.IPersistenceManagerAlarmPlan;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEmitterInstance;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEscalatorInstance;
import de.telranix.pasw.alarm.manager.IPersistenceManagerLog;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

public class PersistenceManagerHelper {

    /**
     * The private constructor means the class holds only static helpers and is never instantiated.
     */
    private PersistenceManagerHelper() {}
    
    /**
     * Only the final lookup is null-checked; a missing manager of type clazz raises
     * IllegalStateException naming the class. The chain is walked anew on each call and nothing is
     * cached.
     */
    private static <T> T getPersistenceManager(IAlarmSystem as,Class<T> clazz) {
        Project p = as.getLookup().lookup(Project.class);
        IDatabaseManager dbMgr = p.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);

        T lookup = db.getLookup().lookup(clazz);
        if (lookup == null) {
            throw new IllegalStateException("Could not find class " + clazz.getName() + " in db lookup");
        }
        return lookup;
    }
    
    public static IPersistenceManagerAlarm getPersistenceManagerAlarm(IAlarmSystem as) {
        return getPersistenceManager(as, IPersistenceManagerAlarm.class);
    }

    public static IPersistenceManagerAlarmPlan getPersistenceManagerAlarmPlan(IAlarmSystem as) {
        return getPersistenceManager(as, IPersistenceManagerAlarmPlan.class);
    }

    public static IPersistenceManagerAlarmDetails getPersistenceManagerAlarmDetails(IAlarmSystem as) {
        return getPersistenceManager(as, IPersistenceManagerAlarmDetails.class);
    }

    public static IPersistenceManagerActionInstance getPersistenceManagerActionInstance(IAlarmSystem as) {
        return getPersistenceManager(as, IPersistenceManagerActionInstance.class);
    }
    
    public static IPersistenceManagerEscalatorInstance getPersistenceManagerEscalatorInstance(IAlarmSystem as) {
        return getPersistenceManager(as, IPersistenceManagerEscalatorInstance.class);
    }    

    public static IPersistenceManagerEmitterInstance getPersistenceManagerEmitterInstance(IAlarmSystem as) {
        return getPersistenceManager(as, IPersistenceManagerEmitterInstance.class);
    }    

        public static IPersistenceManagerLog getPersistenceManagerLog(IAlarmSystem as) {
        return getPersistenceManager(as, IPersistenceManagerLog.class);
    }
    
    /**
     * Probes the seven managers in order and stops at the first missing one; that
     * IllegalStateException is logged at FINE and turned into false. For example, if only the log
     * manager is absent, the first six lookups succeed and the seventh makes the result false. The
     * returned managers are discarded, since only their presence matters.
     */
    public static boolean areAllPersistenceManagersLoaded(IAlarmSystem as) {
        boolean ret = true;
        try {
            getPersistenceManagerAlarm(as);
            getPersistenceManagerAlarmPlan(as);
            getPersistenceManagerAlarmDetails(as);
            getPersistenceManagerActionInstance(as);
            getPersistenceManagerEscalatorInstance(as);
            getPersistenceManagerEmitterInstance(as);
            getPersistenceManagerLog(as);
        } catch ( IllegalStateException ex ){
            Logger.getLogger(PersistenceManagerHelper.class.getName()).log(Level.FINE, "Failed to load all persistence managers", ex);
            ret = false;
        }
        return ret;        
    }
}
