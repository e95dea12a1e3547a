/*
 * Exposes a JSON REST resource for creating, listing, showing, updating and deleting virtual
 * measuring points (VMPs) of one project, which is named by the projectName query parameter of
 * each request. Every endpoint first resolves that project through the IProjectList service, then
 * obtains the project's IVMPManagerLight from the shared backend, which refuses projects not
 * licensed for VMP devices. Device ids cross the HTTP boundary as combined strings "project/id":
 * getCombinedDeviceId builds them and extractDeviceId turns them back into plain ints, rejecting
 * ids of any other project. The read endpoints map manager DAOs to DTOs, while create and update
 * map request DTOs to DAOs. A missing project always yields a server error with a text message.
 */
package de.telranix.pasw.virtual.measuringpoint;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.virtual.measuringpoint.dto.IVirtualMeasuringPointRequestObject;
import de.telranix.pasw.virtual.measuringpoint.dto.NamedSubDeviceDTO;
import de.telranix.pasw.virtual.measuringpoint.dto.SubDeviceDTO;
import de.telranix.pasw.virtual.measuringpoint.dto.VirtualMeasuringPointDTO;
import de.telranix.pasw.virtual.measuringpoint.dto.VirtualMeasuringPointList;
import de.telranix.pasw.vmp.project.api.IVMPDevice;
import de.telranix.pasw.vmp.project.api.IVMPManagerLight;
import de.telranix.pasw.vmp.project.api.dao.VmpDeviceDao;
import de.telranix.pasw.vmp.project.api.dao.VmpSubDeviceDao;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Manager class for virtual measuring points
 *
 */
@LoggedIn
@Path("virtualmeasuringpointmanager")
public class VirtualMeasuringPointManager {

    /**
     * Name of the project containing the VMP devices
     */
    private final String m_ProjectName;
    /**
     * One backend instance is shared by all resource instances; it holds no state, so concurrent
     * requests can use it together.
     */
    private final static VirtualMeasuringPointManagerBackend m_VirtualMeasuringPointManagerBackend = new VirtualMeasuringPointManagerBackend();
    private final static Logger LOGGER = Logger.getLogger(VirtualMeasuringPointManager.class.getName());
    /**
     * Separator between the project name and the numeric device id in combined ids;
     * extractDeviceId splits at its last occurrence, so a project name that itself contains '/'
     * survives intact.
     */
    private static final String COMBINED_DEVICE_ID_SEPARATOR = "/";

    /**
     * JAX-RS fills projectName from the query string, so it is null when the parameter is absent.
     * With a null name, extractDeviceId can never match a project name and always throws.
     */
    public VirtualMeasuringPointManager(@QueryParam("projectName") final String projectName) {
        LOGGER.log(Level.FINEST, "virtual measuring point manager constructor called for project {0}", new Object[]{projectName});
        m_ProjectName = projectName;
    }

    /**
     * Extracts the device id from a combined device id
     *
     * @param combinedDeviceIdString the combined device id, consisting of the
     * project name and the deviceId like
     * project_name/deviceId
     * @return if the combined device id is located in this project, the
     * corresponding device id is returned, throws IllegalArgumentException
     * otherwise
     */
    private int extractDeviceId(final String combinedDeviceIdString) {
        // The split uses the last separator. For example, "plant/a/42" has its last '/' at index
        // 7, which gives the project name "plant/a" and the id text "42".
        final int separatorPosition = combinedDeviceIdString.lastIndexOf(COMBINED_DEVICE_ID_SEPARATOR);
        // Input without any separator, such as "42", is rejected rather than treated as a bare id.
        if (separatorPosition < 0) {
            throw new IllegalArgumentException("Combined device id does not consist of project name and device id separated by '" + COMBINED_DEVICE_ID_SEPARATOR + "': " + combinedDeviceIdString);
        }
        final String projectName = combinedDeviceIdString.substring(0, separatorPosition);
        final String deviceIdString = combinedDeviceIdString.substring(separatorPosition + 1);

        // The comparison is exact and case-sensitive. Because sub-devices also pass through here,
        // a VMP can only reference devices of the project named in the URL.
        if (!projectName.equals(m_ProjectName)) {
            throw new IllegalArgumentException("Project name from combined device id " + combinedDeviceIdString + " does not match url project name " + m_ProjectName + ", but subdevices of vmp device must be from the same project");
        }

        // Non-numeric or empty id text, such as "plant/" or "plant/x", throws
        // NumberFormatException, a subclass of IllegalArgumentException, so callers see the same
        // exception type as for a wrong project.
        return Integer.parseInt(deviceIdString);
    }

