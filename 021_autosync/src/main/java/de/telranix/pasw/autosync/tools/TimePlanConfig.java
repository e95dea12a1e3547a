/*
 * Holds the time-plan schedules as an XMLBeans schedules document. The document is read from, and
 * written back to, the "timeplans" entry of the plugin configuration in the project database. The
 * constructor loads it once, and getSchedules, addSchedule and removeSchedule then work only on
 * the in-memory document until saveSchedules serialises it back. Each change notifies
 * property-change listeners under SCHEDULES_PROPERTY.
 */
package de.telranix.pasw.autosync.tools;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.autosync.xml.SchedulesDocument;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.xmlbeans.XmlException;

/**
 * Class for saving and loading the time plans.
 */
public class TimePlanConfig {

    /**
     * Property name fired when the schedules change.
     */
    public static final String SCHEDULES_PROPERTY = "TimePlanConfig.Schedules";

    private final PropertyChangeSupport m_ChangeSupport;

    private final Project m_Project;

    /**
     * Stays null if the stored XML cannot be parsed.
     */
    private SchedulesDocument m_Document = null;

    /**
     * Creates a new instance of TimePlanConfig
     */
    public TimePlanConfig(Project project) {
        // Created before loading because loadTimePlans fires an event through it; no listener can
        // be registered yet at that point.
        m_ChangeSupport = new PropertyChangeSupport(this);
        m_Project = project;
        try {
            loadTimePlans();
        } catch (StorageException ex) {
            Logger.getLogger(TimePlanConfig.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public Project getProject() {
        return m_Project;
    }

    private void loadTimePlans() throws StorageException {
        String xml = m_Project.getDatabase().getPluginConfiguration("Telranix.TimePlanPlugin").getConfiguration("timeplans");
        try {
            // With no stored configuration, a new document with an empty schedules element is
            // created, so later calls find a container to work on.
            if (xml == null) {
                m_Document = SchedulesDocument.Factory.newInstance();
                m_Document.addNewSchedules();
            } else {
                m_Document = SchedulesDocument.Factory.parse(xml);

            }
            // The old value 0 and the new value 1 differ, so PropertyChangeSupport always delivers
            // the event; equal values would suppress it.
            m_ChangeSupport.firePropertyChange(SCHEDULES_PROPERTY, 0, 1);

        } catch (XmlException ex) {
            Logger.getLogger(TimePlanConfig.class.getName()).log(Level.SEVERE, null, ex);

        }
    }

    public Schedule[] getSchedules() {
        return m_Document.getSchedules().getScheduleArray();
    }

    /**
     * idx is a position in the array that getSchedules returns.
     */
    public void removeSchedule(int idx) {
        m_Document.getSchedules().removeSchedule(idx);
        m_ChangeSupport.firePropertyChange(SCHEDULES_PROPERTY, 0, 1);
    }

    public Schedule addSchedule() {
        Schedule schedule = m_Document.getSchedules().addNewSchedule();

        m_ChangeSupport.firePropertyChange(SCHEDULES_PROPERTY, 0, 1);

        return schedule;
    }

    public void saveSchedules() throws IOException {
        // Listeners are notified before the document is written, so they run even if writing then
        // fails with an IOException.
        m_ChangeSupport.firePropertyChange(SCHEDULES_PROPERTY, 0, 1);
        StringWriter writer = new StringWriter();

        m_Document.save(writer);
        // Stores the serialised XML under the same key that loadTimePlans reads.
        m_Project.getDatabase().getPluginConfiguration("Telranix.TimePlanPlugin").writeConfiguration("timeplans", writer.toString());

    }

    /**
     * Removes a {@link PropertyChangeListener} from this object.
     *
     * @param listener {@link PropertyChangeListener} to be removed.
     */
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        m_ChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Adds a {@link PropertyChangeListener} to this object.
     *
     * @param listener {@link PropertyChangeListener} to be added.
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        m_ChangeSupport.addPropertyChangeListener(listener);
    }

    public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_ChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_ChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

}
