/*
 * REST resource for the time-instant configurations of one project, whose name comes from the
 * path. The constructor builds a TIBackend for that project and hands it to the superclass through
 * setTMBackend. Each endpoint first checks the backend's read permission, then gets its data from
 * the backend or from TagProvider and returns it as JSON. FINER entry and exit logging wraps each
 * call.
 */
package de.telranix.pasw.energy.wars.rest.timemanagement;

import de.telranix.pasw.energy.api.annotations.GridVisEdition;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.energy.wars.rest.security.SecurityHelper;
import de.telranix.pasw.energy.wars.rest.timemanagement.backend.TIBackend;
import de.telranix.pasw.energy.wars.rest.values.CommonValueDataHelper;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.GroupAwareTIConfig;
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

@Path("time-management-instant/{prjName}")
@LoggedIn
@GridVisEdition(value = Edition.PROFESSIONAL)
public class TimeInstantRest extends
        TimeManagementRest<ITimeInstantConfig, IGroupInfo, GroupAwareTIConfig<ITimeInstantConfig, IGroupInfo>, Long> {

    /**
     * JAX-RS creates resource instances per request by default, so each request builds its own
     * backend from the project name in the path.
     */
    public TimeInstantRest(@PathParam("prjName") String prjName) {
        setTMBackend(new TIBackend(CommonValueDataHelper.getReadyProjects(prjName)));
    }

    @GET
    @Path("/preview/{groupId}/{configId}")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    public List getListForPreview(
            @PathParam("groupId") String groupId,
            @PathParam("configId") String configId) throws Exception {
        final String className = TimeInstantRest.class.getName();
        final Logger log = Logger.getLogger(className);
        // The level is checked once, so the parameter array and the log calls are skipped when
        // FINER is off.
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getListForPreview", new Object[]{groupId, configId});
        }
        // Throws AuthorizationException before any data is read if the subject lacks read
        // permission.
        SecurityHelper.checkPermission(getTMBackend().getPermissionRead());
        // Preview by stored group and configuration ids, passed on as the raw path strings.
        List<Long> res = getTMBackend().getPreviewList(groupId, configId);
        if (isLevelFinerLoggable) {
            log.exiting(className, "getListForPreview", res);
        }
        return res;
    }

    @POST
    @Path("/preview/{weekNumber}/{year}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public List getListForPreview(
            GroupAwareTIConfig<ITimeInstantConfig, IGroupInfo> groupAwareConfig, 
            @PathParam("weekNumber") Integer weekNumber,
            @PathParam("year") Integer year
    ) throws Exception {
        final String className = TimeInstantRest.class.getName();
        final Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            // Only the posted config is logged on entry; week and year are not.
            log.entering(className, "getListForPreview", 
                    new Object[]{groupAwareConfig});
        }
        SecurityHelper.checkPermission(getTMBackend().getPermissionRead());
        // The posted config is cast to the raw interface, and week and year are wrapped with
        // Optional.ofNullable so the backend receives an Optional for each.
        List<Long> res = getTMBackend().getPreviewList(
                (IGroupAwareConfig) groupAwareConfig,
                Optional.ofNullable(weekNumber),
                Optional.ofNullable(year)
        );
        if (isLevelFinerLoggable) {
            log.exiting(className, "getListForPreview", res);
        }
        return res;
    }

    @GET
    @Path("/tags")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    public List getTagList() throws Exception {
        final String className = TimeInstantRest.class.getName();
        final Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getTagList", new Object[0]);
        }
        SecurityHelper.checkPermission(getTMBackend().getPermissionRead());
        // Tags come from the static TagProvider, not from the project backend, yet the backend's
        // read permission still guards them.
        List<TimeManagementTag> res = TagProvider.getTITags();
        if (isLevelFinerLoggable) {
            log.exiting(className, "getTagList", res);
        }
        return res;
    }
}
