/*
 * Describes a device as a GraphQL object type for the graphql-annotations library, where each
 * member marked @GraphQLField becomes a schema field. Plain fields such as name or hasStorage are
 * served directly from values already set on the instance. Every method body returns null; the
 * field's value instead comes from the class named in @GraphQLDataFetcher, which the library calls
 * when the field is queried. Related entities are resolved this way, including the project, device
 * type, installation instance, depending devices and the various assignments. List-valued
 * relations take limit, offset, orderBy and filter arguments, which are passed by name to their
 * fetcher.
 */
package de.telranix.pasw.graphql.model.entity.device;

import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignment;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.ECostCenterAssignmentOrderBy;
import de.telranix.pasw.graphql.model.entity.customMetadata.CustomMetadataAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.CustomMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.ECustomMetadataAssignmentOrderBy;
import de.telranix.pasw.graphql.model.entity.customMetadata.ICustomMetadataAssignee;
import de.telranix.pasw.graphql.model.entity.customMetadata.ICustomMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.deviceConnectionType.DeviceConnectionTypeConfigByQuery;
import de.telranix.pasw.graphql.model.entity.deviceConnectionType.DeviceConnectionTypeConfigResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.EDeviceListDeviceAssignmentOrderBy;
import de.telranix.pasw.graphql.model.entity.deviceType.DeviceType;
import de.telranix.pasw.graphql.model.entity.deviceType.DeviceTypeResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EEnergyContractDeviceAssignmentOrderBy;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.installationInstance.InstallationInstance;
import de.telranix.pasw.graphql.model.entity.installationInstance.InstallationInstanceResolver;
import de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.HistoricalMeasurementValueResult;
import de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.HistoricalMeasurementValueResultsResolver;
import de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.input.HistoricalMeasurementValueResultInputForDevice;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueDescription.EMeasurementValueDescriptionOrderBy;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueDescription.MeasurementValueDescription;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueDescription.MeasurementValueDescriptionFilter;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueDescription.MeasurementValueDescriptionResolver;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.EMeasurementValueTypeOrderBy;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueType;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueTypeFilter;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueTypeResolver;
import de.telranix.pasw.graphql.model.entity.norm.ENormOrderBy;
import de.telranix.pasw.graphql.model.entity.norm.Norm;
import de.telranix.pasw.graphql.model.entity.norm.NormFilter;
import de.telranix.pasw.graphql.model.entity.norm.NormResolver;
import de.telranix.pasw.graphql.model.entity.ntp.DeviceNtpConfig;
import de.telranix.pasw.graphql.model.entity.ntp.DeviceNtpConfigResolver;
import de.telranix.pasw.graphql.model.entity.project.Project;
import de.telranix.pasw.graphql.model.entity.project.ProjectResolver;
import de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.ReadDeviceStorageJob;
import de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.ReadDeviceStorageJobResolver;
import de.telranix.pasw.graphql.model.entity.timeManagement.timePoint.TimePoint;
import de.telranix.pasw.graphql.model.entity.timeManagement.timePoint.TimePointResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDeprecate;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

/**
 * Implements ICustomMetadataAssignee, so the id() method below satisfies both the interface and
 * the schema's ID field. customMetadataAssignments lists this device's metadata through
 * CustomMetadataAssignmentResolver.
 */
public class Device implements ICustomMetadataAssignee {

    /**
     * The schema annotations sit on this method rather than on the public id field, so the schema
     * gets exactly one id entry, typed as a GraphQL ID. It returns the raw field value, so a null
     * there would break the non-null contract of this field.
     */
    @Override
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The unique id of the device, containing it's project name, e.g. 'JanServer/42'.")
    public @GraphQLID String id() {
        return id;
    }

    public String id;

