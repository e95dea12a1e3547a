/*
 * GET endpoint that lists every time-period configuration group of the main project as JSON. It
 * first applies the same gates as the other endpoints here: the property switch (501 when off),
 * the admin check (401) and the permission check. It then resolves the main project through the
 * server lookup and takes the project's time management and its file system. From there it gets a
 * database reader for ITPConfigGroup entries backed by ITimePeriodConfig and returns everything
 * that reader yields. A missing main project, file system or reader ends in IllegalStateException,
 * not an empty list.
 */
package de.telranix.pasw.rest.extend.resource;

import de.telranix.pasw.energy.api.IMainProjectProvider;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.rest.extend.service.ServiceContainerCheckForAdminService;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.server.spi.IServerLookup;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBReader;
import de.telranix.pasw.tm.core.internalapi.fs.ITimeManagementFileSystem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITPConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;

import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.openide.util.Lookup;

@Path("/timeperiods")
public class TimePeriodsResource {

    /**
     * Read once at class load, and false by default, which makes the endpoint answer 501.
     */
    private static final boolean isEndpointEnabled = Boolean.parseBoolean(System.getProperty("pasw-feature-alarmmanagement2-private-info", "false"));

    private final IPermissionDescriptor permissionDescriptor;

    public TimePeriodsResource() {
        // Descriptor created per instance and passed to checkPermission before any data is read.
        // It asks for the permission string SERVICE_ACCOUNT:MAILCONFIG:READ.
        this.permissionDescriptor = new IPermissionDescriptor() {
            @Override
            public String getPermission() {
                return "SERVICE_ACCOUNT:MAILCONFIG:READ";
            }

            @Override
            public String getDescription() {
                return "READ";
            }
        };
    }

    @GET
    @Produces({"application/json"})
    @LoggedIn
    public List<ITPConfigGroup> getTimePeriods() throws IOException {
        if (!isEndpointEnabled) {
            throw new WebApplicationException(Response.Status.NOT_IMPLEMENTED);
        }
        final Logger logger = Logger.getLogger(TimePeriodsResource.class.getName());
        final String CLASS_NAME = TimePeriodsResource.class.getName();
        logger.entering(CLASS_NAME, "getTimePeriods");

        if (ServiceContainerCheckForAdminService.isAdmin()) {
            logger.log(Level.INFO, "Only Service Account is allowed to access this endpoint");
            throw new WebApplicationException(Response.Status.UNAUTHORIZED);
        }

        ISecurityHelperProvider helper = ServerLkp.lookup(ISecurityHelperProvider.class);
        helper.checkPermission(permissionDescriptor);

        // All checks run before this call, so a refused caller never triggers project or database
        // access.
        List<ITPConfigGroup> result = getAllTimePeriods();
        logger.exiting(CLASS_NAME, "getTimePeriods", result);
        return result;
    }

    /**
     * Package-private entry that skips the HTTP gates. It needs a main project to be set,
     * otherwise it throws IllegalStateException with "Main project not set."
     */
    List<ITPConfigGroup> getAllTimePeriods() throws IOException {
        IProject mainProject = getMainProject().orElseThrow(() -> new IllegalStateException("Main project not set."));
        return getAllByIProject(mainProject);
    }

    private static IMainProjectProvider getMainProjectProvider() {
        // Two-stage lookup: the global Lookup yields the server lookup, and its default lookup
        // holds the main project provider.
        IServerLookup serverLookup = Lookup.getDefault().lookup(IServerLookup.class);
        return serverLookup.getDefault().lookup(IMainProjectProvider.class);
    }

    /**
     * Public and static, so it works without an instance. The Optional is empty when no main
     * project is set.
     */
    public static Optional<IProject> getMainProject() {
        return getMainProjectProvider().getMainProject();
    }

    private ITmDBReader<ITPConfigGroup> getTimeManagementReader(IProject project) {
        ITimeManagement timeManagement = project.getLookup().lookup(ITimeManagement.class);
        // The file system and the reader each come back as Optional, and an empty one throws
        // IllegalStateException naming the missing piece.
        ITimeManagementFileSystem timeManagementFileSystem = timeManagement
                .lookup(ITimeManagementFileSystem.class)
                .orElseThrow(() -> new IllegalStateException("ITimeManagementFileSystem not found."));
        return timeManagementFileSystem
                .getDBReader(ITPConfigGroup.class, ITimePeriodConfig.class)
                .orElseThrow(() -> new IllegalStateException("ITmDBReader not found."));
    }

    private List<ITPConfigGroup> getAllByIProject(IProject project) throws IOException {
        ITmDBReader<ITPConfigGroup> reader = getTimeManagementReader(project);
        // Every stored group is read in one call and returned as a whole list, with no paging or
        // filtering.
        return reader.readAll().toList();
    }
}
