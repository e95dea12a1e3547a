/*
 * Static helpers that split a report item id with ItemIdParts to find its project and then read
 * data scoped to that project. One returns the REPORT-tagged time plans as an ordered map from
 * group id to group name. The other returns the project's server id. Both log their steps at FINE
 * and fall back to an empty map or null when the id gives no project.
 */
package de.telranix.pasw.graphdesigner.reporteditor;

import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.graphdesigner.ItemIdParts;
import de.telranix.pasw.graphdesigner.ProjectHelper;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tm.core.api.ITMDetails;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantDetails;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider;
import de.telranix.pasw.tm.core.internalapi.ti.TimeInstantDetailsComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class TimeManagementHelper {

    private TimeManagementHelper() {
        // No need to instantiate this class.
    }

    /**
     * Comparator for sorting timeplans.
     */
    private static final TimeInstantDetailsComparator TIMEINSTANT_COMPARATOR = new TimeInstantDetailsComparator();

    private static final Logger LOGGER = Logger.getLogger(TimeManagementHelper.class.getName());

    /**
     * Get all existing report timeplans.
     *
     * @param id should represent the spec IReportSpecification
     *
     * @return A Map containing the timeplans
     */
    public static Map<String, String> getTimePlanList(final String id) {

        LOGGER.log(Level.FINE, "Getting Timeplans for ID: {0}", id);

        // The project is treated as possibly null, and both methods check it before any lookup on
        // it.
        ItemIdParts parts = new ItemIdParts(id);
        IProject p = parts.getProject();

        LOGGER.log(Level.FINE, "Getting Timeplans for Project: {0}", ProjectHelper.getProjectName(p));

        // This immutable empty map is returned when there is no project or when reading time
        // instants fails, so callers must not modify the result.
        Map<String, String> timePlanListEntries = Collections.emptyMap();

        if (p != null) {
            ITimeManagement tm = p.getLookup().lookup(ITimeManagement.class);
            // A missing provider throws IllegalStateException outside the try block, so it reaches
            // the caller instead of being logged.
            ITimeInstantProvider provider = tm.lookup(ITimeInstantProvider.class).orElseThrow(() -> new IllegalStateException("ITimeInstantProvider not in TM lookup!"));

            try {

                // The result is copied into an ArrayList so it can be sorted in place whatever
                // collection findByTag returns.
                List<ITimeInstantDetails> reportTimePlans = new ArrayList<ITimeInstantDetails>(provider.findByTag("REPORT"));

                // Sorting first means the LinkedHashMap below keeps this order and the merge
                // function keeps the earliest plan of each group. Example: plans A(g1), B(g2),
                // C(g1) give {g1=A's name, g2=B's name}.
                Collections.sort(reportTimePlans, TIMEINSTANT_COMPARATOR);

                // Keyed by group id in sorted order; for plans with the same group id the first
                // one is kept.
                timePlanListEntries = reportTimePlans.stream().collect(Collectors.toMap(ITMDetails::getGroupId, ITMDetails::getGroupName, (first, second) -> first, LinkedHashMap::new));

                LOGGER.log(Level.FINE, "TimePlans: {0}", timePlanListEntries);

            } catch (TimeManagementException ex) {
                // The failure is only logged as a warning, and the method still returns the empty
                // default.
                String msg = String.format("Could not get TimeInstant Details for Project %s", ProjectHelper.getProjectName(p));
                LOGGER.log(Level.WARNING, msg, ex);
            }
        }

        return timePlanListEntries;
    }

    /**
     * Get ServerID for project.
     *
     * @param id should represent the spec IReportSpecification
     * of report
     *
     * @return Integer the ServerID
     */
    public static Integer getServerId(final String id) {

        LOGGER.log(Level.FINE, "Getting ServerID for ID: {0}", id);

        ItemIdParts parts = new ItemIdParts(id);
        IProject p = parts.getProject();

        LOGGER.log(Level.FINE, "Getting ServerId for Project: {0}", ProjectHelper.getProjectName(p));

        // Stays null when the id yields no project, which is why the return type is Integer.
        Integer serverId = null;

        if (p != null) {
            ServerData serverData = p.getLookup().lookup(ServerData.class);

            // A project without ServerData in its lookup also gives null rather than an exception.
            serverId = serverData != null ? serverData.getServerId() : null;

            LOGGER.log(Level.FINE, "ServerId: {0}", serverId);
        }

        return serverId;
    }
}