    /**
     * This is a separate non-null string. Nothing in this class derives it from id or deviceId, so
     * it has to be filled independently.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The (cross-project) unique id of the device.")
    public String idNEW;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The numeric id of the device, being used within a project, e.g. '42'.")
    public Integer deviceId;

    /**
     * Like the other plain fields, this is read straight from the instance with no fetcher
     * involved. The value must therefore already be present when the Device is returned.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Predefined name of the device.")
    public String name;

    @GraphQLField
    @GraphQLNonNull
    public String description;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The name of the device which the user can modify + hierarchical information")
    public String displayName;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The name of the device which the user can modify.")
    public String shortName;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The name of the device's type.")
    public String typeName;

    @Deprecated
    @GraphQLDeprecate("Use field 'deviceType.typeUniqueName' instead.")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The internal unique typename of the device's type.")
    public String typeUniqueName;

    @Deprecated
    @GraphQLDeprecate("Use field 'deviceType.typeDisplayName' instead.")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The displayname of the device's type.")
    public String typeDisplayName;

    @GraphQLDeprecate("Use field 'deviceType.typeIconUrl' instead.")
    @GraphQLField
    @GraphQLNonNull
    @Deprecated
    public String typeIconUrl;

    /**
     * Boxed Boolean flags declared non-null. Leaving any of them null when building a Device
     * violates the schema contract for that field.
     */
    @GraphQLField
    @GraphQLNonNull
    public Boolean isTypeSupportedByDeviceConfig;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("check if the device has storage memory")
    public Boolean hasStorage;

    @GraphQLField
    @GraphQLNonNull
    public Boolean isPhysicalDevice;

    @GraphQLField
    @GraphQLNonNull
    public Boolean isSubmoduleDevice;

    @GraphQLField
    @GraphQLNonNull
    public Boolean isLeafDevice;

    @GraphQLField
    @GraphQLNonNull
    public Boolean isKpi;

    @GraphQLField
    @GraphQLNonNull
    public Boolean hasModuleSupportMarker;

    /**
     * Optional makes this schema field nullable, so an absent value is allowed here, unlike the
     * non-null fields above.
     */
    @GraphQLField
    @GraphQLDescription("The device's serial number. May cause time-expensive device communication.")
    public Optional<String> serialNumber;

    @GraphQLField
    @GraphQLDescription("The device's firmware version. May cause time-expensive device communication.")
    public Optional<String> firmwareVersion;

    @GraphQLField
    @GraphQLDescription("The device's MAC address. May cause time-expensive device communication.")
    public Optional<String> macAddress;

    @GraphQLField
    @GraphQLDescription("The display name of the device's connection type. Example: TCP, ModBus, etc.")
    public Optional<String> connectionTypeName;

    @GraphQLField
    @GraphQLDescription("The device's IP address or hostname.")
    public Optional<String> ipAddressOrHostname;

    @GraphQLField
    @GraphQLDescription("Time of when the device was last read (ISO 8601).")
    public Optional<String> lastReading;

    @GraphQLField
    @GraphQLDescription("Time of when the device will be read next (ISO 8601). See also: 'autoReadingTimePoint'.")
    public Optional<String> nextReading;

    /**
     * The method body is never the source of the value. The library routes this field to
     * TimePointResolver.OptionalSingle, so the null returned here is not what clients receive.
     */
    @GraphQLField
    @GraphQLDescription("TimePoint for automatic time sync")
    @GraphQLDataFetcher(TimePointResolver.OptionalSingle.class)
    public Optional<TimePoint> autoTimeSyncTimePoint() {
        return null;
    }

    @GraphQLField
    @GraphQLDataFetcher(TimePointResolver.OptionalSingle.class)
    @GraphQLDescription("The configured timePoint which will be used for the automatic synchronization for this device.")
    public Optional<TimePoint> autoReadingTimePoint() {
        return null;
    }

    /**
     * Non-null and resolved by DeviceTypeResolver.Single. The deprecated typeUniqueName,
     * typeDisplayName and typeIconUrl fields direct clients to this field.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceTypeResolver.Single.class)
    public DeviceType deviceType() {
        return null;
    }

    public String projectId;

    @Deprecated
    public String projectName;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(ProjectResolver.Single.class)
    public Project project() {
        return null;
    }

    /**
     * Still queryable and non-null, but deprecated in the schema in favour of
     * managingInstallationInstance. Both instanceId and instanceName must stay filled while they
     * remain exposed.
     */
    @Deprecated
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDeprecate("Use managingInstallationInstance instead.")
    @GraphQLDescription("The ID of the GridVis instance (JVM) which is the owner of this device.")
    public String instanceId;

    @Deprecated
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDeprecate("Use managingInstallationInstance instead.")
    @GraphQLDescription("The name of the GridVis instance (JVM) which is the owner of this device.")
    public String instanceName;

