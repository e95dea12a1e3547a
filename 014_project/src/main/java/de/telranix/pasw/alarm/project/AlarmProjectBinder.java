package de.telranix.pasw.alarm.project;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.impl.AlarmSystem;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.concurrent.Callable;

import org.netbeans.api.project.Project;

/**
 * Der Alarmmanager kann an ein konkretes Projekt gebunden sein.
 */
public class AlarmProjectBinder {

    /**
     * Regelt Alarmmanager Instanzen fuer Projekte.
     */
    private static final One2OneInstanceHelper<Project, IAlarmSystem> HELPER = new One2OneInstanceHelper<>();

    /**
     * Gibt den Alarmmanager fuer das uebergebene Projekt zurueck.
     *
     * @param project Projekt
     * @return Alarmmanager
     */
    public static IAlarmSystem oneInstancePerProject(final Project project) {
        // The Callable hands construction of the AlarmSystem to HELPER, so nothing is built here;
        // HELPER decides whether to call it for this project.
        return HELPER.get(project, new Callable<IAlarmSystem>() {
            @Override
            public IAlarmSystem call() throws Exception {
                return new AlarmSystem(project);
            }
        });
    }
}
