/*
 * Serves one project, chosen by the {pname} path segment, whose lookup and accessors come from
 * AbstractProjectResource. get() builds a summary of the project: its state, a device count that
 * is filled in only once the device subsystem is loading or done, and a migration flag that is set
 * only during data-system loading. getDevList returns the non-deleted devices. It can narrow them
 * by event or transient capability, and it can switch to an enriched representation when fields
 * are requested. deleteProject only clears the load-on-startup flag. ProjectsListResource builds
 * this class directly with a key and reuses get() for every loaded project.
 */
package de.telranix.pasw.server.wars.rest;

import de.telranix.pasw.database.DatabaseTestResult;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.devices.IDeviceFilterService;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.server.ProjectManager;
import de.telranix.pasw.server.wars.entities.DeviceEnt;
import de.telranix.pasw.server.wars.entities.DeviceExtEnt;
import de.telranix.pasw.server.wars.entities.ProjectEnt;
import de.telranix.pasw.server.wars.rest.common.DeviceEntEnrichService;
import de.telranix.pasw.server.wars.rest.common.PasswordProtector;
import de.telranix.pasw.server.wars.rest.helper.RestApiSecurityUtil;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.openide.util.Lookup;

@Path("/1/projects/{pname}")
public class ProjectResource extends AbstractProjectResource
{

    private static final ProjectEnt[] EXAMPLE_PROJECTS = new ProjectEnt[]
        {
                new ProjectEnt("ProjId", "ProjName", "/var/projects/aproj", "Ready", "Fertig", 32, false, "EXPERT"),
                new ProjectEnt("ProjId2", "ProjName2", "/var/projects/bproj", "Ready", "Fertig", 23, false, "EXPERT")
        };
    private static final ProjectEnt EXAMPLE_PROJECT = EXAMPLE_PROJECTS[0];
    private static final DeviceEnt EXAMPLE_DEVICE = DeviceEnt.getExample();
    private static final Logger LOGGER = Logger.getLogger(ProjectResource.class.getName());

    private ProjectResource ()
    {
        super("");
    }
    
    /**
     * JAX-RS injects the {pname} segment here. ProjectsListResource also calls this constructor
     * directly, passing a project display name.
     */
    public ProjectResource (@PathParam("pname")
    @Parameter(description = "Project name", example = "Default Project")
    String key)
    {
        super(key);
    }