    /**
     * Not part of the schema. The managingInstallationInstance field below is served by
     * InstallationInstanceResolver.Single instead.
     */
    public String managingInstallationInstanceId;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(InstallationInstanceResolver.Single.class)
    public InstallationInstance managingInstallationInstance() {
        return null;
    }

    /**
     * Refers back to Device, which makes the type recursive. Because it is wrapped in Optional, a
     * device may have no such device and the field then resolves to null.
     */
    @GraphQLField
    @GraphQLDataFetcher(DeviceResolver.OptionalSingle.class)
    public Optional<Device> dependsOn() {
        return null;
    }

    /**
     * Uses the same DeviceResolver with DeviceFilter and EDeviceOrderBy as a general device list.
     * The result is a non-null list of non-null devices, so "no matches" must come back as an
     * empty list rather than null.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceResolver.class)
    public List<@GraphQLNonNull Device> dependingDevices(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceOrderBy> orderBy,
            @GraphQLName("filter") DeviceFilter filter
    ) {
        return null;
    }

    /**
     * Wired to the same fetcher and arguments as supportedMeasurementValueTypes. It stays
     * available only for clients that still query the deprecated name.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MeasurementValueTypeResolver.class)
    @GraphQLDeprecate("Use field 'supportedMeasurementValueTypes' instead.")
    @Deprecated
    public List<@GraphQLNonNull MeasurementValueType> measurementValueTypes(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull EMeasurementValueTypeOrderBy> orderBy,
            @GraphQLName("filter") MeasurementValueTypeFilter filter
    ) {
        return null;
    }

    /**
     * Paged by limit and offset and narrowed by filter and orderBy, all of which are handed to
     * MeasurementValueTypeResolver.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MeasurementValueTypeResolver.class)
    @GraphQLDescription("A list of all measurement value types that are supported by this device.")
    public List<@GraphQLNonNull MeasurementValueType> supportedMeasurementValueTypes(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull EMeasurementValueTypeOrderBy> orderBy,
            @GraphQLName("filter") MeasurementValueTypeFilter filter
    ) {
        return null;
    }

    /**
     * Follows the same paging and filtering argument pattern, resolved by NormResolver.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(NormResolver.class)
    @GraphQLDescription("A list of all norms that are supported by this device.")
    public List<@GraphQLNonNull Norm> supportedNorms(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull ENormOrderBy> orderBy,
            @GraphQLName("filter") NormFilter filter
    ) {
        return null;
    }

    // Static schema field; the value comes from the data fetcher.
    @GraphQLField
    @GraphQLDataFetcher(MeasurementValueTypeResolver.OptionalSingle.class)
    @GraphQLDeprecate("Use field 'generateMeasurementValueType' instead.")
    @Deprecated
    public static Optional<MeasurementValueType> measurementValueType(@GraphQLNonNull @GraphQLName("id") String id) {
        return null;
    }

    // Static schema field; the value comes from the data fetcher.
    @GraphQLField
    @GraphQLDataFetcher(MeasurementValueTypeResolver.OptionalSingle.class)
    @GraphQLDescription("Generates a measurement value type by valueId + typeId, respecting the device's context. Even if the value type is valid but the device doesnt support it, this method returns a valid value type.")
    public static Optional<MeasurementValueType> generateMeasurementValueType(@GraphQLNonNull @GraphQLName("id") String id) {
        // Shares MeasurementValueTypeResolver.OptionalSingle and the required id argument with the
        // deprecated measurementValueType above. The description only marks a difference in the
        // context the result respects.
        return null;
    }

    /**
     * A paged list whose four arguments go to MeasurementValueDescriptionResolver.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MeasurementValueDescriptionResolver.class)
    public List<@GraphQLNonNull MeasurementValueDescription> measurementValueDescriptions(@GraphQLName("limit") int limit,
                                                                                          @GraphQLName("offset") int offset,
                                                                                          @GraphQLName("orderBy") List<@GraphQLNonNull EMeasurementValueDescriptionOrderBy> orderBy,
                                                                                          @GraphQLName("filter") MeasurementValueDescriptionFilter filter) {
        return null;
    }

    /**
     * A value in milliseconds; for example, 1000 means one poll per second. It is Optional, so it
     * may be absent.
     */
    @GraphQLField
    @GraphQLDescription("The polling time in milliseconds.")
    public Optional<Integer> pollingTimeMs;

