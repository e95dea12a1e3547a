/*
 * Contract for a project's editable list of time-plan schedules: reading them, adding one,
 * removing one by index, finding one by name, reloading the list and saving it. Saving can fail
 * with an I/O or licensing exception. Listeners can be registered for all properties or for one
 * named property. The four string constants at the end are the property names used with that
 * listener registration.
 */
package de.telranix.pasw.scheduling.tools;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;

import java.beans.PropertyChangeListener;
import java.io.IOException;

import org.netbeans.api.project.Project;

public interface ITimePlanConfig {

    public Schedule[] getSchedules();

    void reloadTimeplans();

    void changedSchedule(Schedule schedule);

    void removeSchedule(int indexToRemove);

    Schedule addSchedule();

    public Schedule findSchedule(final String scheduleName);

    void saveSchedules() throws IOException, NotLicensedException;

    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener);

    public void addPropertyChangeListener(final PropertyChangeListener listener);

    public Project getProject();

    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener);

    public void removePropertyChangeListener(final PropertyChangeListener listener);

    /**
     * These are plain property-name keys for the named overloads of
     * add/removePropertyChangeListener.
     */
    public static final String SCHEDULES_PROPERTY = "TimePlanConfig.Schedules";
    public static final String SCHEDULE_CHANGED = "TimePlanConfig.Schedule.Changed";
    public static final String SCHEDULE_ADDED = "TimePlanConfig.Schedule.Added";
    public static final String SCHEDULE_REMOVED = "TimePlanConfig.Schedule.Removed";
}
