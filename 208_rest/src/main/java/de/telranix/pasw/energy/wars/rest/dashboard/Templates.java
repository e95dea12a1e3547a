/*
 * Exposes REST endpoints that read and assign template IDs per device and translate configured
 * global or user values for a chosen device. Every template list lives in TemplatesBackend as one
 * ";"-joined string whose key is "projectName|||deviceId". The same string is used as the device
 * ID in JSON, so IDs a client gets from the device listing can be sent back unchanged. The
 * device-wide endpoints walk every ready project and its filtered device list in the same way, so
 * reads and bulk writes cover the same devices. Each endpoint checks a permission before touching
 * storage, and storage failures inside stream lambdas are rethrown unchecked.
 */
package de.telranix.pasw.energy.wars.rest.dashboard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.devices.DeviceFilter;
import de.telranix.pasw.database.devices.DeviceFilterHelper;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.devices.DevicesPermission;
import de.telranix.pasw.energy.security.templates.TemplatesPermission;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.ConfiguredDeviceListForTemplate;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.ConvertedGlobalValue;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceForTemplateGlobalValuesTranslation;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.IConvertedGlobalValue;
import de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard.DeviceProjectPair;
import de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard.DeviceProjectTemplateTriplet;
import de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard.TemplatesByDeviceRequest;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.CommonHelper;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;
import javax.json.JsonWriter;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

/**
 * REST resource for assigning templates to devices.
 */
@Path("templates")
public class Templates {

    // device types that are kept only if their names are unique
    private static final Set<DeviceFilter> DEVICE_FILTER = EnumSet.of(DeviceFilter.UMG801,
        DeviceFilter.UMG801_BaseModule, DeviceFilter.UMG801_CT8Module, DeviceFilter.OPC_UA_Group);

    /**
     * Gets the device manager from the project's own lookup and applies two helper filters in a
     * fixed order: first the name filter with DEVICE_FILTER, then the deleted-marker filter. The
     * device listing, the device search by template and forAllDevices all use this one method, so
     * they all see the same device set.
     */
    private static List<DeviceInformation> getFilteredDevicesForProject(IProject p) {
        IDBDeviceManager db = p.getLookup().lookup(IDBDeviceManager.class);
        List<DeviceInformation> filteredDevices = DeviceFilterHelper
                .filterOutDevicesNotMarkedAsDeleted(DeviceFilterHelper
                        .filterOutDevicesWithUniqueName(db.getDevices(), DEVICE_FILTER));
        return filteredDevices;
    }

