/*
 * Serves JSON endpoints under "projects" for listing opened projects, assigning a project's
 * devices to its server, unloading a project and loading one from a file path. Every endpoint
 * first checks a Shiro permission, then reaches the project manager through the global Lookup. The
 * two list endpoints build one entry per opened project through getProjectInfo or
 * getProjectInfoV2. Both of those use getProjectUUID and getNrOfDevices, which only yield real
 * values while a project's state is Ready. Both load endpoints open the project first and then, if
 * no main project is stored in the preferences, save the new project's name as the main project.
 */
package de.telranix.pasw.energy.wars.rest.projects;

import com.google.common.base.Objects;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.devices.IDeviceFilterService;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.energy.wars.rest.MainProject;
import de.telranix.pasw.energy.wars.rest.projects.jaxb.ProjectInfo;
import de.telranix.pasw.energy.wars.rest.projects.jaxb.ProjectInfoPayload;
import de.telranix.pasw.energy.wars.rest.projects.jaxb.ProjectList;
import de.telranix.pasw.energy.wars.rest.select2util.Sel2ListHelper;
import de.telranix.pasw.energy.wars.rest.util.ColumnComparator;
import de.telranix.pasw.energy.wars.rest.util.TableSortComp;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.server.IProjectManager;
import de.telranix.pasw.project.server.ProjectManager;
import de.telranix.pasw.project.server.ServerNameUtil;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;
import de.telranix.pasw.server.wars.entities.ProjectEnt;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import org.apache.shiro.SecurityUtils;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;

@Path("projects")
public class ProjectResourceEnergy {

    /**
     * Maps sortable column names to comparators over ProjectInfo. Constants are resolved by their
     * exact name through valueOfEnum, so a requested column must spell a constant such as Name or
     * NumberOfDevices.
     */
    private enum ColumnComparatorEnum implements ColumnComparator<ProjectInfo> {
        /**
         * Name and Path are wrapped in TableSortComp.ignoreCase and
         * ColumnComparator.localeComparing rather than compared as raw strings.
         */
        Name(ColumnComparator.localeComparing(TableSortComp.ignoreCase(ProjectEnt::getName))),
        Path(ColumnComparator.localeComparing(TableSortComp.ignoreCase(ProjectEnt::getPath))),
        NumberOfDevices(Comparator.comparing(ProjectEnt::getNumberOfDevices)),
        /**
         * Comparator.comparing boxes the boolean, and Boolean orders false before true, so an
         * ascending sort lists the main project last.
         */
        MainProject(Comparator.comparing(ProjectInfo::isMainProject));

        private final Comparator<ProjectInfo> m_Comparator;

        private ColumnComparatorEnum(Comparator<ProjectInfo> c) {
            m_Comparator = c;
        }

        @Override
        public Comparator<ProjectInfo> getComparator(String order) {
            // Only the exact string "desc" reverses the order; "asc", any other value or a
            // different case keeps ascending order, and a null order throws NullPointerException.
            return order.equals("desc") ? m_Comparator.reversed() : m_Comparator;
        }

        @Override
        public ColumnComparator<ProjectInfo> valueOfEnum(String name) {
            // Enum.valueOf throws IllegalArgumentException for any name that is not a constant of
            // this enum.
            return Enum.valueOf(ColumnComparatorEnum.class, name);
        }
    }
    
    /**
     * Paged, sorted and filtered list of opened projects. If the form omits them, current defaults
     * to 1, rowCount to 10 and searchPhrase to empty. An empty phrase matches every project,
     * because every string contains "".
     */
    @POST
    @Path("overview")
    @Produces("application/json")
    public ProjectList getProjectOverview(
            MultivaluedMap<String, String> formParams,
            @DefaultValue("1") @FormParam("current") int currentPage,
            @DefaultValue("10") @FormParam("rowCount") int rowCount,
            @DefaultValue("") @FormParam("searchPhrase") String searchPhrase)
            throws Exception {

        String className = ProjectResourceEnergy.class.getName();
        Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getProjectOverview", new Object[]{formParams, currentPage, rowCount, searchPhrase});
        }
        // Shiro's checkPermission throws when the subject lacks the permission, so no project data
        // is read for an unauthorized caller.
        SecurityUtils.getSubject().checkPermission("SERVER:projects");
        // The sort is derived from the raw form parameters, with ColumnComparatorEnum.Name passed
        // in as the enum used to resolve column names.
        Comparator<ProjectInfo> sortComp = TableSortComp.createComparator(formParams,ColumnComparatorEnum.Name);
        ProjectManager projectManager = Lookup.getDefault().lookup(ProjectManager.class);

