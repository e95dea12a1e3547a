/*
 * Serves REST lookups under "values" for device names and paged device lists. Every method checks
 * FINER logging once, logs entry, checks DevicesPermission.READ, reads device data, then logs
 * exit. The device data comes from one project picked by name, the main project, or all ready
 * projects, and is read through the common helper classes. The two name lookups return plain text.
 * The two list methods filter by searchPhrase, page by currentPage and pageSize, and return a JSON
 * string.
 */
package de.telranix.pasw.energy.wars.rest.values;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.energy.security.devices.DevicesPermission;
import de.telranix.pasw.energy.wars.rest.EnergyProjects;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.security.SecurityHelper;
import de.telranix.pasw.project.api.IProject;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObjectBuilder;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * Services to read Devices names
 */
@Path("values")
public class Devices {

    /**
     * Provides the name of the device with the deviceId in the given project.
     *
     * @param projName
     * @param deviceId
     * @return
     */
    @GET
    @Path("/device/{project}/{deviceId}")
    @Produces(MediaType.TEXT_PLAIN)
    public String getDeviceNameForProjectId(@PathParam("project") String projName, @PathParam("deviceId") int deviceId) {
        // The project is looked up by name before the entry log and the permission check, so an
        // exception from this lookup happens before either of them runs.
        IProject project = CommonValueDataHelper.getReadyProjects(projName);
        final String className = Devices.class.getName();
        final Logger log = Logger.getLogger(className);
        // The level is checked once and reused, so the entry and exit log calls, and the Object[]
        // built for them, are skipped entirely when FINER is off.
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getDeviceNameForId", new Object[]{deviceId});
        }
        // Permission is checked before any device information is read.
        SecurityHelper.checkPermission(DevicesPermission.READ);
        // The whole device info is fetched for the id in the resolved project, and only its name
        // is returned as the plain-text body.
        String res = BaseRestServiceAdapter.getDeviceInfo(project, deviceId).getName();
        if (isLevelFinerLoggable) {
            log.exiting(className, "getDeviceNameForId", res);
        }
        return res;
    }

    /**
     * Resolves the device in the main project instead of a named one. Returns null when there is
     * no main project, when getDeviceInfo yields null, or when the name is null; JAX-RS sends a
     * null String as an empty 204 response.
     */
    @GET
    @Path("device/{deviceId}")
    @Produces(MediaType.TEXT_PLAIN)
    public String getDeviceNameForId(@PathParam("deviceId") int deviceId) {
        final String className = Devices.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getDeviceNameForId", new Object[]{deviceId});
        }
        SecurityHelper.checkPermission(DevicesPermission.READ);
        // The flatMap unwraps the Optional held inside an Optional, so a null result and an empty
        // Optional from getOptionalMainProject both end in orElse(null).
        String res = Optional.ofNullable(EnergyProjects.getOptionalMainProject())
                .flatMap(optProject -> optProject)
                 .map(mainProject -> BaseRestServiceAdapter.getDeviceInfo(mainProject, deviceId))
                 .map(di -> di.getName())
                 .orElse(null);
         if (isLevelFinerLoggable) {
             log.exiting(className, "getDeviceNameForId", res);
         }
         return res;
    }

    /**
     * Provides all devicenames + values of an project.
     * The device names are identified by an details array also present after the @see KPIValues().
     *
     * @param searchPhrase
     * @param currentPage
     * @param pageSize
     * @return
     */
    @GET
    @Path("devices")
    @Produces(MediaType.APPLICATION_JSON)
    public String getDevicesForMainProject(
            @DefaultValue("") @QueryParam("searchPhrase") String searchPhrase,
            @DefaultValue("1") @QueryParam("currentPage") int currentPage,
            @DefaultValue("30") @QueryParam("pageSize") int pageSize) {

        final String className = Devices.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if(isLevelFinerLoggable) {
            log.entering(className, "getDevicesForMainProject", new Object[]{searchPhrase, currentPage, pageSize});
        }
        SecurityHelper.checkPermission(DevicesPermission.READ);

        // Stays null when no main project exists, so the response then has no JSON body.
        String res = null;
        Optional<IProject> optProject = EnergyProjects.getOptionalMainProject();
        if (optProject.isPresent()) {
            IProject mainProject = optProject.get();
            // A null configuration map gives a builder factory with default settings.
            JsonBuilderFactory factory = Json.createBuilderFactory(null);
            JsonArrayBuilder arrBuilder = factory.createArrayBuilder();

            // searchPhrase defaults to "" when the query parameter is absent.
            List<DeviceInformation> devices = CommonDeviceDataHelper.getDeviceInformationsFromProj(mainProject, searchPhrase);

            // Paging and JSON assembly are left to the helper; note that it takes pageSize before
            // currentPage, the reverse of this method's parameter order.
            res = CommonDeviceDataHelper.createDevicesJson(devices, pageSize, currentPage, arrBuilder, factory);
        }

        if(isLevelFinerLoggable) {
            log.exiting(className, "getDevicesForMainProject", res);
        }
        return res;
    }

    /**
     * Provides all devicenames + values of all projects.
     * The device names are identified by an details array also present after the @see KPIValues().
     *
     * @param searchPhrase
     * @param currentPage
     * @param pageSize
     * @return
     */
    @GET
    @Path("allprojects")
    @Produces(MediaType.APPLICATION_JSON)
    public String getDevicesForOpenProjects(
            @DefaultValue("") @QueryParam("searchPhrase") String searchPhrase,
            @DefaultValue("1") @QueryParam("currentPage") int currentPage,
            @DefaultValue("30") @QueryParam("pageSize") int pageSize) {

        final String className = Devices.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getDevicesForOpenProjects", new Object[]{searchPhrase, currentPage, pageSize});
        }
        SecurityHelper.checkPermission(DevicesPermission.READ);

        // Devices from every ready project are merged into one list, so one page can span several
        // projects.
        List<IProject> optProjects = EnergyProjects.getAllReadyProjects();
        JsonBuilderFactory factory = Json.createBuilderFactory(null);
        //Create a List to collect all DeviceInformations and split it into pages
        List<DeviceInformation> dinfos = optProjects.stream()
                .flatMap(p -> CommonDeviceDataHelper.getDeviceInformationsFromProj(p, searchPhrase).stream())
                .collect(Collectors.toList());

        // The size is taken from the merged list before select2DevInfoReduction cuts out a page,
        // so totalSize covers every match while items hold at most pageSize entries.
        int devInfoCount = dinfos.size();

        List<DeviceInformation> dinfosSel2 = CommonDeviceDataHelper.select2DevInfoReduction(dinfos, searchPhrase, pageSize, currentPage);
        // The combiner runs only for parallel streams; this stream is sequential, so every item
        // goes into a single builder in list order.
        JsonArrayBuilder collect = dinfosSel2.stream()
                .map(CommonDeviceDataHelper::transformDeviceInfToJSON)
                .collect(factory::createArrayBuilder, (a, s) -> a.add(s), (b1, b2) -> b1.add(b2));
        //add both to the  result

        JsonObjectBuilder jo = factory.createObjectBuilder();
        // The result has the shape {"items":[...],"totalSize":n}; with pageSize 30, currentPage 2
        // and 45 matches, items holds entries 31 to 45 and totalSize is 45.
        jo.add("items", collect.build());
        jo.add("totalSize", devInfoCount);

        String res = jo.build().toString();
        if (isLevelFinerLoggable) {
            log.exiting(className, "getDevicesForOpenProjects", res);
        }
        return res;
    }
}
