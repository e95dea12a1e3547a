package de.telranix.pasw.energy.wars.rest.onlinerecorder.rest;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.OnlineRecSorter;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.OnlineRecorderHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.TableBucket;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.TableBucketHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.CommonHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.ValueHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.rest.util.LoginChecker;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueConfig;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Read-only table endpoints. This class shares the "onlinerecorder" root path with the action
 * resources, so sub-paths must stay distinct across those classes.
 */
@Path("onlinerecorder")
public class TableREST {
    private final String m_ClassName = TableREST.class.getName();

    /**
     * Return JSON with all Devices with to this device connected ValueTypeGroup,
     * ValueId, TypeId and value name to use at a table. This call can have several
     * filters set: page: Show page start at this number search: show only Element
     * with this text. this search text looks for deviceId, device description, time
     * base Name, primary sort mode: filter by: devId, devDescr, vtGrp, vId and
     * additional with name + unit on online configured group timebase secondarySort
     * for vtg, vid, desc: Filter by valuetypegroup, valueId, description and there
     * direction
     */
    @GET
    @Path("devices")
    @Produces(MediaType.APPLICATION_JSON)
    public String getDevicesAndValues(
            @QueryParam("project") String projectName, @QueryParam("search") String search,
            @QueryParam("page") int page,
            @QueryParam("devSortMode") String devSortStr, @QueryParam("secSort") String secSortStr,
            @QueryParam("secSortMode") String secSortModeStr) {
        String methodName = "getDevicesAndValues";
        CommonHelper.logEnteringFiner(m_ClassName, methodName, projectName, search, page, devSortStr, secSortStr, secSortModeStr);
        // Access is checked before the project is loaded, so a caller without access never reaches
        // the project or storage.
        LoginChecker.checkIfAccess();
        IProject proj = CommonHelper.loadProjByName(projectName);
        // The sorter gets the raw query strings. A missing "page" parameter arrives as 0, the
        // JAX-RS default for a primitive int.
        OnlineRecSorter sorter = new OnlineRecSorter(devSortStr, secSortStr, secSortModeStr);

        // Use the persistently saved online values
        try {
            List<ActiveOnlineValue> ovals = ValueHelper.loadActiveOnlineValues(proj);

            // Collect the device info of every online value
            Set<DeviceInformation> di = ovals.stream().map((oval) -> {
                // Get the DeviceInfo
                DeviceInformation deviceInfo = BaseRestServiceAdapter.getDeviceInfo(proj, oval.getDeviceId());

                // set up the value type of the online value with the DeviceInfo
                oval.setupValueType(deviceInfo);

                // Collecting into a Set merges equal DeviceInformation objects into one entry.
                // setupValueType still runs once for every online value, not once per device.
                return deviceInfo;
            }).collect(Collectors.toSet());

            // The stream above has already been collected here, so every value in ovals has its
            // value type set up before the buckets are built from it.
            List<TableBucket> containerList = TableBucketHelper.produceAllTableContainer(proj, di, sorter, ovals);

            // apply user input
            String res = OnlineRecorderHelper.getJsonFromPaginationAndSearch(containerList, page, search, sorter);
            CommonHelper.logExitingFiner(m_ClassName, methodName, res);
            return res;
        } catch (StorageException ex) {
            // Storage failures are reported as 400 rather than the default 500.
            throw new WebApplicationException("Cannot create table buckets", ex, Response.Status.BAD_REQUEST);
        }
    }

    /**
     * GET all OnlineValues which are connected to devices
     */
    @GET
    @Path("onlinevalues")
    @Produces(MediaType.APPLICATION_JSON)
    public String getOnlineValues(
            @QueryParam("project") String projectName, @QueryParam("search") String search,
            @QueryParam("page") int page,
            @QueryParam("devSortMode") String devSortStr, @QueryParam("secSort") String secSortStr,
            @QueryParam("secSortMode") String secSortModeStr) {
        String methodName = "getOnlineValues";
        CommonHelper.logEnteringFiner(m_ClassName, methodName, projectName, search, page, devSortStr, secSortStr, secSortModeStr);
        LoginChecker.checkIfAccess();
        IProject proj = CommonHelper.loadProjByName(projectName);

        // The project must register an OnlineValueConfig in its lookup, because the next line
        // calls it directly.
        OnlineValueConfig ovConf = proj.getLookup().lookup(OnlineValueConfig.class);
        Set<DeviceInformation> devInf = ovConf.getDevices();
        OnlineRecSorter sorter = new OnlineRecSorter(devSortStr, secSortStr, secSortModeStr);
        // The empty string is never returned. The only other path out of the try throws.
        String res = "";
        try {
            // Unlike getDevicesAndValues, the devices come from the configuration, not from the
            // persisted online values.
            List<TableBucket> containerList = TableBucketHelper.produceAllDataUpdateContainer(proj, devInf, ovConf, sorter);
            res = OnlineRecorderHelper.getJsonFromPaginationAndSearch(containerList, page, search, sorter);

        } catch (StorageException ex) {
            throw new WebApplicationException("Cannot load online recordings", ex, Response.Status.BAD_REQUEST);
        }
        CommonHelper.logExitingFiner(m_ClassName, methodName, res);
        return res;
    }
}