        List<IProject> openedProjects = projectManager.getOpenedProjects();
        Optional<IProject> optMainProject = MainProject.getOptionalMainProject();
        // Yields null when no main project exists; Guava's Objects.equal(null, name) is then false
        // for every non-null name, so no row is flagged as main.
        String mainProjectName = Optional.ofNullable(optMainProject.orElse(null)).map(prj
                -> prj.getLookup().lookup(ProjectInformation.class).getName()
        ).orElse(null);
        List<ProjectInfo> projects = new ArrayList<>();
        // The predicate is built once, so the phrase is lowercased once rather than once per
        // project.
        Predicate<ProjectInfo> predPrjInfo = getSearchPredicate(searchPhrase);
        // Filtering happens before paging, so the total counts only matching projects, not all
        // opened ones.
        for (IProject prj : openedProjects) {
            ProjectInfo prjInfo = getProjectInfo(projectManager, prj, mainProjectName);
            if (predPrjInfo.test(prjInfo)) {
                projects.add(prjInfo);
            }
        }
        Sel2ListHelper<ProjectInfo> helper = new Sel2ListHelper<>();
        // transform receives the whole filtered list with page size, page number and comparator,
        // and its result becomes the rows sent back.
        List<ProjectInfo> rows = helper.transform(projects, rowCount, currentPage, sortComp);
        ProjectList projectList = new ProjectList(rows);
        // With 25 matching projects and rowCount 10, total is 25, while rows holds only what
        // transform returned for the requested page.
        projectList.setTotal(projects.size());
        projectList.setCurrent(currentPage);
        projectList.setRowCount(rowCount);
        if (isLevelFinerLoggable) {
            log.exiting(className, "getProjectOverview", projectList);
        }
        return projectList;
    }
    
    /**
     * Unfiltered variant: returns every opened project as a payload array, with no search, sort or
     * paging.
     */
    @GET
    @Path("v2/overview")
    @Produces("application/json")
    public ProjectInfoPayload[] getNewProjectOverview() {

        String className = ProjectResourceEnergy.class.getName();
        Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getNewProjectOverview");
        }
        SecurityUtils.getSubject().checkPermission("SERVER:projects");
        ProjectManager projectManager = Lookup.getDefault().lookup(ProjectManager.class);

        List<IProject> openedProjects = projectManager.getOpenedProjects();
        //Get the main project, so that we can add an indicator to each ProjectInfo indicating whether or not it is the main project.
        Optional<IProject> optMainProject = MainProject.getOptionalMainProject();
        // Same main-project name lookup as the first overview, but mapping the Optional directly.
        String mainProjectName = optMainProject.map(prj
                -> prj.getLookup().lookup(ProjectInformation.class).getName()
        ).orElse(null);
        
        //Get all ProjectInfos for the opened project and return them in an array.
        List<ProjectInfoPayload> projectInfos = new ArrayList<>();
        for (IProject project : openedProjects) {
            ProjectInfoPayload projectInfo = getProjectInfoV2(projectManager, project, mainProjectName);
            projectInfos.add(projectInfo);
        }
        
        if (isLevelFinerLoggable) {
            log.exiting(className, "getNewProjectOverview", projectInfos);
        }
        
        // Passing a zero-length array lets toArray allocate an array of exactly the list's size.
        return projectInfos.toArray(new ProjectInfoPayload[0]);
    }
    
    /**
     * Assembles one ProjectInfo row from the project's Lookup. The id and device counts are filled
     * only when the project state is Ready.
     */
    private ProjectInfo getProjectInfo(ProjectManager projectManager, IProject project, String mainProjectName
    ) {
        ProjectInformation projectInformation = project.getLookup().lookup(ProjectInformation.class);
        ProjectInfo projectInfo = new ProjectInfo();
        // getProjectUUID returns "" for any project that is not Ready.
        projectInfo.setId(getProjectUUID(project));
        projectInfo.setName(projectInformation.getName());
        // The path comes from the project manager by project name, not from the project object
        // itself.
        projectInfo.setPath(projectManager.getPath(projectInformation.getName()));
        IProjectStateHandler stateHandler = project.getLookup().lookup(IProjectStateHandler.class);
        projectInfo.setDisplayStatus(stateHandler.getState().getDisplayName());
        projectInfo.setStatus(stateHandler.getState().getName());
        projectInfo.setStatusError(stateHandler.getErrorMessage());
        // The constant is on the left, so a null state simply counts as not ready. For non-Ready
        // projects the device setters are never called, and the row keeps whatever ProjectInfo
        // holds by default.
        if (BaseProjectState.Ready.equals(stateHandler.getState())) {
            NumberOfDevices numberOfDevices = getNrOfDevices(project);
            projectInfo.setNumberOfDevices(numberOfDevices.allDevices);
            projectInfo.setNotOvertakenDevices(numberOfDevices.notOvertakenDevices);
        }
        // The flag is true only for the project whose display name equals the main project's name.
        projectInfo.setMainProject(Objects.equal(mainProjectName, projectInformation.getName()));
        return projectInfo;
    }
    
    /**
     * Collects the same data as getProjectInfo into a payload built in one constructor call.
     */
    private ProjectInfoPayload getProjectInfoV2(ProjectManager projectManager, IProject project, String mainProjectName
    ) {
        ProjectInformation projectInformation = project.getLookup().lookup(ProjectInformation.class);
        String projectUUID = getProjectUUID(project);
        IProjectStateHandler stateHandler = project.getLookup().lookup(IProjectStateHandler.class);
        String status = stateHandler.getState().getName();
        String displayStatus = stateHandler.getState().getDisplayName();
        // These stay null rather than 0 when the project is not Ready, which distinguishes counts
        // that were never taken from zero devices.
        Integer numberOfDevices = null;
        Integer notOvertakenDevices = null;
        if (BaseProjectState.Ready.equals(stateHandler.getState())) {
            NumberOfDevices nrOfDevices = getNrOfDevices(project);
            numberOfDevices = nrOfDevices.allDevices;
            notOvertakenDevices = nrOfDevices.notOvertakenDevices;
        }
        // Arguments are positional: uuid, name, path, status, display status, device count, main
        // flag, not-overtaken count, error message. Several share a type, so a swap would still
        // compile.
        return new ProjectInfoPayload(   projectUUID,
                                    projectInformation.getName(),
                                    projectManager.getPath(projectInformation.getName()),
                                    status,
                                    displayStatus,
                                    numberOfDevices,
                                    Objects.equal(mainProjectName, projectInformation.getName()),
                                    notOvertakenDevices,
                                    stateHandler.getErrorMessage());
    }
    
    /**
     * Reads the UUID only for a Ready project. If the project has no IProjectUUIDProvider, the
     * Optional chain falls back to "".
     */
    private static String getProjectUUID(IProject project) {
        IProjectStateHandler stateHandler = project.getLookup().lookup(IProjectStateHandler.class);
        ProjectState state = stateHandler.getState();
        if (BaseProjectState.Ready.equals(state)) {
            return Optional.ofNullable(project.getLookup().lookup(IProjectUUIDProvider.class)).map(IProjectUUIDProvider::getUUID).orElse("");
        }
        return "";
    }

    /**
     * Pairs the two counts computed by getNrOfDevices.
     */
    private static record NumberOfDevices(int allDevices, int notOvertakenDevices) {}
    
    /**
     * Counts the devices of a project, excluding submodules.
     *
     * @param iProject the project to count the devices of
     * @return the number of all devices and the number of devices whose server id differs from the project's server id
     */
    private NumberOfDevices getNrOfDevices(IProject iProject) {
        int allDevices = 0;
        int notOvertakenDevices = 0;
        ServerData serverData = iProject.getLookup().lookup(ServerData.class);
        IDBDeviceManager db = iProject.getLookup().lookup(IDBDeviceManager.class);
        IDeviceFilterService deviceFilterService = Lookup.getDefault().lookup(IDeviceFilterService.class);
        // The filter service removes submodules before counting, so both counts cover top-level
        // devices only.
        List<DeviceInformation> devices = deviceFilterService.getDevicesExcludingSubmodules(db.getDevices());
        for (DeviceInformation device : devices) {
            allDevices++;
            // Example: five devices, two of which carry a server id other than the project's,
            // yield NumberOfDevices(5, 2).
            if (device.getServerID() != serverData.getServerId()) {
                notOvertakenDevices++;
            }
        }
        return new NumberOfDevices(allDevices, notOvertakenDevices);
    }

    /**
     * Both sides are lowercased with Locale.ENGLISH, so matching is case-insensitive and does not
     * depend on the server's default locale. A project matches if the phrase occurs in its name or
     * its path; for example "plant" matches a path containing "Plant".
     */
    private Predicate<ProjectInfo> getSearchPredicate(String search) {
        String searchToLower = search.toLowerCase(Locale.ENGLISH);
        Predicate<ProjectInfo> predName = di -> di.getName().toLowerCase(Locale.ENGLISH).contains(searchToLower);
        Predicate<ProjectInfo> predPath = di -> di.getPath().toLowerCase(Locale.ENGLISH).contains(searchToLower);
        return predName.or(predPath);
    }
 
    /**
     * Sets the server id of every non-deleted device of the named project to that project's server
     * id. Requires SERVER:SET_SERVERID.
     */
    @POST
    @Path("assignAllDevices/{projectName}")
    @Consumes("text/plain")    
    public Response assignAllDevices(@PathParam("projectName") String projectName) {
        String className = ProjectResourceEnergy.class.getName();
        Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "assignAllDevices", new Object[]{projectName});
        }
        SecurityUtils.getSubject().checkPermission("SERVER:SET_SERVERID");
        ProjectManager projectManager = Lookup.getDefault().lookup(ProjectManager.class);
        // An unknown name yields null here, which leads to PRECONDITION_FAILED rather than an
        // exception.
        IProject project = projectManager.forName(projectName);
        Response res;
        if (project != null) {
            ServerData serverData = project.getLookup().lookup(ServerData.class);
            IDBDeviceManager db = project.getLookup().lookup(IDBDeviceManager.class);
            // Only deleted devices are skipped; unlike getNrOfDevices, submodules are not filtered
            // out here.
            db.getDevices().stream()
                    .filter(di -> !di.isDeleted()).forEach(di -> di.setServerID(serverData.getServerId()));
            res = Response.status(Response.Status.OK).entity(Bundle.allDevicesAssigned(projectName)).build();
        } else {
            res = Response.status(Response.Status.PRECONDITION_FAILED).entity(Bundle.projectNotFound(projectName)).build();
        }
        if (isLevelFinerLoggable) {
            log.exiting(className, "assignAllDevices", res);
        }
        return res;
    }

    /**
     * RestCall for unloading a project. If it is the main project, the main project setting is reset first.
     * @param projectName the name of the project to unload
     * @return Response OK after the project has been closed.
     */    
    @POST
    @Path("unload/{projectName}")
    @Consumes("text/plain")    
    public Response unloadProject(@PathParam("projectName") String projectName) {
        String className = ProjectResourceEnergy.class.getName();
        Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "unloadProject", new Object[]{projectName});
        }
        // Unloading uses the same permission string as loading.
        SecurityUtils.getSubject().checkPermission("config:@SERVER:projects");
        ProjectManager projectManager = Lookup.getDefault().lookup(ProjectManager.class);
        // The main-project check runs before closeProject, while the project is still open, and
        // clears the main-project setting first when it matches.
        if (isMainProject(projectName)) {
            ServerNameUtil.resetMainProject();
        }
        // The OK response follows unconditionally, so the call returns 200 unless closeProject or
        // the permission check throws.
        projectManager.closeProject(projectName);
        Response res = Response.status(Response.Status.OK).entity(Bundle.projectUnloaded(projectName)).build();
        if (isLevelFinerLoggable) {
            log.exiting(className, "unloadProject", res);
        }
        return res;
    }
    
    /**
     * True only when a main project exists and its display name equals projectName; when none
     * exists, equals(null) is false.
     */
    private boolean isMainProject(String projectName) {
        Optional<IProject> optMainProject = MainProject.getOptionalMainProject();
        String mainProjectName = Optional.ofNullable(optMainProject.orElse(null)).map(prj
                -> prj.getLookup().lookup(ProjectInformation.class).getName()
        ).orElse(null);
        return projectName.equals(mainProjectName);
    }
    
    /**
     * RestCall for loading a new project.
     * If no main project is configured yet, the loaded project becomes the main project.
     * @param path the path to the project
     * @return Response 200 if the project exists
     *          BAD_REQUEST if the project does not exist, or the path is not valid.
     *          INTERNAL_SERVER_ERROR if there was another error while trying to open the project.
     */
    @PUT
    @Consumes("text/plain")
    public Response loadProject(String path) {
        String className = ProjectResourceEnergy.class.getName();
        Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "loadProject", new Object[]{path});
        }
        // Checks run in this order: permission, file existence (400 pathNotFound), project
        // recognition (400 pathNotValid), opening, then the main-project step.
        SecurityUtils.getSubject().checkPermission("config:@SERVER:projects");
        try {
            File file = new File(path);
            if (!file.exists()) {
                return Response.status(Response.Status.BAD_REQUEST).entity(Bundle.pathNotFound(path)).build();
            }
            IProjectManager manager = Lookup.getDefault().lookup(IProjectManager.class);
            if (!manager.isProject(file)) {
                return Response.status(Response.Status.BAD_REQUEST).entity(Bundle.pathNotValid(path)).build();
            }
            // A relative path is resolved against the process working directory before the project
            // is opened.
            String absPath = file.getAbsolutePath();
            IProject project = manager.openProject(absPath);
            //If no main project is configured, the loaded project becomes the main project.
            Optional<String> mainProject = ServerNameUtil.getMainProjectFromPreferences();
            // Setting the main project also needs SERVER:RESTART. If that check or the save fails,
            // the inner catch returns 500, although the project was already opened above.
            if(mainProject.isEmpty()) {
                try {
                SecurityUtils.getSubject().checkPermission("SERVER:RESTART");
                String projectName = ProjectUtils.getInformation(project).getName();
                ServerNameUtil.saveMainProjectToPreferences(projectName);
                } catch (Exception e) {
                    logWarn("Error setting main project", e);
                    return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(Bundle.projectCouldNotLoad(e.getMessage())).build();
                }
            }
            return Response.status(Response.Status.OK).entity(Bundle.projectLoaded()).build();
        } catch (Exception e) {
            logWarn("Could not load project via rest of file: " + path, e);
            Response res = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(Bundle.projectCouldNotLoad(e.getMessage())).build();
            if (isLevelFinerLoggable) {
                log.exiting(className, "loadProject", res);
            }
            return res;
        }
    }
    
    /**
     * Same flow as loadProject, but reached by POST to "v2", and on success the body is the opened
     * project's name instead of a fixed message.
     */
    @POST
    @Consumes("text/plain")
    @Path("v2")
    public Response newLoadProject(String path) {
        String className = ProjectResourceEnergy.class.getName();
        Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "newLoadProject", new Object[]{path});
        }
        SecurityUtils.getSubject().checkPermission("config:@SERVER:projects");
        try {
            File file = new File(path);
            if (!file.exists()) {
                return Response.status(Response.Status.BAD_REQUEST).entity(Bundle.pathNotFound(path)).build();
            }
            IProjectManager manager = Lookup.getDefault().lookup(IProjectManager.class);
            if (!manager.isProject(file)) {
                return Response.status(Response.Status.BAD_REQUEST).entity(Bundle.pathNotValid(path)).build();
            }
            String absPath = file.getAbsolutePath();
            IProject project = manager.openProject(absPath);
            // The project information is read right after opening, so its name is at hand for the
            // success response.
            ProjectInformation projectInformation = ProjectUtils.getInformation(project);
            //If no main project is configured, the loaded project becomes the main project.
            Optional<String> mainProject = ServerNameUtil.getMainProjectFromPreferences();
            if(mainProject.isEmpty()) {
                try {
                SecurityUtils.getSubject().checkPermission("SERVER:RESTART");
                String projectName = ProjectUtils.getInformation(project).getName();
                ServerNameUtil.saveMainProjectToPreferences(projectName);
                } catch (Exception e) {
                    // The project stays open even though this path answers 500.
                    logWarn("Error setting main project", e);
                    return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(Bundle.projectCouldNotLoad(e.getMessage())).build();
                }
            }
            return Response.status(Response.Status.OK).entity(projectInformation.getName()).build();
        } catch (Exception e) {
            logWarn("Could not load project via rest of file: " + path, e);
            Response res = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(Bundle.projectCouldNotLoad(e.getMessage())).build();
            if (isLevelFinerLoggable) {
                log.exiting(className, "newLoadProject", res);
            }
            return res;
        }
    }
    
    /**
     * Logs at WARNING with the exception attached, so its stack trace reaches the log.
     */
    private void logWarn(String msg, Exception ex) {
        Logger.getLogger(ProjectResourceEnergy.class.getName()).log(Level.WARNING, msg, ex);
    }

}
