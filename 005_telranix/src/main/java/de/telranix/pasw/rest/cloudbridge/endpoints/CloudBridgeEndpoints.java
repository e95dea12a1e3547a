/*
 * Serves REST endpoints for one project, chosen by the projectUuid path segment, covering
 * CloudBridge setup, authorization, device selection and historical-data loading. The constructor
 * looks up that ready project and builds a CloudBridgePluginConfig on it. It refuses to serve
 * unless this server's id equals the stored RESPONSIBLE_SERVER_ID, and only then obtains the
 * project's CloudApiClient. Most endpoints either read or write project configuration through
 * config or forward to cloudApiClient. Setup runs in order: start-auth stores a verifier and
 * returns its challenge, get-tokens passes the authorization code on, and install-cloud-bridge
 * marks setup READY. load-historical-data starts a background thread whose progress
 * load-historical-data-progress reads from the shared CloudBridgeStatus map.
 */
package de.telranix.pasw.rest.cloudbridge.endpoints;

import de.telranix.pasw.rest.cloudbridge.GridVisDataGetter;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.CloudApiClient;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.CloudApiClientProvider;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.PkceUtil;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.GetLicenseListResponse;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.HasVirtualDevice;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.LoadHistoricalDataProgress;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.LoadHistoricalDataRequestBody;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.NumSelectedDevices;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.SelectedDevices;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.inferface_info.CloudBridgeInterfaceInfo;
import de.telranix.pasw.rest.cloudbridge.db.CloudBridgePluginConfig;
import de.telranix.pasw.rest.cloudbridge.db.ConfigKey;
import de.telranix.pasw.rest.cloudbridge.db.DeviceSpecificConfigKey;
import de.telranix.pasw.rest.cloudbridge.endpoints.permission.CheckCloudBridgePermission;
import de.telranix.pasw.rest.cloudbridge.status.CloudBridgeStatus;
import de.telranix.pasw.rest.cloudbridge.status.status_kinds.CloudBridgeProjectStatus;
import de.telranix.pasw.rest.cloudbridge.status.status_kinds.status_items.CloudBridgeProjectSetupStatus;
import de.telranix.pasw.rest.cloudbridge.status.status_kinds.status_items.TransmissionProgress;
import de.telranix.pasw.rest.cloudbridge.util.Helpers;
import de.telranix.servicecontainer.api.IGridVis;
import de.telranix.servicecontainer.api.IGridVisProject;
import de.telranix.servicecontainer.api.UnexpectedGridVisBehaviorException;
import de.telranix.servicecontainer.impl.GridVisImpl;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("cloudbridge/{projectUuid}")
@CheckCloudBridgePermission
public class CloudBridgeEndpoints
{

    private static final Logger logger = Logger.getLogger(CloudBridgeEndpoints.class.getName());

    /**
     * All three are resolved once in the constructor and tied to the single project named in the
     * path.
     */
    private final CloudApiClient cloudApiClient;
    private final IGridVisProject project;
    private final CloudBridgePluginConfig config;

    /**
     * Every failed check throws IllegalArgumentException before the Cloud API client is fetched,
     * so unknown projects and non-responsible servers never get a client.
     */
    public CloudBridgeEndpoints(@PathParam("projectUuid") String projectUuid)
    {
        IGridVis gridVis = new GridVisImpl("CLOUD_BRIDGE");
        // Only ready projects are searched, so a project that exists but is not in this list is
        // reported as not found.
        List<IGridVisProject> projects = gridVis.getReadyProjects();
        Optional<IGridVisProject> projectOptional = projects.stream()
                .filter(aProject -> aProject.getUuid().equals(projectUuid))
                .findFirst();
        if (projectOptional.isEmpty()) {
            throw new IllegalArgumentException("Project with uuid " + projectUuid + " not found");
        }

        this.project = projectOptional.get();
        config = new CloudBridgePluginConfig(project);
        String serverId = config.get(ConfigKey.RESPONSIBLE_SERVER_ID);
        if (serverId == null || serverId.isBlank()) {
            throw new IllegalArgumentException("No responsible server set for this project");
        }
        // Throws NumberFormatException if the stored id is not a decimal integer.
        int responsibleServerId = Integer.parseInt(serverId);
        boolean isResponsibleServer = responsibleServerId == project.getThisServerId();

        if (!isResponsibleServer) {
            throw new IllegalArgumentException("This server is not responsible for this project. this servers' id:" + project.getThisServerId() + " responsible server id: " + responsibleServerId);
        }
        cloudApiClient = CloudApiClientProvider.getInstance().getCloudApiClient(project);
    }

