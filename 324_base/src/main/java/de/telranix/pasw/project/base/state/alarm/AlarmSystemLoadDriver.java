package de.telranix.pasw.project.base.state.alarm;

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

/**
 * State driver that starts the alarm system of a project.
 * <p>This state driver instance operates at the stage
 * <pre><code>
 * DatabaseProjectState.LoadingSubsystemsOnce
 * </code></pre>
 * and so is called when the project startup processing has reached the
 * sub-system load stage.</p>
 */
public class AlarmSystemLoadDriver 
implements IStateDriver {
    /**
     * The startup phase of this state driver which means, at which point in the state
     * machine the driver shall be called to drive the state.
     * @return projectState to start
     */
    @Override
    public ProjectState getSourceState() {
        // Runs at the one-time subsystem loading stage, so the alarm system is started once per
        // project startup.
        return DatabaseProjectState.LoadingSubsystemsOnce;
    }

    /**
     * Starts the alarm system of the given project.
     * @param project the project whose alarm system is started
     * @return state driver response which says all was correct or contains the error message
     */
    @Override
    public StateDriverResponse driveState(IProject project) {
          StateDriverResponse result;

        // Start the alarm system of the project
        IAlarmSystem alarmSystem =
            project.getLookup().lookup(IAlarmSystem.class);
        
        // Only AlarmException is turned into a Failed response; any other exception leaves this
        // method uncaught.
        try {
            alarmSystem.start(); 
            result = new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        }
        catch (AlarmException ex) { 
           // The failure is logged only at INFO; the Failed response is what reports it to the
           // caller.
           Logger.getLogger
             (AlarmSystemLoadDriver.class.getName()).log(Level.INFO, "Alarm state exception", ex);             

           // The exception's localized message is put into the bundle text, so the caller sees the
           // alarm system's own reason.
           result = new StateDriverResponse.Builder(StateDriverStatus.Failed)
              .setMessage(Bundle.AlarmSystemException(ex.getLocalizedMessage())).build();
        }      
       
       return result;
    }
}