    /**
     * Takes one required, device-specific input object and delegates the whole query to
     * HistoricalMeasurementValueResultsResolver.Single. The result is declared non-null.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(HistoricalMeasurementValueResultsResolver.Single.class)
    public HistoricalMeasurementValueResult historicalMeasurementValueResult(@GraphQLName("input") @GraphQLNonNull HistoricalMeasurementValueResultInputForDevice input) {
        return null;
    }

    /**
     * Non-null paged list from CostCenterAssignmentResolver, with cost-center-specific filter and
     * order types.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CostCenterAssignmentResolver.class)
    public List<@GraphQLNonNull CostCenterAssignment> costCenterAssignments(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull ECostCenterAssignmentOrderBy> orderBy,
            @GraphQLName("filter") CostCenterAssignmentFilter filter
    ) {
        return null;
    }

    /**
     * The element type is the ICustomMetadataAssignment interface, so entries may be any of its
     * implementations.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CustomMetadataAssignmentResolver.class)
    public List<@GraphQLNonNull ICustomMetadataAssignment> customMetadataAssignments(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull ECustomMetadataAssignmentOrderBy> orderBy,
            @GraphQLName("filter") CustomMetadataAssignmentFilter filter
    ) {
        return null;
    }

    /**
     * Non-null paged list resolved by DeviceListDeviceAssignmentResolver.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("A list of device list assignments representing a usage of this device within a device list.")
    @GraphQLDataFetcher(DeviceListDeviceAssignmentResolver.class)
    public List<@GraphQLNonNull DeviceListDeviceAssignment> deviceListAssignments(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListDeviceAssignmentOrderBy> orderBy,
            @GraphQLName("filter") DeviceListDeviceAssignmentFilter filter
    ) {
        return null;
    }

    /**
     * Returns every energy contract assignment of the device as a paged list. The single-value
     * lookup follows below.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(EnergyContractDeviceAssignmentResolver.class)
    public List<@GraphQLNonNull EnergyContractDeviceAssignment> energyContractAssignments(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull EEnergyContractDeviceAssignmentOrderBy> orderBy,
            @GraphQLName("filter") EnergyContractDeviceAssignmentFilter filter
    ) {
        return null;
    }

    /**
     * Unlike energyContractAssignments, this picks one assignment by a required valueId through
     * the OptionalSingle variant. The result is empty when there is none.
     */
    @GraphQLField
    @GraphQLDescription("If set, returns the singleton assignment to an energy contract of the specified valueId.")
    @GraphQLDataFetcher(EnergyContractDeviceAssignmentResolver.OptionalSingle.class)
    public Optional<EnergyContractDeviceAssignment> energyContractAssignmentForValueId(@GraphQLName("valueId") @GraphQLNonNull String valueId) {
        return null;
    }

    /**
     * Optional and takes no arguments. ReadDeviceStorageJobResolver.OptionalSingle decides whether
     * a job exists.
     */
    @GraphQLField
    @GraphQLDataFetcher(ReadDeviceStorageJobResolver.OptionalSingle.class)
    public Optional<ReadDeviceStorageJob> readDeviceStorageJob() {
        return null;
    }

    /**
     * Exposes the nested Output type of DeviceConnectionTypeConfigByQuery, resolved by
     * DeviceConnectionTypeConfigResolver.
     */
    @GraphQLField
    @GraphQLDataFetcher(DeviceConnectionTypeConfigResolver.class)
    public Optional<DeviceConnectionTypeConfigByQuery.Output> deviceConnectionTypeConfig() {
        return null;
    }

    /**
     * Nullable NTP settings supplied by DeviceNtpConfigResolver.
     */
    @GraphQLField
    @GraphQLDataFetcher(DeviceNtpConfigResolver.class)
    public Optional<DeviceNtpConfig> ntpConfig() {
        return null;
    }

    /**
     * Held as whole seconds in an Integer, so differences smaller than one second are not
     * represented.
     */
    @GraphQLField
    @GraphQLDescription("the offset between device and system time in seconds")
    public Optional<Integer> systemTimeOffset;

    /**
     * A string rather than a date type, so clients must parse the ISO-8601 text themselves.
     */
    @GraphQLField
    @GraphQLDescription("The time of the device in ISO-8601 format (UTC)")
    public Optional<String> time;
}