    @Path("setup-status")
    @GET
    public String getSetupStatus()
    {
        String status = config.get(ConfigKey.SETUP_STATUS);
        // A missing or blank stored status is reported as NOT_SETUP, so callers never receive an
        // empty value.
        if (status == null || status.isBlank()) {
            status = CloudBridgeProjectSetupStatus.NOT_SETUP.name();
        }
        return status;
    }

    /**
     * Starting authorization clears both stored tokens first, so any earlier login is discarded
     * even if the new flow is never finished.
     */
    @Path("start-auth")
    @GET
    public String startAuthorization()
    {
        // reset tokens
        config.set(ConfigKey.CLOUD_API_REFRESH_TOKEN, null);
        config.set(ConfigKey.CLOUD_API_ACCESS_TOKEN, null);
        // create a code verifier. its content is irrelevant for the plugin
        String codeVerifier = PkceUtil.createCodeVerifier();
        // The verifier stays in the project configuration; only the derived S256 challenge is
        // returned to the caller.
        config.set(ConfigKey.CODE_VERIFIER, codeVerifier);
        // createCodeVerifier always yields 64 characters, so the five-character prefix always
        // exists, and only that prefix is logged.
        logger.log(Level.INFO, "start auth with code verifier {0}", codeVerifier.substring(0, 5));
        // generate the corresponding code challenge and return it to the client
        return PkceUtil.createCodeChallenge(codeVerifier);
    }

    @Path("get-tokens")
    @POST @Produces(MediaType.APPLICATION_JSON)
    public Response getTokens(String authorizationCode) throws InterruptedException, TimeoutException, IOException
    {
        // Any exception from the client propagates, so OK is returned only after getTokens
        // completes.
        cloudApiClient.getTokens(authorizationCode);
        return Response.status(Response.Status.OK).build();
    }

    @Path("install-cloud-bridge")
    @POST @Produces(MediaType.APPLICATION_JSON)
    public Response installCloudBridge(String licenseId) throws InterruptedException, TimeoutException, IOException
    {
        cloudApiClient.installCloudBridge(licenseId, project.getDisplayName());
        // READY is stored only after the remote install returns without throwing; a failure leaves
        // the previous status in place.
        config.set(ConfigKey.SETUP_STATUS, CloudBridgeProjectSetupStatus.READY.name());
        return Response.ok().build();
    }

    @Path("interface-info")
    @GET @Produces(MediaType.APPLICATION_JSON)
    public CloudBridgeInterfaceInfo getInterfaceInfo() throws InterruptedException, TimeoutException, IOException
    {
        return cloudApiClient.fetchInterfaceInfo();
    }

    @Path("cloud-licenses")
    @GET @Produces(MediaType.APPLICATION_JSON)
    public GetLicenseListResponse getCloudLicenses() throws InterruptedException, TimeoutException, IOException
    {
        return cloudApiClient.fetchLicenses();
    }

    @Path("selected-devices")
    @GET @Produces(MediaType.APPLICATION_JSON)
    public SelectedDevices getSelectedDevices()
    {
        // A device counts as selected whenever any SELECTED_FOR_CLOUDBRIDGE value is stored for
        // it; the value itself is not inspected.
        Set<Integer> selectedDeviceIds = config.getDevicesWithConfiguration(DeviceSpecificConfigKey.SELECTED_FOR_CLOUDBRIDGE).keySet();

        return new SelectedDevices(selectedDeviceIds);
    }

