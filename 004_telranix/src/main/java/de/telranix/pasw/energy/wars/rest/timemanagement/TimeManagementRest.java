/*
 * Exposes generic JAX-RS endpoints for time-management configs and groups. Every endpoint follows
 * the same steps: it logs entry, checks one permission taken from the backend, delegates to the
 * AbstractTMBackend held in m_TMBackend, logs exit and returns the backend's result. Subclasses
 * fix the type arguments and must install a backend through setTMBackend before any endpoint runs,
 * because every method reads the backend through getTMBackend. The list and single-config reads
 * ask for the read permission, while the next-times and save endpoints ask for update. Both
 * deletes ask for delete, and the create and copy endpoints ask for create.
 */
package de.telranix.pasw.energy.wars.rest.timemanagement;

import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.energy.wars.rest.security.SecurityHelper;
import de.telranix.pasw.energy.wars.rest.timemanagement.backend.AbstractTMBackend;
import de.telranix.pasw.energy.wars.rest.timemanagement.protocol.EntityList;
import de.telranix.pasw.energy.wars.rest.timemanagement.protocol.TransferConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * C must be a group-aware config over the same A and B, so a request body of type C can be passed
 * straight to a backend typed on A and B; D is only passed through to the backend's type.
 */
@LoggedIn
public abstract class TimeManagementRest<
        A extends IBaseTimeManagementConfig,
        B extends IGroupInfo,
        C extends IGroupAwareConfig<A, B>,
        D