    /**
     * Return all device IDs where the template with the given ID is currently
     * active.
     *
     * @param templateId
     * @return All device IDs that have the given template active.
     */
    @GET
    @Path("devicesByTemplate/{id}")
    @Produces("text/plain")
    public String getAllDevices(@PathParam("id") final String templateId) {
        // The FINER check is done once and reused, so the entering and exiting calls and their
        // argument arrays are skipped when tracing is off.
        final String className = Templates.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getAllDevices", new Object[]{templateId});
        }
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class))
                .checkPermission(TemplatesPermission.READ);

        // Each backend instance resolves the plugin configuration from the main project when it is
        // built, so it is created after the permission check.
        final TemplatesBackend backend = new TemplatesBackend();
        final List<String> ar = new ArrayList<>();

        ((IProjectList) ServerLkp.lookup(IProjectList.class)).getAllReadyProjects().forEach(p -> {
            // The project directory name is the project name used in every ID, and it is the first
            // half of the storage key.
            final String pName = p.getProjectDirectory().getName();
            getFilteredDevicesForProject(p).stream().forEach(di -> {
                try {
                    // Returns an empty list when nothing is stored for the device, so devices with
                    // no templates are simply skipped.
                    final List<String> templates = backend.getTemplates(pName, di.getDeviceId());
                    // The test is an exact string match against the split stored entries; a
                    // template ID that only contains the requested one as a substring does not
                    // match.
                    if (templates.contains(templateId)) {
                        ar.add(calcIdJson(pName, di.getDeviceId()));
                    }
                } catch (StorageException ex) {
                    // A checked exception cannot leave the lambda, so it is wrapped; this aborts
                    // the whole walk, and no partial result is returned.
                    throw new RuntimeException("Could not get device for template", ex);
                }
            });
        });
        // For example, two matches give "Plant|||1;Lab|||7". When no device matches, the result is
        // the empty string.
        final String res = ar.stream().collect(Collectors.joining(";"));
        if (isLevelFinerLoggable) {
            log.exiting(className, "getAllDevices", res);
        }
        return res;
    }

    /**
     * Set all the devices in list .../devicesByTemplate/{id} as active for the
     * given template id and reset the rest.
     *
     * @param templateId
     * @param devices
     */
    @POST
    @Path("devicesByTemplate/{id}")
    @Produces("application/json")
    @Consumes("application/json")
    public void setDevicesForTemplate(@PathParam("id") String templateId, String devices) {
        final String className = Templates.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "setDevicesForTemplate", new Object[]{templateId, devices});
        }
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class))
                .checkPermission(TemplatesPermission.UPDATE);
        // The body uses the same ";"-separated format that the GET on this path returns. An empty
        // body splits to one empty entry, which is then removed, so the template is taken off
        // every device.
        final String[] split = devices.split(";");
        // The set drops duplicate IDs and gives constant-time membership checks for each visited
        // device.
        final Set<String> devSet = new HashSet<>(Arrays.asList(split));
        devSet.remove(""); // drop the empty entry left by a leading separator
        final TemplatesBackend backend = new TemplatesBackend();
        // Every filtered device in every ready project is visited, not only the listed ones,
        // because devices that are not in the list must lose the template.
        forAllDevices((pName, di) -> {
            try {
                final List<String> templates = backend.getTemplates(pName, di.getDeviceId());
                // mutable copy of the stored templates
                final List<String> saveAr = new LinkedList<>(templates);
                // The stored key and the JSON ID are built the same way, so the client's IDs can
                // be compared directly.
                if (devSet.contains(calcIdJson(pName, di.getDeviceId()))) {
                    // This guard keeps a device that already has the template from getting a
                    // second copy.
                    if (!saveAr.contains(templateId)) {
                        saveAr.add(templateId);
                    }
                } else {
                    // List.remove(Object) removes only the first occurrence, and it does nothing
                    // when the template is absent.
                    saveAr.remove(templateId);
                }
                // The list is written back even when nothing changed; blank entries are dropped
                // when the list is joined.
                backend.setTemplates(pName, di.getDeviceId(), saveAr);
            } catch (StorageException ex) {
                throw new RuntimeException("Could not get device for template", ex);
            }

            // The callback is typed to return Void, so it must return null.
            return null;
        });
        if (isLevelFinerLoggable) {
            log.exiting(className, "setDevicesForTemplate");
        }
    }

    /**
     * Return template IDs for all device IDs as a list ids.
     *
     * @param pairs project and device IDs of devices whose templates should be
     * included in return.
     * @return
     */
    @POST
    @Path("templateIdsForDevices")
    @Produces("application/json")
    @Consumes("application/json")
    public List<DeviceProjectTemplateTriplet> getTemplateIdsForDevices(final List<DeviceProjectPair> pairs) {
        final String className = Templates.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getTemplateIdsForDevices", new Object[]{pairs});
        }
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class))
                .checkPermission(TemplatesPermission.READ);
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class))
                .checkPermission(DevicesPermission.READ);
        // Both READ permissions are checked before any storage access.
        final TemplatesBackend templatesBackend = new TemplatesBackend();
        // Builds one triplet per input pair, in input order. Duplicate pairs give duplicate
        // triplets.
        return pairs.stream().map(pair -> {
            final String projectName = pair.getProjectName();
            final int dId = pair.getDeviceId();
            final List<String> templateIds;
            try {
                // The pair is not checked against the filtered device list, so any project and
                // device combination is looked up by key alone.
                templateIds = templatesBackend.getTemplates(projectName, dId);
            } catch (StorageException ex) {
                throw new RuntimeException("Could not find template for device" + dId + " project " + projectName, ex);
            }
            final DeviceProjectTemplateTriplet triplet = new DeviceProjectTemplateTriplet();
            triplet.setDeviceId(dId);
            triplet.setProjectName(projectName);
            triplet.setTemplates(templateIds);
            return triplet;
        }).collect(Collectors.toList());
    }

    /**
     * Tell the server that the given device has the given templates active.
     * The template IDs are stored as given and are not checked against the
     * existing templates.
     *
     * @param req
     */
    @POST
    @Path("templatesForDevice")
    @Produces("application/json")
    @Consumes("application/json")
    public void setTemplatesForDevice(TemplatesByDeviceRequest req) {
        // The try block covers the whole body, so only a StorageException from setTemplates is
        // wrapped here.
        try {
            final String className = Templates.class.getName();
            final Logger log = Logger.getLogger(className);
            final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
            if (isLevelFinerLoggable) {
                log.entering(className, "setTemplatesForDevice", new Object[]{req});
            }
            ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class))
                    .checkPermission(TemplatesPermission.UPDATE);
            ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class))
                    .checkPermission(DevicesPermission.UPDATE);
            // Replaces the device's whole template list. Blank IDs are dropped when the list is
            // joined, but duplicates and unknown IDs are stored as given.
            new TemplatesBackend().setTemplates(req.getProjectName(), req.getDeviceId(),
                    req.getTemplates());
            if (isLevelFinerLoggable) {
                log.exiting(className, "setTemplatesForDevice");
            }
        } catch (StorageException ex) {
            throw new RuntimeException("Could not set templates for device", ex);
        }
    }

    /**
     * Calls the callback once per filtered device, project by project. The projects come in the
     * order returned by getAllReadyProjects. A runtime exception thrown by the callback stops the
     * walk.
     */
    private static void forAllDevices(final BiFunction<String, DeviceInformation, Void> cb) {
        ((IProjectList) ServerLkp.lookup(IProjectList.class)).getAllReadyProjects().forEach(p -> {
            final String pName = p.getProjectDirectory().getName();
            getFilteredDevicesForProject(p).stream().forEach(di -> {
                cb.apply(pName, di);
            });
        });
    }

    /**
     * List all current devices (IDs and nice names).
     *
     * @return
     */
    @GET
    @Path("devices")
    @Produces("application/json")
    public String getAllDevices() {
        final String className = Templates.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getAllDevices");
        }
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class))
                .checkPermission(TemplatesPermission.READ);

        // Holds display names already emitted across all projects, so that names can be told apart
        // between projects.
        final HashSet<Object> hashSet = new HashSet<>();

        final JsonArrayBuilder ar = Json.createArrayBuilder();
        ((IProjectList) ServerLkp.lookup(IProjectList.class)).getAllReadyProjects().forEach(p -> {
            final String pName = p.getProjectDirectory().getName();
            getFilteredDevicesForProject(p).stream().forEach(di -> {
                final JsonObjectBuilder obj = Json.createObjectBuilder();
                // The id has the form "project|||deviceId", for example "Plant|||4", and it is the
                // same string accepted by the devicesByTemplate endpoints.
                obj.add("id", calcIdJson(pName, di.getDeviceId()));
                String name = di.getDisplayName();
                // add returns false for a repeated name, so only the second and later devices with
                // that name get a suffix. For example, a second "Meter" found in project "Lab"
                // becomes "Meter (Lab)". Which device keeps the plain name depends on the walk
                // order.
                if (!hashSet.add(name)) {
                    name = String.format("%s (%s)", name, pName);
                }
                obj.add("name", name);
                ar.add(obj);
            });
        });
        final StringWriter stringWriter = new StringWriter();
        // Try-with-resources closes the JsonWriter after the array is written, so the StringWriter
        // then holds the complete JSON text.
        try (final JsonWriter writer = Json.createWriter(stringWriter)) {
            writer.write(ar.build());
        }
        final String res = stringWriter.toString();
        if (isLevelFinerLoggable) {
            log.exiting(className, "getAllDevices", res);
        }
        return res;
    }

    /**
     * Handles GET on the base path. A missing "device" query parameter binds the primitive int to
     * 0 under JAX-RS.
     */
    @GET
    @Produces("application/json")
    public String get(
            @QueryParam("project") String projectName,
            @QueryParam("device") int deviceId) throws StorageException {
        final String className = Templates.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "get", new Object[]{projectName, deviceId});
        }
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class))
                .checkPermission(TemplatesPermission.READ);

        final JsonArrayBuilder ar = Json.createArrayBuilder();
        final TemplatesBackend templatesBackend = new TemplatesBackend();
        // A StorageException is not wrapped here; it leaves through the method's throws clause.
        // Each stored ID is paired with the name from TemplateResource.
        templatesBackend.getTemplates(projectName, deviceId).stream().forEach(id -> {
            final JsonObjectBuilder obj = Json.createObjectBuilder();
            obj.add("id", id);
            obj.add("name", TemplateResource.getNameById(id));
            ar.add(obj);
        });
        final StringWriter stringWriter = new StringWriter();
        try (final JsonWriter writer = Json.createWriter(stringWriter)) {
            writer.write(ar.build());
        }
        final String res = stringWriter.toString();
        if (isLevelFinerLoggable) {
            log.exiting(className, "get", res);
        }
        return res;
    }

    @POST
    @Path("globalValueTranslation")
    @Consumes("application/json")
    @Produces("application/json")
    // global values may be different on source and destination
    // in this function return the real values and types for a list of global values
    public Response globalTranslateTable(ConfiguredDeviceListForTemplate configuredDeviceListForTemplate,
        @QueryParam("deviceToShowProjectName") final String deviceToShowProjectName,
        @QueryParam("deviceToShowId") final int deviceToShowId) {
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkForUltimate();

        // Keyed by project, device, value and type of each configured entry; a later entry with
        // the same key overwrites an earlier one.
        final Map<String, IConvertedGlobalValue> res = new HashMap<>();
        // The service is obtained before the try, so the finally block only closes a service that
        // exists.
        final IDeviceValueService deviceToShowSerivce = getDeviceServiceToShow(deviceToShowProjectName, deviceToShowId);
        try {
            configuredDeviceListForTemplate.getConfiguratedDevices().forEach(configuredDevice -> {
                // Reads the register named by the entry on the entry's own device to find the user
                // name behind it.
                final Optional<IUserValue> configuredGlobalOrUser = getConfiguredGlobalOrUserName(configuredDevice);
                // When no value is found, the configured value string itself is used as the name
                // to look up.
                final String globalOrUserName = configuredGlobalOrUser
                        .map(IUserValue::getUserName)
                        .orElse(configuredDevice.getValue());

                // getGlobalOrUser can return null, which becomes an empty Optional.
                final Optional<IUserValue> globalOrUserDeviceToShow = Optional.ofNullable(deviceToShowSerivce.getGlobalOrUser(globalOrUserName));
                // When the device being shown has no value with that name, the configured value
                // and type strings are echoed back unchanged.
                final String valueName = globalOrUserDeviceToShow
                        .map(e -> e.getValueType().getValue().name())
                        .orElse(configuredDevice.getValue());
                final String typeName = globalOrUserDeviceToShow
                        .map(e -> e.getValueType().getType().name())
                        .orElse(configuredDevice.getType());
                final IConvertedGlobalValue convertedGlobalValue = ConvertedGlobalValue
                        .builder()
                        .value(valueName)
                        .type(typeName)
                        .build();
                setInfoToResponseMap(res, configuredDevice, convertedGlobalValue);
            });
        } finally {
            // Closes the shown device's service even if a lookup inside the loop throws.
            deviceToShowSerivce.closeService();
        }
        // Returns HTTP 202 Accepted with the map as the entity.
        return Response.accepted(res).build();
    }

    private void setInfoToResponseMap(final Map<String, IConvertedGlobalValue> res,
        final DeviceForTemplateGlobalValuesTranslation configuredDevice,
        final IConvertedGlobalValue convertedGlobalValue) {
        // For example, project "P", device "5", value "V" and type "T" give the key "P:5:V:T".
        res.put(
                String.format("%1$s:%2$s:%3$s:%4$s",
                        configuredDevice.getProjectName(),
                        configuredDevice.getDeviceId(),
                        configuredDevice.getValue(),
                        configuredDevice.getType()
                ),
                convertedGlobalValue);
    }

    private Optional<IUserValue> getConfiguredGlobalOrUserName(final DeviceForTemplateGlobalValuesTranslation configuredDevice) {
        // Parses the entry's value and type names and combines them into a ValueType, whose
        // register number chooses the slot to read.
        final Values v = Values.valueOf(configuredDevice.getValue());
        final Types t = Types.valueOfFixed(configuredDevice.getType());
        final ValueType vt = ValueType.valueOf(v, t);
        final Optional<IDeviceValueService> globalValuesService = getGlobalValuesService(configuredDevice);
        try {
            // Entries whose value is GlobalValue read the global register, and all others read the
            // user register. Optional.map turns a null result into an empty Optional.
            return v.equals(Values.GlobalValue)
                   ? globalValuesService.map(gVS -> gVS.getGlobalValue(vt.getRegisterNumber()))
                   : globalValuesService.map(gVS -> gVS.getUserValue(vt.getRegisterNumber()));
        } finally {
            // The value has already been read when finally runs, so closing the service here does
            // not affect the returned Optional.
            globalValuesService.ifPresent(gVS -> gVS.closeService());
        }
    }

    /**
     * Resolves the project by name, then the device information, the device and its value service,
     * in one chain.
     */
    private IDeviceValueService getDeviceServiceToShow(final String projectNameToShow, final int deviceIdToShow) {
        return BaseRestServiceAdapter
                .getDeviceInfo(CommonHelper.loadProjByName(projectNameToShow), deviceIdToShow)
                .getDevice()
                .getService(IDeviceValueService.class);
    }

    /**
     * Returns an empty Optional when the project, its device information or its device is missing.
     * Each missing piece is logged as a warning instead of throwing.
     */
    private Optional<IDeviceValueService> getGlobalValuesService(final DeviceForTemplateGlobalValuesTranslation device) throws IllegalStateException {
        Optional<IProject> project = ((IProjectList) ServerLkp.lookup(IProjectList.class)).forName(device.getProjectName());
        if (!project.isPresent()) {
            Logger.getLogger(Templates.class.getName())
                    .log(Level.WARNING, "Project \"{0}\" not found by globalValueTranslation!", device.getProjectName());
        }
        return project
                .flatMap(p -> {
                    // The device ID arrives as a string and is parsed here; a non-numeric ID
                    // throws NumberFormatException.
                    DeviceInformation di = BaseRestServiceAdapter.getDeviceInfo(p, Integer.parseInt(device.getDeviceId()));
                    Boolean isDevValid = di != null && di.getDevice() != null;
                    if (!isDevValid) {
                        Logger.getLogger(Templates.class.getName())
                                .log(Level.WARNING, "An Error occured in globalValueTranslation with the device ID: {0}", device.getDeviceId());
                    }
                    // A warning is logged for an invalid device, but an empty result is still
                    // returned; null device information or a null device both give an empty
                    // Optional.
                    return Optional.ofNullable(di)
                            .map(DeviceInformation::getDevice);
                })
                .map(d -> d.getService(IDeviceValueService.class));
    }


    /**
     * Method provides the JSON calculation of the json only device identifier.
     *
     * @param projectName
     * @param deviceId
     * @return
     */
    static private String calcIdJson(String projectName, int deviceId) {
        // The JSON ID equals the storage key, because both are built by TemplatesBackend.calcId as
        // "%s|||%d"; for example, "Plant" and 12 give "Plant|||12".
        return TemplatesBackend.calcId(projectName, deviceId);
    }
}