    /**
     * Creates a combined device id from a device id
     *
     * @param deviceId the device id
     * @return the combined device id consisting out of the project name and the
     * device id separated by '/'
     */
    private String getCombinedDeviceId(int deviceId) {
        // This is the inverse of extractDeviceId: with project "plant/a", id 42 becomes
        // "plant/a/42", which extractDeviceId maps back to 42.
        return m_ProjectName + COMBINED_DEVICE_ID_SEPARATOR + deviceId;
    }

    /**
     * Returns the list of all available virtual measuring point devices
     *
     * @return the list of all available VMP devices
     *
     */
    @Path("detailList")
    @Produces(MediaType.APPLICATION_JSON)
    @GET
    public Response detailListVirtualMeasuringPoints() {
        LOGGER.log(Level.FINEST, "Get virtual measuring point list called for project {0}", new Object[]{m_ProjectName});
        // The lookup result is an Optional; an unknown project name is handled by the else branch
        // below rather than by an exception.
        final var projectOpt = ServerLkp.lookup(IProjectList.class).forName(m_ProjectName);

        if (projectOpt.isPresent()) {
            try {
                final var project = projectOpt.get();
                // getVmpManager throws when the project is not licensed for VMP devices; the catch
                // below turns that into a server error carrying the license message.
                final var vmpManager = m_VirtualMeasuringPointManagerBackend.getVmpManager(project);

                final var vmpDevices = vmpManager.detailList();
                // The device manager resolves the display name of each sub-device, because the VMP
                // DAO stores only sub-device ids.
                var devMgn = (IDBDeviceManager) project.getLookup().lookup(IDBDeviceManager.class);

                VirtualMeasuringPointDTO[] virtualMeasuringPoints = Arrays.stream(vmpDevices)
                        .map(d -> {
                            // The phases default to an empty array, so the DTO gets an empty list
                            // whenever the DAO has no phases.
                            String[] tempPhases = new String[0];
                            if (d.vmpDeviceDao().selectedPhases() != null) {
                                // The stream and toList copy the phases into a new array, so the
                                // DTO list does not share the DAO's array.
                                tempPhases = Arrays.stream(Objects.requireNonNull(d.vmpDeviceDao().selectedPhases())).toList()
                                        .toArray(new String[0]);
                            }

                            // Each VMP and its sub-devices are exposed with combined ids. The DAO
                            // field isSubtracted becomes isNegative and substituteValue becomes
                            // defaultValue, which are the same names the request DTOs use on
                            // create and update.
                            return VirtualMeasuringPointDTO.builder()
                                    .deviceId(getCombinedDeviceId(d.deviceId()))
                                    .name(d.name())
                                    .description(d.description())
                                    .defaultValue(d.vmpDeviceDao().substituteValue())
                                    .selectedPhases(List.of(tempPhases))
                                    .subDevices(Arrays.asList(d.vmpDeviceDao().subDevices()).stream()
                                            .map(subDevice -> NamedSubDeviceDTO.builder()
                                            .id(getCombinedDeviceId(subDevice.subDeviceId()))
                                            .name(devMgn.getDevice(subDevice.subDeviceId()).getName())
                                            .isNegative(subDevice.isSubtracted())
                                            .defaultValue(subDevice.substituteValue())
                                            .build())
                                            .collect(Collectors.toList()))
                                    .build();
                        })
                        .toArray(VirtualMeasuringPointDTO[]::new);

                // The DTO array is wrapped in a list object so the JSON body is an object with a
                // devices field, not a bare array.
                final var response = VirtualMeasuringPointList.builder().devices(virtualMeasuringPoints).build();
                return Response.status(Response.Status.OK).entity(response).build();
            } catch (Exception ex) {
                LOGGER.log(Level.WARNING, "Fetching virtual measuring point list failed.", ex);
                // Any failure, including one thrown inside the mapping lambdas, returns 500 with
                // the exception message as the body; that body is empty when the exception carries
                // no message.
                return Response.serverError().entity(ex.getMessage()).build();
            }
        } else {
            // An unknown project is reported as 500, not 404, with the project name in the
            // message.
            final var message = String.format("Could not get Project %s", m_ProjectName);
            return Response.serverError().entity(message).build();
        }
    }

