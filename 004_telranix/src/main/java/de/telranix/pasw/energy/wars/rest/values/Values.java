package de.telranix.pasw.energy.wars.rest.values;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.util.concurrent.UncheckedExecutionException;

import de.telranix.pasw.configurationitems.ValuesLoaderIValue;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeValueDescriptionToIValue;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.devices.DevicesPermission;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.exceptions.DeviceNotLoadedException;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceValueCommon;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.Select2JaxbWrapper;
import de.telranix.pasw.energy.wars.rest.model.jaxb.value.JaxbIValueValueType;
import de.telranix.pasw.energy.wars.rest.period.PeriodRest;
import de.telranix.pasw.energy.wars.rest.security.SecurityHelper;
import de.telranix.pasw.energy.wars.rest.select2util.Sel2ListHelper;
import de.telranix.pasw.energy.wars.rest.select2util.Select2IValueItem;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbIValue;
import de.telranix.pasw.kpi.project.api.jaxb.adapter.AdapterIValue;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.io.StringWriter;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * REST Web Service Class for the Values.
 *
 */
@Path("values")
public class Values {

    private static final IValuePersistence VALUE_PERSISTENCE = Lookup.getDefault().lookup(IValuePersistence.class);

    private static final Cache<ValueCacheKey, List<JaxbIValueValueType>> CACHE = CacheBuilder.newBuilder()
            .maximumSize(100000)
            .expireAfterWrite(5, TimeUnit.MINUTES)
            .build();

    /**
     * GET-Method to retrieve a list of the different available Categories.
     * This method is used by the Select2 Categories List.
     *
     * @return An JSON-String, that represents the list of Categories.
     */
    @GET
    @Path("categoryList")
    @Produces(MediaType.APPLICATION_JSON)
    public String getCategoryList() {
        final String className = Values.class.getName();
        Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getCategoryList");
        }

