/*
 * Static helpers shared by the online recorder REST code: a display label for a value's energy
 * calculation mode, project lookup by name that fails as an HTTP 400, FINER entry and exit
 * tracing, and access to the project's server database through its lookup chain.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder.helper;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

public class CommonHelper {

    /**
     * Throwing here blocks creation even by reflection; all members are static.
     */
    private CommonHelper() {
        throw new IllegalAccessError("Utility class");
    }

    /**
     * This method creates the string represantation of the CalcMode
     *
     * @param iv
     * @return
     */
    public static String getMode(IValue iv) {
        Optional<IEnergyCalcMode> modeOpt = iv.lookup(IEnergyCalcMode.class);
        // Starts from the unknown label, which is returned when the value has no calculation mode
        // tag or when the tag's mode is null.
        String modeStr = Bundle.gve_online_recorder_mode_label_unknown_value();
        if (modeOpt.isPresent()) {
            IEnergyCalcMode.Mode m = modeOpt.get().getMode();
            if (null == m) {
                return modeStr;
            }
            // Avg maps to the measuring-value label, and every other mode constant falls through
            // to the energy-value label.
            switch (m) {
                case Avg:
                    modeStr = Bundle.gve_online_recorder_mode_label_measuring_value();
                    break;
                default:
                    modeStr = Bundle.gve_online_recorder_mode_label_energy_value();
                    break;
            }
        }
        return modeStr;
    }

    public static IProject loadProjByName(String name) {
        // An absent project becomes a WebApplicationException that carries a 400 response with a
        // text body, so REST callers answer the client directly.
        return ServerLkp.lookup(IProjectList.class).forName(name).orElseThrow(
            () -> new WebApplicationException(Response.status(Response.Status.BAD_REQUEST)
                .entity("Project not found or might not have been loaded!").build()));
    }

    public static void logEnteringFiner(String methodName, String className, Object... params) {
        Logger log = Logger.getLogger(className);
        // The level check skips the entering call when FINER is off, but the caller still builds
        // the varargs array.
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, methodName, params);
        }
    }

    public static void logExitingFiner(String methodName, String className, String message) {
        Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.exiting(className, methodName, message);
        }
    }

    public static void logExitingFiner(String methodName, String className, List list) {
        Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            // Writes one exiting record per list element, using its toString, rather than one
            // record for the whole list.
            list.stream()
                .forEach(item -> log.exiting(className, methodName, item.toString()));
        }
    }

    public static IServerDatabase loadIDb(IProject p) {
        return p
            .getLookup()
            .lookup(IDatabaseManager.class)
            .getLookup()
            .lookup(IDatabase.class)
            .getServerDatabase();
    }
}