    /**
     * Returns the configuration of one virtual measuring point
     *
     * @param deviceId the id of the measuring point
     * @return the configuration of the virtual measuring point
     *
     */
    @Path("show")
    @Produces(MediaType.APPLICATION_JSON)
    @GET
    public Response getVirtualMeasuringPointConfiguration(@QueryParam("deviceId") String deviceId) {
        LOGGER.log(Level.FINEST, "Get virtual measuring point configuration called for project {0}, deviceid {1}", new Object[]{m_ProjectName, deviceId});
        final var projectOpt = ServerLkp.lookup(IProjectList.class).forName(m_ProjectName);

        if (projectOpt.isPresent()) {
            try {
                final var project = projectOpt.get();
                var devMgn = (IDBDeviceManager) project.getLookup().lookup(IDBDeviceManager.class);

                final var vmpManager = m_VirtualMeasuringPointManagerBackend.getVmpManager(project);
                // The combined id is validated and converted before the manager is asked, so an id
                // from another project fails here and reaches the catch below.
                final var vmpDevice = vmpManager.getVMP(extractDeviceId(deviceId));

                // This uses the same DTO mapping as detailList. A null phase array becomes an
                // empty list through Optional instead of an explicit null check.
                final var response = VirtualMeasuringPointDTO.builder()
                        .deviceId(getCombinedDeviceId(vmpDevice.deviceId()))
                        .name(vmpDevice.name())
                        .description(vmpDevice.description())
                        .defaultValue(vmpDevice.vmpDeviceDao().substituteValue())
                        .subDevices(Arrays.asList(vmpDevice.vmpDeviceDao().subDevices()).stream()
                                .map(subDevice -> NamedSubDeviceDTO.builder()
                                .id(getCombinedDeviceId(subDevice.subDeviceId()))
                                .name(devMgn.getDevice(subDevice.subDeviceId()).getName())
                                .isNegative(subDevice.isSubtracted())
                                .defaultValue(subDevice.substituteValue())
                                .build())
                                .collect(Collectors.toList()))
                        .selectedPhases(Optional.ofNullable(vmpDevice.vmpDeviceDao().selectedPhases()).map(phases -> Arrays.stream(phases).toList()).orElse(List.of()))
                        .build();
                return Response.status(Response.Status.OK).entity(response).build();
            } catch (Exception ex) {
                LOGGER.log(Level.WARNING, "Fetching virtual measuring point failed.", ex);
                return Response.serverError().entity(ex.getMessage()).build();
            }
        } else {
            final var message = String.format("Could not get Project %s", m_ProjectName);
            return Response.serverError().entity(message).build();
        }
    }

