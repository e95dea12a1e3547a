/*
 * Periodically fetches recently created alarms for one project and tells listeners how many of
 * them are new. The reload framework calls reload, which claims a running flag and hands
 * reloadLongRunning to a project executor, so at most one fetch per handler is in flight; the flag
 * is cleared again in a finally block. Each run asks the alarm manager for alarms created within a
 * nanosecond window, counts those newer than the last update, and narrows the next window to one
 * hour back. It then stores the update time in module preferences and fires PROP_RELOADED.
 */
package de.telranix.pasw.alarm.project;

import de.telranix.pasw.alarm.api.IAlarmManager;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.project.api.IAlarmReloadedNotification;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import org.netbeans.api.project.Project;
import org.openide.util.NbPreferences;
import org.netbeans.spi.project.ProjectServiceProvider;

/**
 * Reload Handler fuer das regelmäßige Laden von Alarmen aus dem Backend.
 */
public class AlarmReloadHandler implements IReloadHandler, IAlarmReloadedNotification {

    private static final One2OneInstanceHelper<Project, AlarmReloadHandler> HELPER = new One2OneInstanceHelper<>();
    /**
     * Sixty days in nanoseconds: 60 * 86,400 s = 5,184,000 s, times 10^9 = 5.184e15 ns; all
     * factors are long literals, so the product is computed in long arithmetic.
     */
    private static final long NANOS_60_DAYS = 60L * 24L * 60L * 60L * 1000L * 1000L * 1000L;
    private static final long NANOS_5_MINS = 5L * 60L * 1000L * 1000L * 1000L;
    /**
     * The first query window reaches 60 days back; wall-clock milliseconds times 10^6 give the
     * same nanosecond scale as the query bounds below.
     */
    private long m_CreatedFrom = System.currentTimeMillis() * 1000L * 1000L - NANOS_60_DAYS;
    private final AtomicBoolean m_IsRunning = new AtomicBoolean(false);
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    private final Preferences m_Prefs;
    private final Project m_Project;
    /**
     * Key derived from the project directory name, e.g. a directory named Plant gives
     * Plant_LastAlarmUpdate.
     */
    private final String m_ProjectLastAlarmUpdateKey;
    private IProjectExecutorService m_ExecutorService;
    private long m_LastUpdate;

    private AlarmReloadHandler(final Project project) {
        m_Prefs = NbPreferences.forModule(AlarmReloadHandler.class);

        m_Project = project;
        m_ProjectLastAlarmUpdateKey = String.format("%s_LastAlarmUpdate", m_Project.getProjectDirectory().getName());

        // Defaults to zero when nothing is stored, so on the first run every fetched alarm counts
        // as new.
        m_LastUpdate = m_Prefs.getLong(m_ProjectLastAlarmUpdateKey, 0L);
    }

    /**
     * Registered as the factory for both services in this project type; the helper receives a
     * callback that builds the handler for the given project.
     */
    @ProjectServiceProvider(service = {IReloadHandler.class, IAlarmReloadedNotification.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static AlarmReloadHandler oneInstancePerProject(final Project project) {
        return HELPER.get(project, new Callable<AlarmReloadHandler>() {
            @Override
            public AlarmReloadHandler call() throws Exception {
                return new AlarmReloadHandler(project);
            }
        });
    }

    /**
     * Gibt das Zeitintervall zurueck, nachdem der Handler seine Arbeit neu
     * durchfuehren soll.<br>
     *
     * @return Minuten
     */
    @Override
    public int getPeriod() {
        return 1;
    }

    /**
     * Fordert den Handler auf seine Arbeit neu zu durchfuehren.<br>
     */
    @Override
    public void reload() {
        Logger.getLogger(AlarmReloadHandler.class.getName()).log(Level.FINE, "AlarmReloadHandler call");
        // Only the caller that switches the flag from false to true schedules work; overlapping
        // calls log a warning instead.
        final boolean isRunning = m_IsRunning.compareAndSet(false, true);
        if (isRunning) {
            // The executor is looked up on the first reload and then kept for later calls.
            if (m_ExecutorService == null) {
                final IProjectExecutorPool pool = m_Project.getLookup().lookup(IProjectExecutorPool.class);
                m_ExecutorService = pool.getExecutor(null);
            }

            m_ExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    reloadLongRunning();
                }
            });
        } else {
            Logger.getLogger(AlarmReloadHandler.class.getName()).log(Level.WARNING, "AlarmReloadHandler is already running");
        }
    }

    private void reloadLongRunning() {
        try {
            final IAlarmSystem as = m_Project.getLookup().lookup(IAlarmSystem.class);

            // Persistence used?
            if (as.isPersistenceAvailable()) {
                final IAlarmManager manAlarm = as.getLookup().lookup(IAlarmManager.class);
                final long now = System.currentTimeMillis() * 1000L * 1000L;

                try {
                    // The upper bound lies five minutes past now.
                    Collection<IAlarm> fetch = manAlarm.getCriteriaBuilder().andCreatedBetween(m_CreatedFrom, now + NANOS_5_MINS).fetcher().fetch();

                    // Get new alarms
                    int newAlarms = 0;
                    Iterator<IAlarm> iterator = fetch.iterator();
                    while (iterator.hasNext()) {
                        IAlarm next = iterator.next();
                        final long created = next.getCreated();
                        // Only alarms strictly newer than the previous run count, so alarms in the
                        // overlapping hour that were already seen are not counted again.
                        if (created > m_LastUpdate) {
                            newAlarms++;
                        }
                    }

                    // Next query starts one hour before now
                    m_CreatedFrom = now - 60L * 60L * 1000L * 1000L * 1000L;
                    m_LastUpdate = now;

                    // Persisting the time means that after a restart, alarms seen before are not
                    // reported as new.
                    m_Prefs.putLong(m_ProjectLastAlarmUpdateKey, m_LastUpdate);

                    // PropertyChangeSupport only fires when the old and new values differ, so with
                    // an old value of 0, no event is sent when zero new alarms were found.
                    m_PCS.firePropertyChange(AlarmReloadHandler.PROP_RELOADED, 0, newAlarms);
                } catch (CriteriaException ex) {
                    Logger.getLogger(AlarmReloadHandler.class.getName()).log(Level.SEVERE, "Error during reload", ex);
                }
            }
        } finally {
            // Clearing the flag in finally lets the next reload run even if this one threw or
            // skipped the fetch.
            m_IsRunning.set(false);
        }
    }

    /**
     * Gibt die Position im Handler Intervall zurueck, an der der Handler seine
     * Arbeit abschliessen soll.
     */
    @Override
    public int getPosition() {
        return 60 * 1000;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }
}