        final String res = PeriodRest.createJsonFromStartEndPointsSet(EnumSet.of(
                        CategoryType.ALL,
                        CategoryType.POWER_ACTIVE,
                        CategoryType.POWER_APPARENT,
                        CategoryType.POWER_REACTIVE,
                        CategoryType.I_EFFECTIVE,
                        CategoryType.ACTIVE_ENERGY,
                        CategoryType.REACTIVE_ENERGY));
        if (isLevelFinerLoggable) {
            log.exiting(className, "getCategoryList", res);
        }
        return res;
    }

    /**
     * GET-Methode to get the list of all Values from all opened Projects
     * (including their Devices, too). This list is like this represented
     * outside to decide, which Projects and Devices are available. Take care
     * with this service, because it create a lot of Date, due to the overall
     * process. It is not recommended to use this service under normal
     * circumstances. Please use the other way with the
     * "getValuesForProjectAndDevice" Services to retrieve the data you want, e.g. 
     * for an user selection of Values by the Project/Device/Category.
     *
     * @return An JSON representation for all Values, which exists in the opened
     * Projects and their Devices
     * @throws java.lang.Exception Error condition of this Service
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public String getValues() throws Exception {
        final String className = Values.class.getName();
        Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getValues");
        }

        IBridgeValueDescriptionToIValue bridge = Lookup.getDefault().lookup(IBridgeValueDescriptionToIValue.class);
        JsonArrayBuilder createArrayBuilder = Json.createArrayBuilder();

        ServerLkp.lookup(IProjectList.class).getAllReadyProjects().stream().forEach(new JsonForProject(bridge, createArrayBuilder));

        StringWriter s = new StringWriter();
        Json.createWriter(s).write(createArrayBuilder.build());
        final String res = s.toString();
        if (isLevelFinerLoggable) {
            log.exiting(className, "getValues", res);
        }
        return res;
    }

    /**
     * Internal Helper-Method to load the set of IValues depending on the
     * chosen ProviderType.
     * @param filteredDevices The List of Devices, which should be used for a filter. Not all Devices are mapped.
     * @param type The Type of Values, which should be loaded.
     * @param pred A Predicate, to maybe additional restrict the Values, which should be loaded.
     * @return The filtered Set of Values by the strategy used with the Type and the filter with the Predicate.
     */
    static Set<IValue> loadIvalsByType(List<DeviceInformation> filteredDevices, ProviderType type, Predicate<ITag> pred) {
        Set<IValue> ivals;
        switch (type){
            case HIST:
                ivals = ValuesLoaderIValue.loadHistoricalValueTypes(filteredDevices, pred);
                break;
            case ONLINE:
                ivals = ValuesLoaderIValue.loadOnlineValueTypes(filteredDevices,pred);
                break;
            case VALUEDESCRIPTION:
                ivals = ValuesLoaderIValue.loadValueDescriptions(filteredDevices,pred);
                break;
            default:
                ivals = Collections.EMPTY_SET;
        }
        return ivals;
    }

    /**
     * Get the name of a JaxbIValue for an ID. The ID is generated by the server
     * to remember the matching between these two pairs (name and ival). This
     * seems to be useless here, because it always give you the same string out,
     * but that is complete fine. This is a difference to the
     * {@link #getDeviceNameForProjectId(java.lang.String, int)}, because here
     * Ids are generated and in the Devices Service not.
     *
     * @param projName The name of the project, in which the value was created
     * @param ivalId The Id of the IValue, that must be unique in the
     * application
     * @return The describing name to the IValue defined by the ID
     * @throws UnmarshalException Exception, that can occur in some case, see
     * also the additional information in the JavaDoc of the called methods.
     */
    @GET
    @Path("ival/{pName}/{ivalId}")
    @Produces(MediaType.TEXT_PLAIN)
    public String getIValueNameForId(@PathParam("pName") String projName, @PathParam("ivalId") String ivalId) throws UnmarshalException {
        final String className = Values.class.getName();
        Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getIValueNameForId", new Object[]{ivalId});
        }
        SecurityHelper.checkPermission(DevicesPermission.READ);

        String res = null;
        IProject project = ServerLkp.lookup(IProjectList.class)
                .forName(projName)
                .orElseThrow(() -> new WebApplicationException("Project not known"));

        IValueNameFormatterFactory valueNameFormatterFactory = project.getLookup().lookup(IValueNameFormatterFactory.class);
        IValueNameFormatter forValueTypeDefault = valueNameFormatterFactory.forValueTypeDefault();

        res = forValueTypeDefault.format(VALUE_PERSISTENCE.getByValueId(ivalId, Lookups.fixed(project.getLookup().lookup(MasterDataProvider.class))));
        if (isLevelFinerLoggable) {
            log.exiting(className, "getIValueNameForId", res);
        }
        return res;
    }

    /**
     * Get the IValue with the relevated metadata for saving in a script, in a
     * widget or other with the given attributes.
     *
     * @param projectName The name of the project, in which the value was created
     * @param deviceId The Id of the Device, that must be unique in the
     * application
     * @param valueName The Name of the describing value
     * @param typeName The Name of the describing type
     * @return A Response with the JSON representation of the given
     * JaxbIValueValueType
     * @throws de.telranix.pasw.energy.wars.rest.exceptions.DeviceNotLoadedException
     * If an Device is not loaded and is in Error-Handling
     */
    @GET
    @Path("/ivalue/{project}/{device}/{value}/{type}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getIValue(@PathParam("project") final String projectName
            , @PathParam("device") final String deviceId
            , @PathParam("value") final String valueName
            , @PathParam("type") final String typeName) throws DeviceNotLoadedException {
        final String className = Values.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getIValue", new Object[]{projectName, deviceId, valueName, typeName});
        }

        SecurityHelper.checkPermission(DevicesPermission.READ);
        IProject project = CommonValueDataHelper.getReadyProjects(projectName);
        DeviceValueCommon deviceValueCommon = new DeviceValueCommon();
        deviceValueCommon.setDeviceId(deviceId);
        deviceValueCommon.setProject(projectName);

        Types type = Types.valueOf(typeName);
        de.telranix.pasw.value.core.legacy.api.Values value = de.telranix.pasw.value.core.legacy.api.Values.valueOf(valueName);
        deviceValueCommon.setType(type);
        deviceValueCommon.setValue(value);

        final BaseRestServiceAdapter baseRestServiceAdapter = new BaseRestServiceAdapter(deviceValueCommon);

        IValue ival = baseRestServiceAdapter.getIValue();

        AdapterIValue.setProject(project);

        final Response res = Response.ok(getJaxbIValueValueType(ival, project, value.name(), type.name())).build();
        if (isLevelFinerLoggable) {
            log.exiting(className, "getIValue", res);
        }
        return res;
    }

    /**
     * Rest Service to get the values for one project and an device.
     *
     * @param projectName name of the project
     * @param type the provider type of the values
     * @param deviceId id of the Device in this project
     * @param categoryType A String describing the category type for this
     * request
     * @param searchPhrase the serch-String
     * @param currentPage currently selected page in Select2-JS-list
     * @param pageSize pageSize from Select2-JS-list
     * @return the list of values or an empty list if nothing is found
     */
    @GET
    @Path("/list/{project}/{type}/{categoryType}/{device}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getValuesForProjectAndDevice(@PathParam("project") String projectName
            , @PathParam("type") ProviderType type
            , @PathParam("device") int deviceId
            , @PathParam("categoryType") CategoryType categoryType
            , @DefaultValue("") @QueryParam("searchPhrase") String searchPhrase
            , @DefaultValue("1") @QueryParam("currentPage") int currentPage
            , @DefaultValue("30") @QueryParam("pageSize") int pageSize) {
        final String className = Values.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getValuesForProjectAndDevice", new Object[]{projectName, type, deviceId, categoryType, searchPhrase, currentPage, pageSize});
        }

        SecurityHelper.checkPermission(DevicesPermission.READ);
        final Response res = getValuesForProjectAndDeviceFFFF(projectName, type, deviceId, categoryType, searchPhrase, currentPage, pageSize, r->r);

        if (isLevelFinerLoggable) {
            log.exiting(className, "getValuesForProjectAndDevice", res);
        }
        return res;
    }
    
    @GET
    @Path("/select2list/{project}/{type}/{categoryType}/{device}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getValuesForProjectAndDeviceSelect2(@PathParam("project") String projectName
            , @PathParam("type") ProviderType type
            , @PathParam("device") int deviceId
            , @PathParam("categoryType") CategoryType categoryType
            , @DefaultValue("") @QueryParam("searchPhrase") String searchPhrase
            , @DefaultValue("1") @QueryParam("currentPage") int currentPage
            , @DefaultValue("30") @QueryParam("pageSize") int pageSize) {
        final String className = Values.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getValuesForProjectAndDevice", new Object[]{projectName, type, deviceId, categoryType, searchPhrase, currentPage, pageSize});
        }

        SecurityHelper.checkPermission(DevicesPermission.READ);
        
        final Function<Select2JaxbWrapper, Select2JaxbWrapper> name = r -> {
            final List<JaxbIValueValueType> items = r.getItems();
            r.setItems(items.stream().map(i -> new Select2IValueItem(i.getIValue(), i.getName())).collect(Collectors.toList()));
            return r;
        };
        final Response res = getValuesForProjectAndDeviceFFFF(projectName, type, deviceId, categoryType, searchPhrase, currentPage, pageSize, name);
        if (isLevelFinerLoggable) {
            log.exiting(className, "getValuesForProjectAndDevice", res);
        }
        return res;
    }
    
    @GET
    @Path("allprojects")
    @Produces(MediaType.APPLICATION_JSON)
    public String getDevicesForOpenProjects(@DefaultValue("") @QueryParam("searchPhrase") String searchPhrase
            , @DefaultValue("1") @QueryParam("currentPage") int currentPage
            , @DefaultValue("30") @QueryParam("pageSize") int pageSize
            ) {
        final String className = Values.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getDevicesForOpenProjects", new Object[]{ searchPhrase, currentPage, pageSize});
        }
        SecurityHelper.checkPermission(DevicesPermission.READ);

        final List<IProject> optProjects = ServerLkp.lookup(IProjectList.class).getAllReadyProjects();
        final JsonBuilderFactory factory = Json.createBuilderFactory(null);
        final List<DeviceInformation> dinfos = optProjects.stream()
                .flatMap(p -> CommonDeviceDataHelper.getDeviceInformationsFromProj(p, searchPhrase).stream())
                .collect(Collectors.toList());
        final int devInfoCount = dinfos.size();
        final List<DeviceInformation> dinfosSel2 = CommonDeviceDataHelper.select2DevInfoReduction(dinfos, searchPhrase, pageSize, currentPage);
        final JsonArrayBuilder collect = dinfosSel2.stream()
                .map(CommonDeviceDataHelper::transformDeviceInfToJSON)
                .collect(factory::createArrayBuilder, (a, s) -> a.add(s), (b1, b2) -> b1.add(b2));
        final JsonObjectBuilder jo = factory.createObjectBuilder();
        jo.add("items", collect.build());
        jo.add("totalSize", devInfoCount);
        final String res = jo.build().toString();
        if (isLevelFinerLoggable) {
            log.exiting(className, "getDevicesForOpenProjects", res);
        }
        return res;
    }


    /**
     * Get the name of a JaxbIValue for an ID. The ID is generated by the server
     * to remember the matching between these two pairs (name and ival). This
     * seems to be useless here, because it always give you the same string out,
     * but that is complete fine. This is a difference to the
     * {@link #getIValueNameForId(java.lang.String, java.lang.String)}, because here
     * Ids are not generated and in the Values Service they are.
     *
     * @param projName The name of the project, in which the value was created
     * @param deviceId The Id of the Device, that must be unique in the
     * application
     * @return The describing name to the Device defined by the ID
     */
    @GET
    @Path("/device/{project}/{deviceId}")
    @Produces(MediaType.TEXT_PLAIN)
    public String getDeviceNameForProjectId(@PathParam("project") String projName, @PathParam("deviceId") int deviceId) {
        IProject project = CommonValueDataHelper.getReadyProjects(projName);
        final String className = Values.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getDeviceNameForId", new Object[]{deviceId});
        }

        SecurityHelper.checkPermission(DevicesPermission.READ);

        final String res = BaseRestServiceAdapter.getDeviceInfo(project, deviceId).getName();
        if (isLevelFinerLoggable) {
            log.exiting(className, "getDeviceNameForId", res);
        }
        return res;
    }
    
    /**
     * Rest Service to get the list of Devices, that are availale in an Project.
     * Each device represents a physical Device, you gets as the content:
     * device names and device ids which are used in the Device Select-2-Lists.
     *
     * @param projectName name of the project
     * @param searchPhrase the search-String
     * @param currentPage currently selected page in Select2-JS-list
     * @param pageSize pageSize from Select2-JS-list
     * @return the list of devices or an empty list if nothing is found
     */
    @GET
    @Path("{projectName}/devices")
    @Produces(MediaType.APPLICATION_JSON)
    public String getDevicesForMainProject(
            @DefaultValue("") @QueryParam("searchPhrase") String searchPhrase
            , @DefaultValue("1") @QueryParam("currentPage") int currentPage
            , @DefaultValue("30") @QueryParam("pageSize") int pageSize
            , @DefaultValue("") @PathParam("projectName") String projectName) {
        final String className = Values.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getDevicesForMainProject", new Object[]{searchPhrase, currentPage, pageSize});
        }

        SecurityHelper.checkPermission(DevicesPermission.READ);
        String res = null;
        final IProject project = BaseRestServiceAdapter.getProject(projectName);
        final JsonBuilderFactory factory = Json.createBuilderFactory(null);
        final JsonArrayBuilder arrBuilder = factory.createArrayBuilder();

        final List<DeviceInformation> devices = CommonDeviceDataHelper.getDeviceInformationsFromProj(project, searchPhrase);
        res = CommonDeviceDataHelper.createDevicesJson(devices, pageSize, currentPage, arrBuilder, factory);
        if (isLevelFinerLoggable) {
            log.exiting(className, "getDevicesForMainProject", res);
        }
        return res;
    }
    

    /**
     * Rest Service to get the list of Grouped Measurements for an Device, that
     * are availale in an Project. This service is used to get the list of
     * measurements for the 'consumption' forms. It especially uses a
     * consolidated iValue list instead of a grouping the values by their
     * categories.
     *
     * @param projectName name of the project
     * @param deviceId id of the Device in this project
     * @param categoryType A String describing the category type for this
     * request
     * @param searchPhrase the search-String
     * @param currentPage currently selected page in Select2-JS-list
     * @param pageSize pageSize from Select2-JS-list
     * @param providerType the provider type of the values
     *
     * @return the list of main-measurements or an empty list if nothing is found
     */
    @GET
    @Path("{projectName}/measurements")
    @Produces(MediaType.APPLICATION_JSON)
    public String getMeasurementsForDevice(
            @DefaultValue("") @QueryParam("searchPhrase") String searchPhrase
            , @DefaultValue("1") @QueryParam("currentPage") int currentPage
            , @DefaultValue("30") @QueryParam("pageSize") int pageSize
            , @DefaultValue("HIST") @QueryParam("providerType") ProviderType providerType
            , @DefaultValue("CONSUMPTION") @QueryParam("categoryType") CategoryType categoryType
            , @QueryParam("deviceId") int deviceId
            , @DefaultValue("") @PathParam("projectName") String projectName) {
        final String className = Values.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getMeasurementsForDevice", new Object[]{searchPhrase, currentPage, pageSize, providerType, categoryType});
        }
        SecurityHelper.checkPermission(DevicesPermission.READ);
        String res = null;
        final IProject project = BaseRestServiceAdapter.getProject(projectName);
        
        List<JaxbIValue> jaxbs = KPIValues.getJaxbIValueForProjectAndDevice(ProjectUtils.getInformation(project).getName(), providerType, deviceId, categoryType);
        
        // Reduction of values relevant for Select2
        final Select2JaxbWrapper<JaxbIValue> jaxbsSel2 = KPIValues.select2JaxbIValueReduction(jaxbs, searchPhrase, pageSize, currentPage);
        final IValuePersistence valuePersistence = Lookup.getDefault().lookup(IValuePersistence.class);
        
        final JsonBuilderFactory factory = Json.createBuilderFactory(null);
        final JsonArrayBuilder arrBuilder = factory.createArrayBuilder();
        jaxbsSel2.getItems().stream().forEachOrdered(iValue -> {
            arrBuilder.add(
                    factory.createObjectBuilder()
                    .add("id", valuePersistence.getValueId(iValue.getIValue(), project.getLookup()))
                    .add("text", iValue.getName())
                    .build());
        });
        final JsonObject value = factory.createObjectBuilder()
                .add("totalCount", jaxbsSel2.getTotalSize())
                .add("items", arrBuilder)
                .build();
        res = value.toString();
        if (isLevelFinerLoggable) {
            log.exiting(className, "getMeasurementsForDevice", res);
        }
        return res;
    }

    /**
     * Rest Service to get the list of Grouped Measurements for an Device, that
     * are availale in an Project. This service is used to get the list of
     * measurements for the 'consumption' forms. It especially uses a
     * consolidated iValue list instead of a grouping the values by their
     * categories.
     *
     * @param projectName name of the project
     * @param deviceId id of the Device in this project, could be an generic
     * device
     * @param categoryType A String describing the category type for this
     * request
     * @param searchPhrase the search-String
     * @param currentPage currently selected page in Select2-JS-list
     * @param pageSize pageSize from Select2-JS-list
     * @param providerType the provider type of the values
     *
     * @return the list of main-measurements for generic devices or an empty
     * list if nothing is found
     */
    @GET
    @Path("{projectName}/generic-measurements")
    @Produces(MediaType.APPLICATION_JSON)
    public String getGenericMeasurementsForDevice(
            @DefaultValue("") @QueryParam("searchPhrase") String searchPhrase
            , @DefaultValue("1") @QueryParam("currentPage") int currentPage
            , @DefaultValue("30") @QueryParam("pageSize") int pageSize
            , @DefaultValue("HIST") @QueryParam("providerType") ProviderType providerType
            , @DefaultValue("CONSUMPTION") @QueryParam("categoryType") CategoryType categoryType
            , @QueryParam("deviceId") int deviceId
            , @DefaultValue("") @PathParam("projectName") String projectName) {
        final String className = Values.class.getName();
        final Logger log = Logger.getLogger(className);
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getGenericMeasurementsForDevice", new Object[]{searchPhrase, currentPage, pageSize, providerType, categoryType});
        }
        SecurityHelper.checkPermission(DevicesPermission.READ);
        String res = null;
        final IProject project = BaseRestServiceAdapter.getProject(projectName);

        List<JaxbIValue> jaxbs = KPIValues.getJaxbIValueForProjectAndDeviceGeneric(ProjectUtils.getInformation(project).getName(), providerType, deviceId, categoryType);

        // Reduction of values relevant for Select2
        final Select2JaxbWrapper<JaxbIValue> jaxbsSel2 = KPIValues.select2JaxbIValueReduction(jaxbs, searchPhrase, pageSize, currentPage);
        final IValuePersistence valuePersistence = Lookup.getDefault().lookup(IValuePersistence.class);
        
        final JsonBuilderFactory factory = Json.createBuilderFactory(null);
        final JsonArrayBuilder arrBuilder = factory.createArrayBuilder();
        jaxbsSel2.getItems().stream().forEachOrdered(iValue -> {
            arrBuilder.add(
                    factory.createObjectBuilder()
                    .add("id", valuePersistence.getValueId(iValue.getIValue(), project.getLookup()))
                    .add("text", iValue.getName())
                    .build());
        });
        final JsonObject value = factory.createObjectBuilder()
                .add("totalCount", jaxbsSel2.getTotalSize())
                .add("items", arrBuilder)
                .build();
        res = value.toString();
        if (isLevelFinerLoggable) {
            log.exiting(className, "getGenericMeasurementsForDevice", res);
        }
        return res;
    }
    
    public Response getValuesForProjectAndDeviceFFFF(String projectName
            , ProviderType type
            , int deviceId
            , CategoryType categoryType
            , String searchPhrase
            , int currentPage
            , int pageSize
            , Function<Select2JaxbWrapper, Select2JaxbWrapper> func){
        List<JaxbIValueValueType> jaxbs;
        final Locale localeFromUser = SecurityHelper.getLocaleFromUser();
        
        final ValueCacheKey key = new ValueCacheKey(projectName, type, deviceId, categoryType, localeFromUser);
        try {
            jaxbs = CACHE.get(key, new LoadValuesWithName(key));
        } catch (ExecutionException ex) {
            Logger.getLogger(Values.class.getName()).log(Level.WARNING, "Failed to read cache for key {0}", key);
            throw new WebApplicationException(Response.Status.SERVICE_UNAVAILABLE);
        } catch (UncheckedExecutionException ex) {
            if (ex.getCause() instanceof WebApplicationException) {
                throw (WebApplicationException) ex.getCause();
            }
            throw ex;
        }

        final Select2JaxbWrapper select2Jax = func.apply(select2JaxbIValueValueTypeReduction(jaxbs, searchPhrase, pageSize, currentPage, localeFromUser));

        final IProject project = CommonValueDataHelper.getReadyProjects(projectName);
        
        AdapterIValue.setProject(project);
        
        final Response res = Response.ok(select2Jax).build();
        return res;
    }

    /**
     * Get a Predicate to search for a certain name. This a Helper-Method to
     * get the search-Predicate to use this in the Select2-List.
     *
     * @param search The name/phrase to match (caseinsensitive)
     * @param l The output Locale to be used to deal with character-relations
     * between different languages, like the uppercase-' ẞ' and lowercase ' ß'
     * in German
     * @return The Predicate matching values whose name contains the search phrase
     */
    private Predicate<JaxbIValueValueType> getSearchPredicateForJaxbIValueValueType(String search, Locale l) {
        final String searchToLower = search.toLowerCase(l);
        Predicate<JaxbIValueValueType> predName = ival -> ival.getName().toLowerCase(l).contains(searchToLower);
        return predName;
    }

    /**
     * Helper method to do an calculation of the data of the devices on the
     * corresponding 'page' and get an list with sublist in the response case.
     * The Select2/Summernote list has to be fetched first (this call), because
     * the application has the "open reference"-Problem. This means: The list
     * must be calculated first, but does not have to filtered completely at
     * first. The paging and search phrase filtering take place in this steps,
     * because the list has to be held in the application (in case, the given
     * page is still ahead)
     *
     * @param jbIval Ival List to filter
     * @param searchPhrase The filter/search phrase to filter the ival list
     * @param pageSize The pageSize
     * @param currentPage The page to get
     * @param locale The Locale, to be used by the search-function
     */
    private Select2JaxbWrapper<JaxbIValueValueType> select2JaxbIValueValueTypeReduction(List<JaxbIValueValueType> jbIval, String searchPhrase, int pageSize, int currentPage, Locale locale) {
        @SuppressWarnings("unchecked")
        final Sel2ListHelper<JaxbIValueValueType> helper = new Sel2ListHelper();
        List<JaxbIValueValueType> skipedAndLimited = helper.transform(jbIval, pageSize, currentPage, getSearchPredicateForJaxbIValueValueType(searchPhrase, locale));

        return new Select2JaxbWrapper<JaxbIValueValueType>(skipedAndLimited, jbIval.size());
    }

    private static IValueNameFormatter getIValueFormatter(IProject project) {
        IValueNameFormatterFactory valueNameFormatterFactory = project.getLookup().lookup(IValueNameFormatterFactory.class);
        return valueNameFormatterFactory.forValueTypeDefault();
    }

    private static List<JaxbIValueValueType> getJaxbIValueValueTypes(IProject project, Set<IValue> ivals, IDevice device) {
        final Comparator<IValue> iValComparator = Optional.ofNullable(project.getLookup().lookup(IValueComparatorFactory.class))
                .map(IValueComparatorFactory::getDefault)
                .orElseGet(() -> Lookup.getDefault().lookup(IValueComparatorFactory.class).getDefault());

        // Wrap the IValue with current Device info, to map them correctly
        final IDeviceTagFactory deviceFactory = CommonValueDataHelper.getDeviceTagFactory();

        // Mapping from IValue to legacy value types
        final IBridgeIValueToLegacyValues bridge = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

        final List<JaxbIValueValueType> collect = ivals.stream().sorted(iValComparator).map(ival -> {
            
            IValueBuilder builder = ValueBuilder.of(ival);
            if(!ival.lookup(IDeviceTag.class).isPresent()) builder = (IValueBuilder) builder.tagged(deviceFactory.getInstance(device));
            final IValue vald = builder.build();
            Optional<ValueType> valueType = bridge.getValueType(vald);
            if (!valueType.isPresent()) {
                Exceptions.throwWebEx("No ValueType");
            }
            return getJaxbIValueValueType(ival, project, valueType.get().getValue().name(), valueType.get().getType().name());
        }).collect(Collectors.toList());

        return collect;
    }

    /**
     * Easy method to build the JaxbIValueValueType for an IValue.
     * @param ival IValue, to build the JaxbIValueValueType for
     * @param project Construction Helper
     * @param valueName The Name of the describing value
     * @param typeName The Name of the describing type
     * @return The JaxbIValueValueType, representing the given value-type-combination from the MDR
     */
    private static JaxbIValueValueType getJaxbIValueValueType(IValue ival,IProject project,String valueName,String typeName) {
        final IValueNameFormatter forValueTypeDefault = getIValueFormatter(project);
        final String projectName = project.getProjectDirectory().getName();
        
        final JaxbIValueValueType jbivt = new JaxbIValueValueType();
        jbivt.setIValue(ival);
        jbivt.setName(forValueTypeDefault.format(ival));
        jbivt.setProject(projectName);
        jbivt.setValue(valueName);
        jbivt.setType(typeName);
        
        return jbivt;
    }
    
    /**
     * A Callable-Implementation to load needed Values. This is a class to
     * generate and to load the Values (as JaxbIValue) for the Types, that are
     * requested.
     * 
     */
    private static class LoadValuesWithName implements Callable<List<JaxbIValueValueType>> {
    
        private final ValueCacheKey m_Key;
    
        public LoadValuesWithName(final ValueCacheKey key){
            this.m_Key = key;
        }
        
        @Override
        public List<JaxbIValueValueType> call() throws Exception {
            final IProject project = CommonValueDataHelper.getReadyProjects(m_Key.getProjectName());
            
            final List<DeviceInformation> filteredDevices;
            if (m_Key.getType() == ProviderType.COMMON) {
                filteredDevices = CommonValueDataHelper.getDeviceInfoForGenericDevice(project, m_Key.getDeviceId());
            } else {
                filteredDevices = CommonValueDataHelper.getDeviceInfoByDevId(project, m_Key.getDeviceId());
            }
            final Optional<IDevice> device = CommonValueDataHelper.getDeviceFromValidDevInfos(filteredDevices);
            final Set<IValue> ivals = CommonValueDataHelper.loadIvalsByType(filteredDevices, m_Key.getType(), m_Key.getCategoryType().getCategoryType());
            
            if (!device.isPresent()) {
                Exceptions.throwWebEx("Device not found!");
            }
            final List<JaxbIValueValueType> jaxbs = Values.getJaxbIValueValueTypes(project, ivals, device.get());
            
            return jaxbs;
        }
    }
    
}