    @Path("selected-devices")
    @POST @Consumes(MediaType.APPLICATION_JSON)
    public void setSelectedDevices(SelectedDevices selectedDevices)
    {
        logger.log(Level.INFO, "setting selected devices {0}", selectedDevices.selectedDeviceIds());

        Set<Integer> newSelectedDeviceIds = selectedDevices.selectedDeviceIds();
        Set<Integer> oldSelectedDeviceIds = this.getSelectedDevices().selectedDeviceIds();

        // Only the difference is written: with old {1,2} and new {2,3}, device 1 is cleared,
        // device 3 is set, and device 2 is untouched.
        Set<Integer> deviceIdsToDelete = new HashSet<>(oldSelectedDeviceIds);
        deviceIdsToDelete.removeAll(newSelectedDeviceIds);
        Set<Integer> deviceIdsToAdd = new HashSet<>(newSelectedDeviceIds);
        deviceIdsToAdd.removeAll(oldSelectedDeviceIds);

        // Writing null clears the device's selection entry, which removes it from
        // getSelectedDevices.
        deviceIdsToDelete.forEach(deviceId -> config.setDeviceSpecific(deviceId, DeviceSpecificConfigKey.SELECTED_FOR_CLOUDBRIDGE, null));
        deviceIdsToAdd.forEach(deviceId -> config.setDeviceSpecific(deviceId, DeviceSpecificConfigKey.SELECTED_FOR_CLOUDBRIDGE, "true"));
    }

    @Path("time-of-first-failed-ping")
    @GET
    public String getTimeFirstFailedPing()
    {
        // Returns the raw stored string, or null if no failed ping was recorded.
        return config.get(ConfigKey.TIME_OF_FIRST_FAILED_PING);
    }
    @Path("delete-cloudbridge-config")
    @POST
    public Response deleteConfig() throws IOException, InterruptedException, TimeoutException
    {
        // The remote delete runs first; if it throws, the local configuration is kept intact.
        cloudApiClient.sendDeleteCloudBridge();
        config.deleteCloudBridgeConfig();
        return Response.status(Response.Status.OK).build();
    }

    @Path("debug-info")
    @GET
    public Response getDebugInfo() throws InterruptedException
    {
        return cloudApiClient.getDebugInfo();
    }

    @Path("get-num-selected-devices")
    @GET @Produces(MediaType.APPLICATION_JSON)
    public NumSelectedDevices getNumSelectedDevices()
    {
        // Counts selected devices against every device in the project, regardless of device type.
        return new NumSelectedDevices(this.getSelectedDevices().selectedDeviceIds().size(), project.getDevices().size());
    }

    @Path("has-virtual-device")
    @GET @Produces(MediaType.APPLICATION_JSON)
    public HasVirtualDevice getHasVirtualDevice()
    {

        // Returns true as soon as one device has one of the listed virtual types.
        boolean hasVirtualDevice = project.getDevices().stream().anyMatch(device -> {
            String type = device.getType();
            // Only types with this prefix are checked by name; an unlisted prefixed type throws,
            // which makes the whole request fail.
            if (type.startsWith("XXX")) {
                // virtual devices
                if (type.equals("XXXVirtual")
                        || type.equals("XXXVirtualMP")
                        || type.equals("XXXVirtualKPI")
                        || type.equals("XXXExternValues")) {
                    return true;
                } else if (type.equals("XXXManInput")) {
                    return false;
                }
                throw new UnexpectedGridVisBehaviorException("Unknown non-physical device type: " + type);
            }
            return false;
        });

        return new HasVirtualDevice(hasVirtualDevice);
    }

    @Path("load-historical-data")
    @POST
    public Response loadHistoricalData(LoadHistoricalDataRequestBody req) throws IOException, InterruptedException, TimeoutException
    {
        // Interface info is fetched from the Cloud API before the input is validated, so a remote
        // failure surfaces before an invalid amount does.
        CloudBridgeInterfaceInfo interfaceInfo = getInterfaceInfo();

        if (req.amount() < 1) {
            throw new IllegalArgumentException("amount must be >= 1");
        }

        String unit = req.unit();
        int amount = req.amount();

        boolean isTrialLicense = interfaceInfo.license().isTrialLicense();
        // Invalid units or too many days throw here, before any thread is started.
        int days = getNumDaysToLoad(unit, amount, isTrialLicense);

        // The check and the thread start happen under one class-wide lock, so two requests in this
        // class cannot both pass the check before either thread starts.
        synchronized (CloudBridgeEndpoints.class) {
            if (Helpers.getOldDataThreadExists()) {
                return Response.status(400).entity("can only do one load-old-data task at a time").build();
            }

            // The request returns 200 once the thread has started; the load itself and any errors
            // it raises happen on that thread.
            new Thread(() -> getOldHistoricalData(req.deviceIds(), days), "cloudbridge-get-old-data").start();
        }

        return Response.status(200).build();
    }

