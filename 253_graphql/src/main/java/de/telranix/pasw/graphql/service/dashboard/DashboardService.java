package de.telranix.pasw.graphql.service.dashboard;

import de.telranix.pasw.graphdesigner.spi.dashboard.IDashboardToDbStorage;
import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

/**
 * This class serves as an intermediate between the PASW-specific implementation of some dashboard-related operations
 * of the dashboard module and the GraphQL implementation of the corresponding endpoint methods.
 */
public class DashboardService {

    private static final Logger LOGGER = Logger.getLogger(DashboardService.class.getName());

    private static DashboardService instance;
    /**
     * Moves from false to true at most once and is never reset. The constructor skips all setup
     * once it is true.
     */
    private static final AtomicBoolean INIT_READY = new AtomicBoolean(false);
    /**
     * Stays null until a constructor run finds both a main project and a registered
     * IDashboardToDbStorage in the default Lookup.
     */
    private static IDashboardToDbStorage DASHBOARD_STORAGE = null;
    /**
     * Namespace under which each project stores its dashboard configurations. Each config id in it
     * is one dashboard id.
     */
    public static final String NAMESPACE_CONFIG_DASHBOARD = "DashboardEditorConfig";

    /**
     * Joins project uuid and dashboard id, e.g. project "p1" and dashboard "d7" give the compound
     * id "p1_d7".
     */
    public static final String PROJECT_CONFIG_ID_SEPARATOR = "_";

    /**
     * Checks, if the dashboard service is ready to be used,
     * i.e. if all necessary components have been initialized successfully.
     *
     * @return {@code true}, if the dashboard service is ready to be used,
     * {@code false} otherwise
     */
    public static boolean isInitReady() {
        return INIT_READY.get();
    }

    /**
     * Sets up the PASW dashboard service and tries to set its init-ready flag.
     */
    private DashboardService() {
        // Check if all necessary components have been initialized successfully
        if (!isInitReady()) {
            // Check if the main project exists
            Optional<IProject> mainProjectOpt = ProjectService.getMainProject();
            // Without a main project, no storage lookup is made and the ready flag stays false.
            if (mainProjectOpt.isPresent()) {
                // Retrieve the necessary services from the Lookup
                DASHBOARD_STORAGE = Lookup.getDefault().lookup(IDashboardToDbStorage.class);
                // The flag is raised only when the storage service was found. A missing service
                // leaves it false.
                if (DASHBOARD_STORAGE != null) {
                    // Set the init-ready flag
                    INIT_READY.compareAndSet(false, true);
                }
                // 'INIT_READY' is never turned back to 'false'.
            }
        }
    }

    /**
     * Returns all cross-project unique dashboard ids.
     * The cross-project unique dashboard id of a dashboard is the dashboard id prefixed with
     * the project uuid the corresponding dashboard belongs to.
     *
     * @return all cross-project unique dashboard ids
     */
    public Collection<String> getAllCompoundDashboardIds() {
        // Retrieve all ready projects
        Collection<IProject> projects = ProjectService.getAllReady();
        // Retrieve all cross-project unique dashboard ids for every project
        // and return the collection of the results
        return projects.stream()
                       .map(DashboardService::getCompoundDashboardIds)
                       .flatMap(Collection::stream)
                       .toList();
    }

    /**
     * Returns a set of all cross-project unique dashboard ids that belong to the given project.
     * The cross-project unique dashboard id of a dashboard is the dashboard id prefixed with
     * the project uuid the corresponding dashboard belongs to.
     *
     * @param project project from which the cross-project unique dashboard ids should be retrieved
     * @return a set of all cross-project unique dashboard ids that belong to the given project
     */
    public static Set<String> getCompoundDashboardIds(final IProject project) {
        // An IOException for one project yields an empty set for that project only, so
        // getAllCompoundDashboardIds still collects the ids of all other projects.
        try {
            // Retrieve all dashboard ids of the given project
            Set<String> dashboardIds = DASHBOARD_STORAGE.getConfigs(project, NAMESPACE_CONFIG_DASHBOARD);
            // Retrieve the project uuid
            String projectUuid = ProjectService.getIdForProject(project);
            // For every dashboard id of the given project create the cross-project unique dashboard id
            // and return the set of the results
            return dashboardIds.stream()
                               .map(itemId -> projectUuid + PROJECT_CONFIG_ID_SEPARATOR + itemId)
                               .collect(Collectors.toSet());
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Could not load dashboard ids for project", e);
            return Collections.emptySet();
        }
    }

    /**
     * Gets the unique instance of the dashboard service.
     *
     * @return the unique instance of the dashboard service
     */
    public static DashboardService getInstance() {
        // The instance is created on the first call only. Later calls return it unchanged, even if
        // its constructor did not set the ready flag.
        if (instance == null) {
            instance = new DashboardService();
        }
        return instance;
    }
}
