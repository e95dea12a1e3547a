/*
 * State driver for projects in the LoadingSubsystemsOnce state that starts the project's alarm
 * system. driveState finds the alarm system in the project lookup, starts it, and answers OK. If
 * startup throws an AlarmException, it answers Failed with a localized message instead.
 */
package de.telranix.pasw.alarm.project;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import java.util.logging.Level;
import java.util.logging.Logger;
import org.openide.util.lookup.ServiceProvider;

/**
 * Schaltet Alarm. Das Alarm-System startet mit seinem Dienst.
 */
@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class AlarmSystemLoadDriver implements IStateDriver {

    @Override
    public ProjectState getSourceState() {
        return DatabaseProjectState.LoadingSubsystemsOnce;
    }

    @Override
    public StateDriverResponse driveState(IProject project) {
        StateDriverResponse result;
        final IAlarmSystem alarmSystem = project.getLookup().lookup(IAlarmSystem.class);
        try {
            // An AlarmException here does not propagate; it is turned into a Failed response
            // below.
            alarmSystem.start();

            result = new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        } catch (AlarmException ex) {
            Logger.getLogger(AlarmSystemLoadDriver.class.getName()).log(Level.INFO, "Alarm state exception", ex);
            // The exception's localized text is inserted into the bundle message
            // AlarmSystemException.
            result = new StateDriverResponse.Builder(StateDriverStatus.Failed)
                    .setMessage(Bundle.AlarmSystemException(ex.getLocalizedMessage()))
                    .build();
        }

        return result;
    }
}