    @GET
    @Operation(summary = "Provides information about a specified (loaded) project.",
            description = "Provides information about a specified (loaded) project.",
            tags = { "data" },
            responses = { @ApiResponse(responseCode = "200", description = "Returns a full representation of a project.",
                    content = { @Content(mediaType = MediaType.APPLICATION_XML, schema = @Schema(implementation = ProjectEnt.class)),
                            @Content(mediaType = MediaType.APPLICATION_JSON, schema = @Schema(implementation = ProjectEnt.class)) }),
                    @ApiResponse(responseCode = "404", description = "Project name not found.")
            }
    )
    @Produces(
    { MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    public ProjectEnt get ()
    {
        IProject iProject = getProjectIfNotNull();
        // -1 is the reply value meaning "count not available"; it stays -1 unless the state is one
        // of the four listed below.
        int nrOfDevs = -1;
        ProjectState state = getProjectState(iProject);
        // False unless the project is in LoadingDataSystem and the database manager's last test
        // result is OldFormat.
        Boolean isRequiringDatabaseMigration = false;
        if(Objects.equals(state, DatabaseProjectState.LoadingDataSystem))
        {
            // The database manager comes from the project's own lookup, so each project reports
            // its own last test result.
            IDatabaseManager dbMgr = iProject.getLookup().lookup(IDatabaseManager.class);
            DatabaseTestResult lastTestResult = dbMgr.getLastTestResult();
            isRequiringDatabaseMigration = DatabaseTestResult.OldFormat == lastTestResult;
        }
        else if(Objects.equals(state, DatabaseProjectState.CheckingMigrationsWithDevices)
            || Objects.equals(state, DatabaseProjectState.LoadingDeviceSubsystemsOnce)
            || Objects.equals(state, DatabaseProjectState.LoadingSubsystems)
            || Objects.equals(state, BaseProjectState.Ready)
        )
        {
            // Counting starts at CheckingMigrationsWithDevices. A project still in
            // LoadingDataSystem therefore reports -1 devices, even when the migration flag is
            // true.
            nrOfDevs = getNrOfDevices(iProject);
        }
        // Both the internal state name and its display name are sent; the license edition comes
        // from the base class.
        return new ProjectEnt(getProjectId(), getProjectName(), getProjectPath(), state.getName(), state.getDisplayName(), nrOfDevs,
                isRequiringDatabaseMigration, getLicenseEdition());
    }

    @Path("devices")
    @GET
    @Operation(summary = "Provides information about all devices of a specified project.",
            description = "Provides information about all devices of a specified project.",
            tags = { "data" },
            responses = { @ApiResponse(responseCode = "200", description = "Returns a representation of all devices.",
                    content = { @Content(mediaType = MediaType.APPLICATION_XML,
                            array = @ArraySchema(schema = @Schema(implementation = DeviceEnt.class))),
                            @Content(mediaType = MediaType.APPLICATION_JSON,
                                    array = @ArraySchema(schema = @Schema(implementation = DeviceEnt.class))) }),
                    @ApiResponse(responseCode = "404", description = "Project name not found.")
            }
    )
    @Produces(
    { MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    public Response getDevList(
            @Parameter(description = "Specifies the fields to include in the device list response, allowing for a customized data set.")
            @QueryParam("field") List<String> columnEnum,
            @Parameter(description = "Filter devices by their capabilities. Multiple filters are OR-chained",
                       schema = @Schema(description ="var 2",type = "string", allowableValues = {"events", "transients"}))
            @QueryParam("filter") List<String> filterEnum)
    {
        // Unlike get(), this goes through the base class's ready-state accessor, because the
        // device manager is needed right away.
        IProject project = this.getProjectIfReady();

        IDBDeviceManager devMgn = project.getLookup().lookup(IDBDeviceManager.class);

        Response response;
        // With no field parameter, plain DeviceEnt objects are returned. With one or more fields,
        // each device is enriched into a DeviceExtEnt carrying the requested columns.
        if (columnEnum == null || columnEnum.isEmpty())
        {
             // Three filters run in order: deleted devices are skipped, then the capability filter
             // is applied, then the child-device filter. With filter=events, filterTransients
             // returns an always-false predicate, so the OR leaves only devices with event types.
             // With both filters, a device passes if it has events or transients. With no filter,
             // every predicate is always-true.
             GenericEntity<List<DeviceEnt>> entity = devMgn.getDevices().stream()
                    .filter(deviceInformation -> !deviceInformation.isDeleted())
                    .filter(filterEvents(filterEnum).or(filterTransients(filterEnum)))
                    .filter(filterChildDevicesOfModulesWithoutEvents(filterEnum)
                            .or(filterChildDevicesOfModulesWithoutTransients(filterEnum)))
                    .map(di -> DeviceEnt.of(di, PasswordProtector.isAllowedToSeePasswords()))
                    .collect(
                        Collectors.collectingAndThen(
                            Collectors.toList(),
                            l -> new GenericEntity<List<DeviceEnt>>(l) { }));
            // An empty result is signalled as 204 No Content through an exception, rather than by
            // returning an empty list.
            if (entity.getEntity().isEmpty())
            {
                throw new WebApplicationException(Status.NO_CONTENT);
            }
            response = Response.ok(entity).build();
        }
        else
        {
            // Same filter chain as above; only the mapping differs, because DeviceEntEnrichService
            // fills in the columns named in the field parameter.
            GenericEntity<List<DeviceExtEnt>> entity = devMgn.getDevices().stream()
                    .filter(deviceInformation -> !deviceInformation.isDeleted())
                    .filter(filterEvents(filterEnum).or(filterTransients(filterEnum)))
                    .filter(filterChildDevicesOfModulesWithoutEvents(filterEnum)
                            .or(filterChildDevicesOfModulesWithoutTransients(filterEnum)))
                    .map(di -> DeviceEntEnrichService.enrich(di, project, columnEnum))
                    .collect(
                        Collectors.collectingAndThen(
                        Collectors.toList(),
                        l -> new GenericEntity<List<DeviceExtEnt>>(l) { }));
            if (entity.getEntity().isEmpty())
            {
                throw new WebApplicationException(Status.NO_CONTENT);
            }
            response = Response.ok(entity).build();
        }
        return response;
    }

    /**
     * Holds the tokens accepted by the filter query parameter. Matching uses List.contains on
     * toString(), so it is exact and case-sensitive: "Events" matches neither token.
     */
    private enum EDevListFilter
    {
        EVENTS("events"),
        TRANSIENTS("transients");

        private final String name;

        EDevListFilter(String name)
        {
            this.name = name;
        }

        @Override
        public String toString()
        {
            return name;
        }
    }
    /**
     * Null or empty filter means pass everything. When "events" is requested, a device passes only
     * if it has an IDevice, a device information and a non-empty event-type set; any missing link
     * yields orElse(true), which is negated to false. When "events" is not requested, it rejects
     * everything so that the OR with the transients predicate decides alone.
     */
    private static Predicate<DeviceInformation> filterEvents(List<String> filterEnum)
    {
        if(filterEnum == null || filterEnum.isEmpty())
        {
            return deviceInformation -> true;
        }
        return filterEnum.contains(EDevListFilter.EVENTS.toString()) ?
                deviceInformation ->
                        !Optional.ofNullable(deviceInformation.getDevice())
                        .map(IDevice::getDeviceInformation)
                        .map(IDeviceInformation::getEventTypes)
                        .map(Set::isEmpty)
                        .orElse(true)
                : deviceInformation -> false; // exclude if not included
    }

    /**
     * Mirrors filterEvents, but tests the transient detection values instead of the event types.
     */
    private static Predicate<DeviceInformation> filterTransients(List<String> filterEnum)
    {
        if(filterEnum == null || filterEnum.isEmpty())
        {
            return deviceInformation -> true;
        }
        return filterEnum.contains(EDevListFilter.TRANSIENTS.toString()) ?
                deviceInformation ->
                        !Optional.ofNullable(deviceInformation.getDevice())
                                .map(IDevice::getDeviceInformation)
                                .map(IDeviceInformation::getTransientDetectionValues)
                                .map(Set::isEmpty)
                                .orElse(true)
                : deviceInformation -> false; // exclude if not included
    }

    /**
     *  Devices receiving their values from a parent are omitted when filtered by events if the parent
     *  does not provide events.
     */
    private static Predicate<DeviceInformation> filterChildDevicesOfModulesWithoutEvents(List<String> filterEnum)
    {
        // As with the capability filters, an absent filter passes every device.
        if(filterEnum == null || filterEnum.isEmpty())
        {
            return deviceInformation -> true;
        }
        // Returns always-false when events were not requested, so in the OR with the transients
        // variant only the requested capabilities count.
        return filterEnum.contains(EDevListFilter.EVENTS.toString()) ?
                deviceInformation ->
                {
                    // Devices that do not inherit values pass unconditionally; their own
                    // capabilities were already checked by filterEvents.
                    if (deviceInformation.inheritsValuesFromParent())
                    {
                        // A null parent keeps the child (orElse(true)); only a parent that exists
                        // and has an empty event-type set removes it.
                        IDevice parent = deviceInformation.getDevice().dependsOn();
                        return Optional
                            .ofNullable(parent)
                            .map(p -> !p.getDeviceInformation().getEventTypes().isEmpty())
                            .orElse(true);
                    }
                    return true;
                }
                : deviceInformation -> false; // exclude if not included
    }

        /**
         *  Devices receiving their values from a parent are omitted when filtered by transients if the parent
         *  does not provide transients.
         */
    private static Predicate<DeviceInformation> filterChildDevicesOfModulesWithoutTransients(List<String> filterEnum)
    {
        if(filterEnum == null || filterEnum.isEmpty())
        {
            return deviceInformation -> true;
        }
        // Always-false when transients were not requested, matching the events variant.
        return filterEnum.contains(EDevListFilter.TRANSIENTS.toString()) ?
                deviceInformation ->
                {
                    if (deviceInformation.inheritsValuesFromParent())
                    {
                        // As in the events variant, a null parent keeps the child, and a parent
                        // with no transient detection values removes it.
                        IDevice parent = deviceInformation.getDevice().dependsOn();
                        return Optional
                            .ofNullable(parent)
                            .map(p -> !p.getDeviceInformation().getTransientDetectionValues().isEmpty())
                            .orElse(true);
                    }
                    return true;
                }
                : deviceInformation -> false; // exclude if not included
    }

    @Override
    public String toString ()
    {
        return "ProjectService{" + "m_Key=" + this.getProjectName() + '}';
    }

    @DELETE
    @Operation(summary = "Marks a project to prevent it from loading on the next server restart.",
            description = "Marks a project to prevent it from loading on the next server restart.",
            tags = { "maintenance" },
            responses = { @ApiResponse(responseCode = "204", description = "OK, removed on next restart.",
                    content = { @Content(mediaType = MediaType.APPLICATION_XML),
                            @Content(mediaType = MediaType.APPLICATION_JSON) }),
                    @ApiResponse(responseCode = "404", description = "Project name not found."),
                    @ApiResponse(responseCode = "401", description = "You do not have the necessary permission, use basic auth.")
            }
    )
    @Produces(
    { MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    public Response deleteProject ()
    {
        // The project manager comes from the global default lookup rather than from the project's
        // lookup, because the load-on-startup setting is server-wide.
        ProjectManager projMan = Lookup.getDefault().lookup(ProjectManager.class);

        IProject forName = getProjectIfNotNull();
        // Existence is checked before permission, so an unknown project answers 404 even to a
        // caller without the projects permission.
        if (forName == null)
        {
            throw new WebApplicationException(404);
        }
        // Needs the same "config:@SERVER:projects" permission that ProjectsListResource requires
        // for loading projects.
        if (!RestApiSecurityUtil.isPermitted("config:@SERVER:projects"))
        {
            throw new WebApplicationException(Response.Status.UNAUTHORIZED);
        }
        // Only the startup flag changes; the project stays loaded and served until the server
        // restarts.
        projMan.setLoadOnStartup(getProjectName(), false);
        return Response.status(Response.Status.NO_CONTENT).entity("project will not be loaded on next server restart.").
                build();
    }

    /**
     * Returns -1 when the project has no IDBDeviceManager. Otherwise it counts what the filter
     * service keeps from all devices: if the service drops 2 submodules out of 10 entries, 8 is
     * reported.
     */
    private int getNrOfDevices(IProject iProject)
    {
        IDBDeviceManager dbManager = iProject.getLookup().lookup(IDBDeviceManager.class);
        final int nrOfDevs;
        if(dbManager == null)
        {
            nrOfDevs = -1;
        }
        else
        {
            IDeviceFilterService deviceFilterService = Lookup.getDefault().lookup(IDeviceFilterService.class);
            List<DeviceInformation> filteredDevices = deviceFilterService.getDevicesExcludingSubmodules(dbManager.getDevices());
            nrOfDevs = filteredDevices.size();
        }
        return nrOfDevs;
    }
    /**
     * The state comes from the project's own IProjectStateHandler; get() relies on this returning
     * a non-null state when it calls getName().
     */
    private ProjectState getProjectState(IProject iProject)
    {
        IProjectStateHandler stateHandler
                = (IProjectStateHandler)iProject.getLookup().lookup(IProjectStateHandler.class);
        ProjectState state = stateHandler.getState();
        return state;
    }

}