    /**
     * Creates the virtual measuring point with the given name, description and
     * subdevices
     *
     * @param virtualMeasuringPoint the virtual measuring point to create
     * @return the combined device id of the created device
     *
     * @throws java.lang.Exception if the project is not licensed for VMP devices
     * or the creation fails
     */
    @Path("create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @POST
    public Response createVirtualMeasuringPoint(final IVirtualMeasuringPointRequestObject virtualMeasuringPoint) throws Exception {
        // The request fields are read before the project lookup. Unlike the other endpoints, this
        // method has no try/catch, so every exception, including a failed license check,
        // propagates to the JAX-RS runtime.
        final var vmpName = virtualMeasuringPoint.name();
        final var vmpDescription = virtualMeasuringPoint.description();
        final var subDevices = virtualMeasuringPoint.subDevices();
        final var selectedPhases = virtualMeasuringPoint.selectedPhases();

        LOGGER.log(Level.FINEST, "Create virtual measuring point called for project {0}, device name: {1}, description: {2}, subdevices: {3}", new Object[]{m_ProjectName, vmpName, vmpDescription, subDevices});
        final var projectOpt = ServerLkp.lookup(IProjectList.class).forName(m_ProjectName);

        if (projectOpt.isPresent()) {
            final var project = projectOpt.get();
            final var vmpManager = m_VirtualMeasuringPointManagerBackend.getVmpManager(project);

            // All builder arguments, including every extractDeviceId call on the sub-devices, are
            // evaluated before createVMP runs, so one foreign or malformed sub-device id aborts
            // the request before the manager is invoked. createVMP returns the new id as text,
            // which is parsed to an int here.
            Integer newDeviceId = Integer.parseInt(vmpManager.createVMP(vmpName, vmpDescription, VmpDeviceDao.builder()
                    .substituteValue(virtualMeasuringPoint.defaultValue())
                    .subDevices(subDevices.stream()
                            .map(subDeviceDTO -> VmpSubDeviceDao.builder().subDeviceId(extractDeviceId(subDeviceDTO.id()))
                            .isSubtracted(subDeviceDTO.isNegative())
                            .substituteValue(subDeviceDTO.defaultValue())
                            .build())
                            .toArray(VmpSubDeviceDao[]::new))
                    .selectedPhases(selectedPhases.toArray(new String[0]))
                    .build()));

            // The client receives the new device as a combined id, for example "plant/a/17", ready
            // to pass to show, update or delete.
            String response = getCombinedDeviceId(newDeviceId);
            return Response.status(Response.Status.OK).entity(response).build();

        } else {
            final var message = String.format("Could not get Project %s", m_ProjectName);
            return Response.serverError().entity(message).build();
        }
    }

    /**
     * Updates an existing virtual measuring point
     *
     * @param virtualMeasuringPoint the updated virtual measuring point
     * @param deviceId the device id of the virtual measuring point which is
     * located in this project
     * @return the response
     *
     */
    @Path("update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @POST
    public Response updateVirtualMeasuringPoint(IVirtualMeasuringPointRequestObject virtualMeasuringPoint, @QueryParam("deviceId") String deviceId) {
        final var name = virtualMeasuringPoint.name();
        final var description = virtualMeasuringPoint.description();
        final var subDevices = virtualMeasuringPoint.subDevices();
        final var selectedPhases = virtualMeasuringPoint.selectedPhases();

        LOGGER.log(Level.FINEST, "Update virtual measuring point called for project {0}, deviceId {1}. Update device name: {2}, description: {3}, subdevices: {4}", new Object[]{m_ProjectName, deviceId, name, description, subDevices});
        final var projectOpt = ServerLkp.lookup(IProjectList.class).forName(m_ProjectName);

        if (projectOpt.isPresent()) {
            try {
                final var project = projectOpt.get();
                final var vmpManager = m_VirtualMeasuringPointManagerBackend.getVmpManager(project);

                // Java evaluates arguments left to right, so the target deviceId is checked first;
                // a foreign target fails before any sub-device is converted. The manager then
                // receives the complete new configuration, built the same way as in create.
                vmpManager.updateVMP(extractDeviceId(deviceId), name, description, VmpDeviceDao.builder()
                        .substituteValue(virtualMeasuringPoint.defaultValue())
                        .subDevices(subDevices.stream()
                                .map(subDeviceDTO -> VmpSubDeviceDao.builder()
                                .subDeviceId(extractDeviceId(subDeviceDTO.id()))
                                .isSubtracted(subDeviceDTO.isNegative())
                                .substituteValue(subDeviceDTO.defaultValue())
                                .build())
                                .toArray(VmpSubDeviceDao[]::new))
                        .selectedPhases(selectedPhases.toArray(new String[0]))
                        .build());
                // A successful update returns 200 with no body.
                return Response.status(Response.Status.OK).build();
            } catch (Exception ex) {
                LOGGER.log(Level.WARNING, "Updating virtual measuring point failed.", ex);
                return Response.serverError().entity(ex.getMessage()).build();
            }
        } else {
            final var message = String.format("Could not get Project %s", m_ProjectName);
            return Response.serverError().entity(message).build();
        }
    }

    /**
     * Deletes a virtual measuring point from this project
     *
     * @param deviceId the deviceId of the virtual measuring point to delete
     * @return the response
     */
    @Path("delete")
    @Produces(MediaType.APPLICATION_JSON)
    @POST
    public Response deleteVirtualMeasuringPoint(@QueryParam("deviceId") final String deviceId) {
        LOGGER.log(Level.FINEST, "Delete virtual measuring point called for project {0}, deviceid {1}", new Object[]{m_ProjectName, deviceId});
        final var projectOpt = ServerLkp.lookup(IProjectList.class).forName(m_ProjectName);

        if (projectOpt.isPresent()) {
            try {
                final var project = projectOpt.get();

                final var vmpManager = m_VirtualMeasuringPointManagerBackend.getVmpManager(project);
                // The combined id must belong to this project; otherwise extractDeviceId throws
                // before deleteVMP is reached, and the catch below reports the failure.
                vmpManager.deleteVMP(extractDeviceId(deviceId));

                return Response.status(Response.Status.OK).build();
            } catch (Exception ex) {
                LOGGER.log(Level.WARNING, "Deleting virtual measuring point failed.", ex);
                return Response.serverError().entity(ex.getMessage()).build();
            }
        } else {
            final var message = String.format("Could not get Project %s", m_ProjectName);
            return Response.serverError().entity(message).build();
        }
    }
}
