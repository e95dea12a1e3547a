package de.telranix.pasw.scheduling.tools;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.autosync.xml.SchedulesDocument;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.xmlbeans.XmlException;
import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.RequestProcessor;

/**
 * Configuration class für Zeitpläne.
 *
 */
public class TimePlanConfig implements ITimePlanConfig {

    private static final Logger LOG = Logger.getLogger(TimePlanConfig.class.getName());
    private final Object m_DocumentLock = new Object();
    private SchedulesDocument m_Document = null;
    private String m_LastDoc = null;
    private final PropertyChangeSupport m_ChangeSupport = new PropertyChangeSupport(this);
    private final Project m_Project;

    /**
     * Constructor
     *
     * @param project The Project itself, from which the database is accessed.
     */
    public TimePlanConfig(Project project) {
        m_Project = project;
    }

    /**
     * Initiale methode
     */
    public void init() {
        // Failures are logged, not thrown, and the document stays as it was before the call.
        try {
            reloadTimePlans();
        } catch (Exception ex) {
            LOG.log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public Project getProject() {
        return m_Project;
    }

    /**
     * return Datenbank das eigene Projekt ist
     */
    private IDatabase getDataBase() {
        IDatabaseManager databasemgr = m_Project.getLookup().lookup(IDatabaseManager.class);
        return databasemgr.getLookup().lookup(IDatabase.class);
    }

    /**
     * Zeitpläne von der Datenbank abholen und den Zeitplan aktualisieren.
     *
     * @throws StorageException Fehler beim Zugriff auf die Datenbank.
     */
    private void reloadTimePlans() throws StorageException {

        Runnable eventListenerRun = null;
        // The plugin and key names must match those written in saveSchedules.
        IPluginConfiguration pluginConfig = getDataBase().getPluginConfiguration("Telranix.TimePlanPlugin");
        String timeplans = pluginConfig.getConfiguration("timeplans");
        try {

            if (timeplans == null) {
                int oldSchedCount = 0;
                // keine Konfiguration vorhanden, lege neue an.
                synchronized (m_DocumentLock) {
                    if (m_Document!=null)
                        oldSchedCount = m_Document.getSchedules().getScheduleArray().length;
                    // With no stored configuration, m_LastDoc is cleared. A later saveSchedules
                    // then has no baseline and reports every schedule as added.
                    m_LastDoc = null;
                    m_Document = SchedulesDocument.Factory.newInstance();
                    m_Document.addNewSchedules();
                }
                // The summary event fires only when schedules existed before. Going from no
                // document, or an empty one, to empty stays silent.
                if (oldSchedCount!=0)
                    m_ChangeSupport.firePropertyChange("TimePlanConfig.Schedules", 0, 1);
            } else {
                // prüfe ob in der Konfiguration andere strings in
                // timeplans stehen.
                synchronized (m_DocumentLock) {
                    // m_LastDoc holds the exact XML text last loaded or saved. Identical text
                    // skips parsing and fires no events. While it is null, the first non-null
                    // configuration is always parsed.
                    if (!timeplans.equals(m_LastDoc)) {
                        // ok etwas hat sich veraendert
                        SchedulesDocument newDoc =  SchedulesDocument.Factory.parse(timeplans);
                        // in XMLBEAN Objekte überführen.

                        // prüft, welche schedule geändert wurden.
                        eventListenerRun = compareTwoDocuments(m_Document, newDoc);
                        // und speichern.
                        m_Document = newDoc;
                        // This is stored only after a successful parse. On an XmlException both
                        // m_Document and m_LastDoc keep their previous values, and the same text
                        // is parsed again on the next reload.
                        m_LastDoc = timeplans;
                    }
                }
            }
        } catch (XmlException ex) {
            // No events fire on a parse error, because eventListenerRun is still null.
            LOG.log(Level.SEVERE, null, ex);
        }
        // Event listen aufrufen, außerhalb des locks.
        if (eventListenerRun != null) {
            // Listeners run after m_DocumentLock is released, so the lock is not held while
            // listener code runs.
            eventListenerRun.run();
        }
    }

    /**
     * Compare timeplans.
     *
     * @param a
     * @param b
     * @return true if both schedules are equal.
     */
    private static boolean compareSchedule(Schedule a, Schedule b) {
        // Returns true only when minute, minute repeat, name, hours, month days and weekdays all
        // match. A null on either side counts as different.
        if (a == null) {
            return false;
        } else if (b == null) // no new available.
        {
            return false;
        } else if (a.getMinuteRepeat() != b.getMinuteRepeat()) {
            return false;
        } else if (a.getMinute() != b.getMinute()) {
            return false;
        } else if (a.getName() != null && !a.getName().equals(b.getName())) {
            return false;
        } else if (!Arrays.equals(a.getHoursArray(), b.getHoursArray())) {
            return false;
        } else if (!Arrays.equals(a.getMonthdaysArray(), b.getMonthdaysArray())) {
            return false;
        } else if (!Arrays.equals(a.getWeekdaysArray(), b.getWeekdaysArray())) {
            return false;
        } else {
            return true; // they're equal.
        }
    }

    /**
     * Compare two documents.
     *
     * @param older Possible older document.
     * @param newers Newer schedules documents.
     * @return Runnable that fires the change events.
     */
    private Runnable compareTwoDocuments(SchedulesDocument older, SchedulesDocument newers) {
        List<String> addedList = new ArrayList<String>(10);
        List<String> changedList = new ArrayList<String>(10);
        List<String> deletedList = new ArrayList<String>(10);
        // compare
        if (older != null) {
            // build potentially deleted oldSchedules.
            Schedule[] olderSchedules = older.getSchedules().getScheduleArray();
            // all could be potentially deleted, if they're not in the new document.
            // so deleted list will be reduced in the next step.
            for (Schedule oldSchedule : olderSchedules) {
                // Every old name starts out as deleted. Names found again in the new document are
                // removed below, so whatever remains was really deleted.
                deletedList.add(oldSchedule.getName());
            }
            
            for (Schedule newerSched : newers.getSchedules().getScheduleArray()) {
                // Schedules are matched by name only, case-sensitively, so a renamed schedule
                // shows up as one deleted and one added. For example, old {A, B} and new {B, C}
                // give deleted [A] and added [C]. B is changed only if its fields differ.
                Schedule oldCorresponding = findSchedule(olderSchedules, newerSched.getName());
                if (oldCorresponding != null) {
                    if (deletedList.remove(oldCorresponding.getName())) {
                        // still present, so not deleted.
                    } else {
                        // remove() takes out one occurrence, so this is reached when a name occurs
                        // more often in the new document than in the old one.
                        LOG.log(Level.SEVERE, "Failed to update list ''{0}'' not found.", oldCorresponding.getName());
                    }
                    // vergleiche zwei Schedules miteinander.
                    if (compareSchedule(oldCorresponding, newerSched) == false) {
                        changedList.add(newerSched.getName());
                    }
                } else {
                    addedList.add(newerSched.getName());
                }
            }
        } else {
            for (Schedule newerSched : newers.getSchedules().getScheduleArray()) {
                addedList.add(newerSched.getName());
            }
        }
        LOG.log(Level.INFO, String.format("Timeplans change event, %d new, %d changed, %d deleted (%d total)",
            addedList.size(), changedList.size(), deletedList.size(), newers.getSchedules().sizeOfScheduleArray()));
        RequestProcessor.getDefault();
        // The events are returned as a Runnable rather than fired here, so callers can run them
        // after releasing m_DocumentLock. The three lists are captured by the lambda.
        return () -> {
                // Listeners get removals first, then changes, then additions, and finally one
                // summary event. Old value 0 never equals the new value, so each event is
                // delivered.
                for (String schedule : deletedList) {
                    m_ChangeSupport.firePropertyChange("TimePlanConfig.Schedule.Removed", 0, schedule);
                }
                for (String schedule : changedList) {
                    m_ChangeSupport.firePropertyChange("TimePlanConfig.Schedule.Changed", 0, schedule);
                }
                for (String schedule : addedList) {
                    m_ChangeSupport.firePropertyChange("TimePlanConfig.Schedule.Added", 0, schedule);
                }
                // The summary event is sent only when at least one list is non-empty.
                if (!addedList.isEmpty() | !changedList.isEmpty() | !deletedList.isEmpty() ) 
                    m_ChangeSupport.firePropertyChange("TimePlanConfig.Schedules", 0, 1);                
        };
    }

    @Override
    public Schedule[] getSchedules() {
        synchronized (m_DocumentLock) {
            return m_Document.getSchedules().getScheduleArray();
        }

    }

    @Override
    public void removeSchedule(int pos) {
        synchronized (m_DocumentLock) {
            m_Document.getSchedules().removeSchedule(pos);
        }
        m_ChangeSupport.firePropertyChange("TimePlanConfig.Schedules", 0, 1);
    }

    @Override
    public Schedule addSchedule() {
        Schedule result;
        synchronized (m_DocumentLock) {
            result = m_Document.getSchedules().addNewSchedule();
        }
        m_ChangeSupport.firePropertyChange("TimePlanConfig.Schedules", 0, 1);
        return result;
    }

    /**
     * Methode speichert die Zeitpläne zurück in die Datenbank.
     *
     * @throws java.io.IOException
     */
    @Override
    public void saveSchedules() throws IOException, NotLicensedException {
        StringWriter stringWriter = null;
        SchedulesDocument origDoc = null;
        Runnable eventListenerRun = null;
        synchronized (m_DocumentLock) {
            try {
                // The last stored text is parsed again as the baseline for comparison. With no
                // baseline, every current schedule counts as added.
                origDoc = m_LastDoc != null ? SchedulesDocument.Factory.parse(m_LastDoc) : null;
                // If the baseline does not parse, the save still goes ahead but no events fire.
                eventListenerRun = compareTwoDocuments(origDoc, m_Document);
            } catch (XmlException ex) {
                Exceptions.printStackTrace(ex);
            }
            stringWriter = new StringWriter();
            m_Document.save(stringWriter);
            // This is set before writing to the database, so a reload that reads back the same
            // text sees no change and does not fire the events twice.
            m_LastDoc = stringWriter.toString();
        }
        if (stringWriter != null) {
            IPluginConfiguration pluginConfig = getDataBase().getPluginConfiguration("Telranix.TimePlanPlugin");
            pluginConfig.writeConfiguration("timeplans", stringWriter.toString());
        } else {
            LOG.log(Level.SEVERE, "TimePlan XML Error");
        }
        // event listener aufrufen.
        if (eventListenerRun != null) {
            eventListenerRun.run();
        }
    }

    /**
     * Entferne dem Property Change Listener.
     *
     * @param propertyName Name der Eigenschaft
     * @param listener Listener
     */
    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_ChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Entferne dem Property Change Listener.
     *
     * @param listener Der Listener, der entfernt werden soll.
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        synchronized (m_ChangeSupport) {
            m_ChangeSupport.removePropertyChangeListener(listener);
        }
    }

    /**
     * Füge einen PropertyChangeListener hinzu.
     *
     * @param propertyName Name der Eigenschaft
     * @param listener Binde den Listener an 'propertyName'.
     */
    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_ChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * Füge einen PropertyChangeListener hinzu.
     *
     * @param listener Listener
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_ChangeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void changedSchedule(Schedule schedule) {
        // A null old value means this event is always delivered.
        m_ChangeSupport.firePropertyChange("TimePlanConfig.Schedule.Changed", null, schedule.getName());
    }

    @Override
    public Schedule findSchedule(String schedulename) {
        // getSchedules takes the lock; the search then runs on the returned array outside it.
        return findSchedule(getSchedules(), schedulename);
    }

    /**
     * Schedule mittels Namen suchen.
     *
     * @param x Liste von schedules.
     * @param schedulename Name des gesuchten Schedules (case-sensitive)
     * @return der gefundene Schedule oder null.
     */
    private static Schedule findSchedule(Schedule[] x, String schedulename) {
        Schedule result = null;

        for (Schedule schedule : x) {
            // Only an exact, case-sensitive match counts, and the first match wins.
            if (schedule.getName().equals(schedulename)) {
                result = schedule;
                break;
            }
        }

        return result;
    }

    @Override
    public void reloadTimeplans() {
        try {
            reloadTimePlans();
        } catch (Exception ex) {
            LOG.log(Level.SEVERE, null, ex);
        }
    }
}