    @Path("load-historical-data-progress")
    @GET @Produces(MediaType.APPLICATION_JSON)
    public LoadHistoricalDataProgress getLoadHistoricalDataProgress()
    {
        // No status entry, or no historical-data entry, yields zeros but still reports whether the
        // load thread exists.
        CloudBridgeProjectStatus status = CloudBridgeStatus.getProjectStatusMap().get(project.getUuid());
        if (status == null) {
            return new LoadHistoricalDataProgress(Helpers.getOldDataThreadExists(), 0, 0, 0, false);
        }
        TransmissionProgress historicalDataStatus = status.getHistoricalData();
        if (historicalDataStatus == null) {
            return new LoadHistoricalDataProgress(Helpers.getOldDataThreadExists(), 0, 0, 0, false);
        }

        int currentDevice = historicalDataStatus.transferredDevices().current();
        int totalDevices = historicalDataStatus.transferredDevices().total();

        int currentDay = historicalDataStatus.transferredDays().current();
        int totalDays = historicalDataStatus.transferredDays().total();

        // Completed devices contribute whole shares, and the current device contributes its day
        // fraction divided by the device count. For example, device 2 of 4 on day 15 of 30 gives
        // 25 + 50/4 = 25 + 12 = 37 percent.
        int devicePercent = (int) ((double) (currentDevice - 1) / (double) totalDevices * 100);
        int percentWithDay = ((int) ((double) currentDay / (double) totalDays * 100)) / totalDevices;

        int percent = devicePercent + percentWithDay;

        return new LoadHistoricalDataProgress(
                Helpers.getOldDataThreadExists(),
                currentDevice,
                totalDevices,
                percent,
                status.hasLoadHistoricalDataError()
        );
    }

    /**
     * Converts the request to days, counting a month as 31 days, and caps the result. For example,
     * 3 weeks gives 21 days, while 3 months gives 93 days, which a trial license (cap 63) rejects.
     */
    private static int getNumDaysToLoad(String unit, int amount, boolean isTrialLicense)
    {
        int days = switch (unit) {
            case "days" -> amount;
            case "weeks" -> amount * 7;
            case "months" -> amount * 31;
            default -> throw new IllegalArgumentException("unit must be one of 'days', 'weeks', 'months'");
        };

        int maxDays;
        if (isTrialLicense) {
            maxDays = 63;
        } else {
            // The non-trial cap is 403 days, which is 13 months of 31 days.
            maxDays = 13 * 31;
        }

        if (days > maxDays) {
            throw new IllegalArgumentException("requested more than " + maxDays + " days");
        }

        return days;
    }

    /**
     * Runs on the background thread and loads only devices that are both requested and currently
     * selected.
     */
    private void getOldHistoricalData(Set<Integer> deviceIds, int numberOfDaysTransferred)
    {
        try {
            // filter the deviceIds to only include those that are selected for cloud bridge
            Set<Integer> selectedDevices = config.getDevicesWithConfiguration(DeviceSpecificConfigKey.SELECTED_FOR_CLOUDBRIDGE).keySet();
            HashSet<Integer> savedDevices = new HashSet<>(selectedDevices);
            // For example, requested {1,5} and selected {1,2} leave {1}; requested ids that are
            // not selected are silently dropped.
            savedDevices.retainAll(deviceIds);

            GridVisDataGetter.getData(project, cloudApiClient, config, numberOfDaysTransferred, savedDevices, true);
        } catch (TimeoutException | IOException e) {
            // The wrapped exception ends the background thread; it does not reach the HTTP caller,
            // who has already received 200.
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            // Interruption is logged and the interrupt flag is restored so code further up this
            // thread can still see it.
            logger.log(Level.WARNING, "interrupted while getting data");
            // reinterrupt thread
            Thread.currentThread().interrupt();
        }
    }

}
