/*
 * Binds the generic time-management endpoints to time periods within the project named in the URL,
 * and adds preview and tag lookups. The constructor builds a TPBackend from the ready projects for
 * prjName, which supplies the backend that every inherited endpoint needs before it runs. Each
 * added endpoint follows the base pattern of logging, read-permission check and delegation.
 */
package de.telranix.pasw.energy.wars.rest.timemanagement;

import de.telranix.pasw.energy.api.annotations.GridVisEdition;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.energy.wars.rest.security.SecurityHelper;
import de.telranix.pasw.energy.wars.rest.timemanagement.backend.TPBackend;
import de.telranix.pasw.energy.wars.rest.timemanagement.protocol.TransferTimePeriod;
import de.telranix.pasw.energy.wars.rest.values.CommonValueDataHelper;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.GroupAwareTPConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.TagProvider;
import de.telranix.pasw.tm.impl.base.jaxb.model.TimeManagementTag;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * The type arguments fix configs to ITimePeriodConfig with plain IGroupInfo, and D to
 * TransferTimePeriod, the element type of the preview lists.
 */
@Path("time-management-period/{prjName}")
@LoggedIn
@GridVisEdition(Edition.SERVICE)
public class TimePeriodRest
        extends TimeManagementRest<ITimePeriodConfig, IGroupInfo, GroupAwareTPConfig<ITimePeriodConfig, IGroupInfo>, TransferTimePeriod>
{
    /**
     * JAX-RS creates root resources per request by default, so each request builds its own backend
     * for the project named in its path.
     */
    public TimePeriodRest(@PathParam("prjName") String prjName) {
        setTMBackend(new TPBackend(CommonValueDataHelper.getReadyProjects(prjName)));
    }

    /**
     * Previews a config identified only by group and config ids, returning the backend's
     * TransferTimePeriod list.
     */
    @GET
    @Path("/preview/{groupId}/{configId}")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    public List getListForPreview(@PathParam("groupId") String groupId, @PathParam("configId") String configId) throws Exception {
        String className = TimePeriodRest.class.getName();
        Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getListForPreview", new Object[]{groupId, configId});
        }

        SecurityHelper.checkPermission(getTMBackend().getPermissionRead());

        final List<TransferTimePeriod> res = getTMBackend().getPreviewList(groupId, configId);
        if (isLevelFinerLoggable) {
            log.exiting(className, "getListForPreview", res);
        }
        return res;
    }

    /**
     * This POST overload previews the config sent in the request body rather than one looked up by
     * ids, with week and year taken from the path.
     */
    @POST
    @Path("/preview/{weekNumber}/{year}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public List getListForPreview(
            GroupAwareTPConfig<ITimePeriodConfig, IGroupInfo> groupAwareConfig,
            @PathParam("weekNumber") Integer weekNumber,
            @PathParam("year") Integer year
    ) throws Exception {
        final String className = TimePeriodRest.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getListForPreview", new Object[]{groupAwareConfig});
        }

        SecurityHelper.checkPermission(getTMBackend().getPermissionRead());

        // Optional.ofNullable turns a null week or year into an empty Optional, so the backend
        // never receives a null for either.
        final List res = getTMBackend().getPreviewList(
            groupAwareConfig,
            Optional.ofNullable(weekNumber),
            Optional.ofNullable(year)
        );

        if (isLevelFinerLoggable) {
            log.exiting(className, "getListForPreview", res);
        }

        return res;
    }

    /**
     * Tags come from the static TagProvider, not from the backend, yet the backend still supplies
     * the read permission, so it must exist even for this call.
     */
    @GET
    @Path("/tags")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    public List getTagList() throws Exception {
        String className = TimePeriodRest.class.getName();
        Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getTagList", new Object[0]);
        }

        SecurityHelper.checkPermission(getTMBackend().getPermissionRead());

        final List<TimeManagementTag> res = TagProvider.getTPTags();
        if (isLevelFinerLoggable) {
            log.exiting(className, "getTagList", res);
        }
        return res;
    }
}