>
{
	/**
	 * Starts null, and every endpoint dereferences it, so a subclass that never calls setTMBackend
	 * fails with a NullPointerException on its first request.
	 */
	private AbstractTMBackend<A, B, D> m_TMBackend = null;

    /**
     * Takes a raw AbstractTMBackend, so the compiler does not check that its type arguments match
     * A, B and D; the caller has to keep them consistent.
     */
    protected void setTMBackend(AbstractTMBackend tmBackend) {
        m_TMBackend = tmBackend;
    }

    protected AbstractTMBackend<A, B, D> getTMBackend() {
        return m_TMBackend;
    }

    /**
     * Hands the JSON-bound config to the backend and returns its list unchanged; although nothing
     * is stored here, the update permission is required rather than read.
     */
    @POST
    @Path("/nextTimes")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public List getNextTimes(C groupAwareConfig) throws Exception {
        // The logger is named after the base class rather than the runtime subclass, so endpoints
        // of every subclass log under this one name.
        String className = TimeManagementRest.class.getName();
        Logger log = Logger.getLogger(className);
        // The level is tested once, so entering and exiting are logged as a pair, and the argument
        // array is only built when FINER logging is enabled.
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getNextTimes", new Object[]{groupAwareConfig});
        }

        // The permission check is made before any backend work is started.
        SecurityHelper.checkPermission(getTMBackend().getPermissionUpdate());

        final List res = getTMBackend().getNextTimes(groupAwareConfig);

        if (isLevelFinerLoggable) {
            log.exiting(className, "getNextTimes", res);
        }

        return res;
    }

    /**
     * Same flow as getNextTimes, but routed to the backend's exception variant, and it also
     * requires the update permission.
     */
    @POST
    @Path("/nextTimesForExceptions")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public List getNextTimesForExceptions(C groupAwareConfig) throws Exception {
        String className = TimeManagementRest.class.getName();
        Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getNextTimesForExceptions", new Object[]{groupAwareConfig});
        }

        SecurityHelper.checkPermission(getTMBackend().getPermissionUpdate());

        final List res = getTMBackend().getNextTimesForExceptions(groupAwareConfig);

        if (isLevelFinerLoggable) {
            log.exiting(className, "getNextTimesForExceptions", res);
        }

        return res;
    }

    /**
     * The backend's save builds the Response itself, so the status code and body returned to the
     * client are decided there, not here.
     */
    @POST
    @Path("/save")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response updateTimeInstant(C groupAwareConfig) throws Exception {
        final String className = TimeManagementRest.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "update group aware config", new Object[]{groupAwareConfig});
        }

        SecurityHelper.checkPermission(getTMBackend().getPermissionUpdate());

        final Response res = getTMBackend().save(groupAwareConfig);

        if (isLevelFinerLoggable) {
            log.exiting(className, "update group aware config", res);
        }

        return res;
    }

    /**
     * Matched for DELETE on two path segments, while a single segment routes to deleteGroup
     * instead.
     */
    @DELETE
    @Path("/{groupId}/{id}")
    public Response delete(
            @PathParam("groupId") String groupId,
            @PathParam("id") String configId
    ) throws Exception {
        String className = TimeManagementRest.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "delete", new Object[] {groupId, configId});
        }

        SecurityHelper.checkPermission(getTMBackend().getPermissionDelete());

        getTMBackend().delete(groupId, configId);
        // The client always gets 202 Accepted once the backend delete returns; this built response
        // is only used for the exit log.
        final Response res = Response.accepted().build();

        if (isLevelFinerLoggable) {
            log.exiting(className, "delete", res);
        }

        return Response.accepted().build();
    }

    /**
     * Uses the one-argument backend delete with just the group id, under the same delete
     * permission as single-config delete.
     */
    @DELETE
    @Path("/{groupId}")
    public Response deleteGroup(@PathParam("groupId") String groupId) throws Exception {
        String className = TimeManagementRest.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "deleteGroup", new Object[] {groupId});
        }

        SecurityHelper.checkPermission(getTMBackend().getPermissionDelete());

        getTMBackend().delete(groupId);
        final Response res = Response.accepted().build();

        if (isLevelFinerLoggable) {
            log.exiting(className, "deleteGroup", res);
        }

        return Response.accepted().build();
    }

    /**
     * Absent form fields default to page 1, 10 rows and an empty search, so a POST carrying only
     * rowCount=25 asks the backend for page 1 with 25 rows and no filter.
     */
    @POST
    @Path("/list")
    @Produces(MediaType.APPLICATION_JSON)
    public EntityList getTimeInstants(
            @DefaultValue("1") @FormParam("current") int currentPage,
            @DefaultValue("10") @FormParam("rowCount") int rowCount,
            @DefaultValue("") @FormParam("searchPhrase") String searchPhrase
    ) throws IOException {
        final String className = TimeManagementRest.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "list", new Object[]{currentPage, rowCount, searchPhrase});
        }

        SecurityHelper.checkPermission(getTMBackend().getPermissionRead());

        final EntityList entityList = getTMBackend().list(currentPage, rowCount, searchPhrase);

        if (isLevelFinerLoggable) {
            log.exiting(className, "list", entityList);
        }

        return entityList;
    }

    /**
     * Shares its path template with delete, so the HTTP method alone chooses between them; the
     * backend builds the transfer config for the given group and id pair.
     */
    @GET
    @Path("/{groupId}/{id}")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    public TransferConfig getTimeInstant(
            @PathParam("groupId") String groupId,
            @PathParam("id") String id
    ) throws Exception {
        String className = TimeManagementRest.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getTimeInstant", new Object[]{id});
        }

        SecurityHelper.checkPermission(getTMBackend().getPermissionRead());

        final TransferConfig<A, B> res = getTMBackend().getTransferConfig(groupId, id);
        if (isLevelFinerLoggable) {
            log.exiting(className, "getTimeInstant", res);
        }
        return res;
    }

    /**
     * Takes no input; the backend creates the group together with its config, and that object is
     * returned as JSON under the create permission.
     */
    @POST
    @Path("/createGroupAndConfig")
    @Produces(MediaType.APPLICATION_JSON)
    public IGroupAwareConfig createGroupAndConfig() throws Exception {
        final String className = TimeManagementRest.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "createGroupAndConfig");
        }

        SecurityHelper.checkPermission(getTMBackend().getPermissionCreate());

        final IGroupAwareConfig<A, B> groupAwareConfig = getTMBackend().createGroupAndConfig();

        if (isLevelFinerLoggable) {
            log.exiting(className, "createGroupAndConfig", groupAwareConfig);
        }

        return groupAwareConfig;
    }

    /**
     * The plural path takes only a group id and returns a whole config group, unlike
     * copyGroupAndConfig, which also takes a config id and returns a single config.
     */
    @POST
    @Path("/copyGroupAndConfigs/{groupId}")
    @Produces(MediaType.APPLICATION_JSON)
    public IConfigGroup copyGroupAndConfigs(
            @PathParam("groupId") String groupId
    ) throws Exception {
        final String className = TimeManagementRest.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "copyGroupAndConfigs", new Object[]{groupId});
        }

        SecurityHelper.checkPermission(getTMBackend().getPermissionCreate());

        final IConfigGroup<A, B> configGroup = getTMBackend().copyGroupAndConfigs(groupId);

        if (isLevelFinerLoggable) {
            log.exiting(className, "copyGroupAndConfigs", configGroup);
        }

        return configGroup;
    }

    /**
     * Passes both ids to the backend's copyGroupAndConfig and returns the single group-aware
     * config it yields.
     */
    @POST
    @Path("/copyGroupAndConfig/{groupId}/{configId}")
    @Produces(MediaType.APPLICATION_JSON)
    public IGroupAwareConfig copyGroupAndConfig(
            @PathParam("groupId") String groupId,
            @PathParam("configId") String configId
    ) throws Exception {
        final String className = TimeManagementRest.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "copyGroupAndConfig", new Object[]{groupId, configId});
        }

        SecurityHelper.checkPermission(getTMBackend().getPermissionCreate());

        final IGroupAwareConfig<A, B> groupAwareConfig = getTMBackend().copyGroupAndConfig(
            groupId,
            configId
        );

        if (isLevelFinerLoggable) {
            log.exiting(className, "copyGroupAndConfig", groupAwareConfig);
        }

        return groupAwareConfig;
    }

    /**
     * Same shape as copyGroupAndConfig but calls the backend's copyConfig; all three copy
     * endpoints require the create permission, not read.
     */
    @POST
    @Path("/copyConfig/{groupId}/{configId}")
    @Produces(MediaType.APPLICATION_JSON)
    public IGroupAwareConfig copyConfig(
            @PathParam("groupId") String groupId,
            @PathParam("configId") String configId
    ) throws Exception {
        final String className = TimeManagementRest.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "copyConfig", new Object[]{groupId, configId});
        }

        SecurityHelper.checkPermission(getTMBackend().getPermissionCreate());

        final IGroupAwareConfig<A, B> groupAwareConfig = getTMBackend().copyConfig(
            groupId,
            configId
        );

        if (isLevelFinerLoggable) {
            log.exiting(className, "copyConfig", groupAwareConfig);
        }

        return groupAwareConfig;
    }
}
