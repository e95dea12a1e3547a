/*
 * Declares the root query type of a GraphQL schema that graphql-java-annotations builds by
 * reflection. Each method carrying @GraphQLField becomes one Query field: its @GraphQLName
 * parameters become the field's arguments, and its return type, with any @GraphQLNonNull marks,
 * becomes the field's type. Every body returns null because each method also names a resolver in
 * @GraphQLDataFetcher, and that resolver, not the method, produces the value a client receives.
 * Most list fields share one shape (limit, offset, an orderBy list of a per-entity enum and a
 * per-entity filter object), while one-item fields take a required id or name and mostly point at
 * a nested OptionalSingle resolver. The class holds no state and needs no call order, but changing
 * a signature here changes the public schema, and the matching resolver has to read the same
 * argument names.
 */
package de.telranix.pasw.graphql.servlet;

import de.telranix.pasw.graphql.model.deprecated.QueryDeprecated;
import de.telranix.pasw.graphql.model.entity.costCenter.CostCenter;
import de.telranix.pasw.graphql.model.entity.costCenter.CostCenterFilter;
import de.telranix.pasw.graphql.model.entity.costCenter.CostCenterResolver;
import de.telranix.pasw.graphql.model.entity.costCenter.ECostCenterOrderBy;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignment;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.ECostCenterAssignmentOrderBy;
import de.telranix.pasw.graphql.model.entity.customMetadata.CustomMetadataAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.CustomMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.ECustomMetadataAssignmentOrderBy;
import de.telranix.pasw.graphql.model.entity.customMetadata.ICustomMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.CustomBooleanMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.CustomBooleanMetadataFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.CustomBooleanMetadataResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.ECustomBooleanMetadataOrderBy;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.CustomBooleanMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.CustomBooleanMetadataAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.CustomBooleanMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.ECustomBooleanMetadataAssignmentOrderBy;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.CustomDateMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.CustomDateMetadataFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.CustomDateMetadataResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.ECustomDateMetadataOrderBy;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.CustomNumberMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.CustomNumberMetadataFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.CustomNumberMetadataResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.ECustomNumberMetadataOrderBy;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.CustomNumberMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.CustomNumberMetadataAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.CustomNumberMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.ECustomNumberMetadataAssignmentOrderBy;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.CustomStringMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.CustomStringMetadataFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.CustomStringMetadataResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.ECustomStringMetadataOrderBy;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.CustomStringMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.CustomStringMetadataAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.CustomStringMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.ECustomStringMetadataAssignmentOrderBy;
import de.telranix.pasw.graphql.model.entity.dashboard.Dashboard;
import de.telranix.pasw.graphql.model.entity.dashboard.DashboardFilter;
import de.telranix.pasw.graphql.model.entity.dashboard.DashboardResolver;
import de.telranix.pasw.graphql.model.entity.dashboard.EDashboardOrderBy;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;
import de.telranix.pasw.graphql.model.entity.device.EDeviceOrderBy;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceListDeviceFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceListDeviceGraphQLFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.EDeviceListDeviceFilterOrderBy;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.DeviceListDeviceIpAddressOrHostnameFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.DeviceListDeviceIpAddressOrHostnameFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.DeviceListDeviceIpAddressOrHostnameGraphQLFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.EDeviceListDeviceIpAddressOrHostnameFilterOrderBy;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.DeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.DeviceListDeviceMeasurementValueFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.DeviceListDeviceMeasurementValueGraphQLFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.EDeviceListDeviceMeasurementValueFilterOrderBy;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.EPrimitiveDeviceListDeviceFilterOrderBy;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.PrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.PrimitiveDeviceListDeviceFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.PrimitiveDeviceListDeviceGraphQLFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.EPrimitiveDeviceListDeviceValueFilterOrderBy;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.PrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.PrimitiveDeviceListDeviceValueFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.PrimitiveDeviceListDeviceValueGraphQLFilter;
import de.telranix.pasw.graphql.model.entity.deviceConnectionType.DeviceConnectionTypeConfigByQuery;
import de.telranix.pasw.graphql.model.entity.deviceConnectionType.DeviceConnectionTypeConfigResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceListGraphQLFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceListResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.EDeviceListOrderBy;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.DeviceListColumnFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.DeviceListColumnResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.EDeviceListColumnOrderBy;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.IDeviceListColumn;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn.EMeasurementValueDeviceListColumnOrderBy;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn.MeasurementValueDeviceListColumn;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn.MeasurementValueDeviceListColumnFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn.MeasurementValueDeviceListColumnResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn.EPrimitiveDeviceListColumnOrderBy;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn.PrimitiveDeviceListColumn;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn.PrimitiveDeviceListColumnFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn.PrimitiveDeviceListColumnResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.EDeviceListColumnAssignmentOrderBy;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.EDeviceListDeviceAssignmentOrderBy;
import de.telranix.pasw.graphql.model.entity.deviceList.executeExport.ExecuteDeviceListExport;
import de.telranix.pasw.graphql.model.entity.deviceList.executeExport.ExecuteDeviceListExportResolver;
import de.telranix.pasw.graphql.model.entity.deviceSystemInfo.DeviceSystemInfo;
import de.telranix.pasw.graphql.model.entity.deviceSystemInfo.DeviceSystemInfoResolver;
import de.telranix.pasw.graphql.model.entity.deviceType.DeviceType;
import de.telranix.pasw.graphql.model.entity.deviceType.DeviceTypeFilter;
import de.telranix.pasw.graphql.model.entity.deviceType.DeviceTypeResolver;
import de.telranix.pasw.graphql.model.entity.deviceType.EDeviceTypeOrderBy;
import de.telranix.pasw.graphql.model.entity.energyContract.EEnergyContractOrderBy;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContract;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContractFilter;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContractResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EEnergyContractConditionOrderBy;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractCondition;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractConditionFilter;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractConditionResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.EEnergyContractConditionFeeOrderBy;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.EnergyContractConditionFee;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.EnergyContractConditionFeeFilter;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.EnergyContractConditionFeeResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.EEnergyContractConditionTariffOrderBy;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.EnergyContractConditionTariff;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.EnergyContractConditionTariffFilter;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.EnergyContractConditionTariffResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.EEnergyContractConditionTaxOrderBy;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.EnergyContractConditionTax;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.EnergyContractConditionTaxFilter;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.EnergyContractConditionTaxResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EEnergyContractDeviceAssignmentOrderBy;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.firmwareUpgrade.EFirmwareUpgradeJobOrderBy;
import de.telranix.pasw.graphql.model.entity.firmwareUpgrade.FirmwareUpgradeJob;
import de.telranix.pasw.graphql.model.entity.firmwareUpgrade.FirmwareUpgradeJobFilter;
import de.telranix.pasw.graphql.model.entity.firmwareUpgrade.FirmwareUpgradeJobResolver;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.EHierarchyDirectoryOrderBy;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.HierarchyDirectory;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.HierarchyDirectoryFilter;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.HierarchyDirectoryResolver;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.EHierarchyNodeOrderBy;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNode;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodeFilter;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodeResolver;
import de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator.EKeyPerformanceIndicatorOrderBy;
import de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator.KeyPerformanceIndicator;
import de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator.KeyPerformanceIndicatorFilter;
import de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator.KeyPerformanceIndicatorResolver;
import de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.EHistoricalMeasurementValueResultOrderBy;
import de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.HistoricalMeasurementValueResult;
import de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.HistoricalMeasurementValueResultFilter;
import de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.HistoricalMeasurementValueResultsResolver;
import de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.input.HistoricalMeasurementValueResultInput;
import de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.input.HistoricalMeasurementValueResultsInput;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueDescription.EMeasurementValueDescriptionOrderBy;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueDescription.MeasurementValueDescription;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueDescription.MeasurementValueDescriptionFilter;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueDescription.MeasurementValueDescriptionResolver;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.EMeasurementValueTypeOrderBy;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueType;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueTypeFilter;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueTypeResolver;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueTypeHierarchieNode.EMeasurementValueTypeHierarchyNodeOrderBy;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueTypeHierarchieNode.MeasurementValueTypeHierarchyNode;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueTypeHierarchieNode.MeasurementValueTypeHierarchyNodeFilter;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueTypeHierarchieNode.MeasurementValueTypeHierarchyNodeResolver;
import de.telranix.pasw.graphql.model.entity.medium.EMediumType;
import de.telranix.pasw.graphql.model.entity.medium.IMedium;
import de.telranix.pasw.graphql.model.entity.medium.MediumFilter;
import de.telranix.pasw.graphql.model.entity.medium.MediumResolver;
import de.telranix.pasw.graphql.model.entity.project.EProjectOrderBy;
import de.telranix.pasw.graphql.model.entity.project.Project;
import de.telranix.pasw.graphql.model.entity.project.ProjectFilter;
import de.telranix.pasw.graphql.model.entity.project.ProjectResolver;
import de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.EReadDeviceStorageJobOrderBy;
import de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.ReadDeviceStorageJob;
import de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.ReadDeviceStorageJobFilter;
import de.telranix.pasw.graphql.model.entity.readDeviceStorageJob.ReadDeviceStorageJobResolver;
import de.telranix.pasw.graphql.model.entity.securityRealm.ESecurityRealmOrderBy;
import de.telranix.pasw.graphql.model.entity.securityRealm.SecurityRealm;
import de.telranix.pasw.graphql.model.entity.securityRealm.SecurityRealmFilter;
import de.telranix.pasw.graphql.model.entity.securityRealm.SecurityRealmResolver;
import de.telranix.pasw.graphql.model.entity.timeManagement.timePeriod.ETimePeriodOrderBy;
import de.telranix.pasw.graphql.model.entity.timeManagement.timePeriod.TimePeriod;
import de.telranix.pasw.graphql.model.entity.timeManagement.timePeriod.TimePeriodFilter;
import de.telranix.pasw.graphql.model.entity.timeManagement.timePeriod.TimePeriodResolver;
import de.telranix.pasw.graphql.model.entity.timeManagement.timePoint.ETimePointOrderBy;
import de.telranix.pasw.graphql.model.entity.timeManagement.timePoint.TimePoint;
import de.telranix.pasw.graphql.model.entity.timeManagement.timePoint.TimePointFilter;
import de.telranix.pasw.graphql.model.entity.timeManagement.timePoint.TimePointResolver;
import de.telranix.pasw.graphql.model.entity.user.EUserOrderBy;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserFilter;
import de.telranix.pasw.graphql.model.entity.user.UserResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDeprecate;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;

/**
 * Adds no fields and no state of its own to QueryDeprecated and is read only as a schema
 * description. A new query is added by writing another annotated method that names a resolver
 * class, and any data logic belongs in that resolver, not in this class.
 */
public class Query extends QueryDeprecated {
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(SecurityRealmResolver.class)
    public static List<@GraphQLNonNull SecurityRealm> securityRealms(@GraphQLName("limit") int limit,
                                                                     @GraphQLName("offset") int offset,
                                                                     @GraphQLName("orderBy") List<@GraphQLNonNull ESecurityRealmOrderBy> orderBy,
                                                                     @GraphQLName("filter") SecurityRealmFilter filter
    ) {
        // This null is not what a client receives. Because @GraphQLDataFetcher names
        // SecurityRealmResolver, the library runs that resolver for the field instead of invoking
        // this method, so the body exists only to make the signature compile.
        return null;
    }

    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UserResolver.class)
    public static List<@GraphQLNonNull User> users(@GraphQLName("limit") int limit,
                                                   @GraphQLName("offset") int offset,
                                                   @GraphQLName("orderBy") List<@GraphQLNonNull EUserOrderBy> orderBy,
                                                   @GraphQLName("filter") UserFilter filter
    ) {
        // Argument names seen by clients come from the @GraphQLName strings, not from the Java
        // parameter names. Renaming a parameter is therefore invisible to clients, while editing
        // one of those strings breaks any query that used the old name and has to be matched in
        // whatever resolver reads the argument under that key.
        return null;
    }

    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLDataFetcher(UserResolver.Current.class)
    public static User me() {
        // Returning null would fit this nullable field, but the value served is still
        // UserResolver.Current's result, not this one.
        return null;
    }

    /**
     * Project list served by ProjectResolver with EProjectOrderBy and ProjectFilter. The two
     * one-project fields that follow use the nested classes ProjectResolver.OptionalSingle and
     * ProjectResolver.MainProject, so all three project queries are served from one resolver
     * class.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(ProjectResolver.class)
    public static List<@GraphQLNonNull Project> projects(@GraphQLName("limit") int limit,
                                                         @GraphQLName("offset") int offset,
                                                         @GraphQLName("orderBy") List<@GraphQLNonNull EProjectOrderBy> orderBy,
                                                         @GraphQLName("filter") ProjectFilter filter
    ) {
        return null;
    }

    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLDataFetcher(ProjectResolver.OptionalSingle.class)
    public static Optional<Project> project(@GraphQLNonNull @GraphQLName("name") String name) {
        // The argument key clients send here is name, whereas every other one-item field in this
        // class uses id or deviceListId.
        return null;
    }

    /**
     * Takes no arguments at all, so ProjectResolver.MainProject alone decides which project, if
     * any, is returned. Like project, the field is nullable.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLDataFetcher(ProjectResolver.MainProject.class)
    public static Optional<Project> mainProject() {
        return null;
    }

    /**
     * Device list resolved by DeviceResolver with EDeviceOrderBy and DeviceFilter. Its one-item
     * counterpart, device, goes through the nested DeviceResolver.OptionalSingle, so both share
     * one resolver class.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceResolver.class)
    public static List<@GraphQLNonNull Device> devices(@GraphQLName("limit") int limit,
                                                       @GraphQLName("offset") int offset,
                                                       @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceOrderBy> orderBy,
                                                       @GraphQLName("filter") DeviceFilter filter) {
        // Editing the return type or the element annotation of this method changes the devices
        // field type for every client, even though this body is not what runs for a query.
        return null;
    }

    /**
     * Fetches one device by a required id. The parameter is a Java String, so the schema argument
     * is a GraphQL String rather than the ID type, and clients send it as a string value or a
     * String variable.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLDataFetcher(DeviceResolver.OptionalSingle.class)
    public static Optional<Device> device(@GraphQLNonNull @GraphQLName("id") String id) {
        return null;
    }

    /**
     * DeviceType list resolved by DeviceTypeResolver with EDeviceTypeOrderBy and DeviceTypeFilter.
     * This class declares no by-id field for device types, so this list field is their only entry
     * point here.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceTypeResolver.class)
    public static List<@GraphQLNonNull DeviceType> deviceTypes(@GraphQLName("limit") int limit,
                                                               @GraphQLName("offset") int offset,
                                                               @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceTypeOrderBy> orderBy,
                                                               @GraphQLName("filter") DeviceTypeFilter filter) {
        return null;
    }

    /**
     * Key performance indicator list with EKeyPerformanceIndicatorOrderBy and
     * KeyPerformanceIndicatorFilter, resolved by KeyPerformanceIndicatorResolver. No one-item
     * field for this type exists in this class.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(KeyPerformanceIndicatorResolver.class)
    public static List<@GraphQLNonNull KeyPerformanceIndicator> keyPerformanceIndicators(@GraphQLName("limit") int limit,
                                                                                         @GraphQLName("offset") int offset,
                                                                                         @GraphQLName("orderBy") List<@GraphQLNonNull EKeyPerformanceIndicatorOrderBy> orderBy,
                                                                                         @GraphQLName("filter") KeyPerformanceIndicatorFilter filter) {
        return null;
    }

    /**
     * Time period list resolved by TimePeriodResolver. It and timePoints each take their own enum
     * and filter type, so adding an ordering or a filter criterion to one leaves the other
     * unchanged.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(TimePeriodResolver.class)
    public static List<@GraphQLNonNull TimePeriod> timePeriods(@GraphQLName("limit") int limit,
                                                               @GraphQLName("offset") int offset,
                                                               @GraphQLName("orderBy") List<@GraphQLNonNull ETimePeriodOrderBy> orderBy,
                                                               @GraphQLName("filter") TimePeriodFilter filter
    ) {
        return null;
    }

    /**
     * Time point list resolved by TimePointResolver with ETimePointOrderBy and TimePointFilter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(TimePointResolver.class)
    public static List<@GraphQLNonNull TimePoint> timePoints(@GraphQLName("limit") int limit,
                                                             @GraphQLName("offset") int offset,
                                                             @GraphQLName("orderBy") List<@GraphQLNonNull ETimePointOrderBy> orderBy,
                                                             @GraphQLName("filter") TimePointFilter filter
    ) {
        return null;
    }

    /**
     * Differs from the common shape. An optional type argument of enum EMediumType comes first and
     * there is no orderBy, so MediumResolver receives only type, limit, offset and filter.
     * Elements are declared as the interface IMedium rather than a concrete class.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MediumResolver.class)
    public static List<@GraphQLNonNull IMedium> mediums(@GraphQLName("type") EMediumType type,
                                                        @GraphQLName("limit") int limit,
                                                        @GraphQLName("offset") int offset,
                                                        @GraphQLName("filter") MediumFilter filter) {
        // Because no orderBy argument is declared, a client that sends one is rejected during
        // validation as an unknown argument.
        return null;
    }

    /**
     * Measurement value type list resolved by MeasurementValueTypeResolver with its own enum and
     * filter. The one-item field that follows uses the nested OptionalSingle of the same resolver.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MeasurementValueTypeResolver.class)
    public static List<@GraphQLNonNull MeasurementValueType> measurementValueTypes(@GraphQLName("limit") int limit,
                                                                                   @GraphQLName("offset") int offset,
                                                                                   @GraphQLName("orderBy") List<@GraphQLNonNull EMeasurementValueTypeOrderBy> orderBy,
                                                                                   @GraphQLName("filter") MeasurementValueTypeFilter filter) {
        return null;
    }

    /**
     * Fetches one measurement value type by a required id string. The field is nullable, so the
     * schema allows null when the resolver returns no entry.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLDataFetcher(MeasurementValueTypeResolver.OptionalSingle.class)
    public static Optional<MeasurementValueType> measurementValueType(@GraphQLNonNull @GraphQLName("id") String id) {
        return null;
    }

    /**
     * Lists MeasurementValueTypeHierarchyNode entries through
     * MeasurementValueTypeHierarchyNodeResolver. These are queried apart from the HierarchyNode
     * entries of hierarchyNodes, with their own enum, filter and resolver.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MeasurementValueTypeHierarchyNodeResolver.class)
    public static List<@GraphQLNonNull MeasurementValueTypeHierarchyNode> measurementValueTypeHierarchyNodes(@GraphQLName("limit") int limit,
                                                                                                             @GraphQLName("offset") int offset,
                                                                                                             @GraphQLName("orderBy") List<@GraphQLNonNull EMeasurementValueTypeHierarchyNodeOrderBy> orderBy,
                                                                                                             @GraphQLName("filter") MeasurementValueTypeHierarchyNodeFilter filter) {
        return null;
    }

    /**
     * Fetches one MeasurementValueTypeHierarchyNode by required id through the OptionalSingle
     * variant. It is nullable like the other one-item lookups.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLDataFetcher(MeasurementValueTypeHierarchyNodeResolver.OptionalSingle.class)
    public static Optional<MeasurementValueTypeHierarchyNode> measurementValueTypeHierarchyNode(@GraphQLNonNull @GraphQLName("id") String id) {
        return null;
    }

    /**
     * Measurement value description list resolved by MeasurementValueDescriptionResolver with
     * EMeasurementValueDescriptionOrderBy and MeasurementValueDescriptionFilter. No one-item field
     * for descriptions exists here.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MeasurementValueDescriptionResolver.class)
    public static List<@GraphQLNonNull MeasurementValueDescription> measurementValueDescriptions(@GraphQLName("limit") int limit,
                                                                                                 @GraphQLName("offset") int offset,
                                                                                                 @GraphQLName("orderBy") List<@GraphQLNonNull EMeasurementValueDescriptionOrderBy> orderBy,
                                                                                                 @GraphQLName("filter") MeasurementValueDescriptionFilter filter
    ) {
        return null;
    }

    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(HistoricalMeasurementValueResultsResolver.class)
    public static List<HistoricalMeasurementValueResult> historicalMeasurementValueResults(@GraphQLNonNull @GraphQLName("input") HistoricalMeasurementValueResultsInput input,
                                                                                           @GraphQLName("limit") int limit,
                                                                                           @GraphQLName("offset") int offset,
                                                                                           @GraphQLName("orderBy") List<@GraphQLNonNull EHistoricalMeasurementValueResultOrderBy> orderBy,
                                                                                           @GraphQLName("filter") HistoricalMeasurementValueResultFilter filter
    ) {
        // The order of parameters only sets the order shown by introspection. GraphQL arguments
        // are named, so clients may write input, limit and the rest in any order.
        return null;
    }

    /**
     * Takes the singular HistoricalMeasurementValueResultInput rather than the plural input of the
     * list field, and is served by the nested Single resolver, not by OptionalSingle. Both
     * argument and result are non-null, so a missing input fails validation and a null result
     * becomes a field error.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(HistoricalMeasurementValueResultsResolver.Single.class)
    public static HistoricalMeasurementValueResult historicalMeasurementValueResult(@GraphQLNonNull @GraphQLName("input") HistoricalMeasurementValueResultInput input) {
        // Under GraphQL null propagation, a field error on this non-null root field nulls the
        // whole data object, even when other root fields in the same request resolved.
        return null;
    }

    /**
     * Hierarchy node list resolved by HierarchyNodeResolver with EHierarchyNodeOrderBy and
     * HierarchyNodeFilter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(HierarchyNodeResolver.class)
    public static List<@GraphQLNonNull HierarchyNode> hierarchyNodes(@GraphQLName("limit") int limit,
                                                                     @GraphQLName("offset") int offset,
                                                                     @GraphQLName("orderBy") List<@GraphQLNonNull EHierarchyNodeOrderBy> orderBy,
                                                                     @GraphQLName("filter") HierarchyNodeFilter filter) {
        return null;
    }

    /**
     * Hierarchy directory list resolved by HierarchyDirectoryResolver. This class has no one-item
     * field for directories or for hierarchy nodes.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(HierarchyDirectoryResolver.class)
    public static List<@GraphQLNonNull HierarchyDirectory> hierarchyDirectories(@GraphQLName("limit") int limit,
                                                                                @GraphQLName("offset") int offset,
                                                                                @GraphQLName("orderBy") List<@GraphQLNonNull EHierarchyDirectoryOrderBy> orderBy,
                                                                                @GraphQLName("filter") HierarchyDirectoryFilter filter) {
        return null;
    }

    /**
     * Fetches one device list by required id through DeviceListResolver.OptionalSingle. It is
     * nullable, so the schema allows null when no list is returned.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLDataFetcher(DeviceListResolver.OptionalSingle.class)
    public static Optional<DeviceList> deviceList(@GraphQLNonNull @GraphQLName("id") String id) {
        return null;
    }

    /**
     * Device list collection resolved by DeviceListResolver. Its filter input type is
     * DeviceListGraphQLFilter, so changes to what clients can filter on go into that class.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceListResolver.class)
    public static List<@GraphQLNonNull DeviceList> deviceLists(@GraphQLName("limit") int limit,
                                                               @GraphQLName("offset") int offset,
                                                               @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListOrderBy> orderBy,
                                                               @GraphQLName("filter") DeviceListGraphQLFilter filter
    ) {
        return null;
    }

    /**
     * Returns columns typed as the interface IDeviceListColumn, through DeviceListColumnResolver.
     * The two concrete column kinds can also be queried on their own through
     * primitiveDeviceListColumns and measurementValueDeviceListColumns, each with its own enum and
     * filter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceListColumnResolver.class)
    public static List<@GraphQLNonNull IDeviceListColumn> deviceListColumns(@GraphQLName("limit") int limit,
                                                                            @GraphQLName("offset") int offset,
                                                                            @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListColumnOrderBy> orderBy,
                                                                            @GraphQLName("filter") DeviceListColumnFilter filter
    ) {
        return null;
    }

    /**
     * Column assignment list resolved by DeviceListColumnAssignmentResolver with
     * EDeviceListColumnAssignmentOrderBy and DeviceListColumnAssignmentFilter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceListColumnAssignmentResolver.class)
    public static List<@GraphQLNonNull DeviceListColumnAssignment> deviceListColumnAssignments(@GraphQLName("limit") int limit,
                                                                                                @GraphQLName("offset") int offset,
                                                                                                @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListColumnAssignmentOrderBy> orderBy,
                                                                                                @GraphQLName("filter") DeviceListColumnAssignmentFilter filter
    ) {
        return null;
    }

    /**
     * Device assignment list resolved by DeviceListDeviceAssignmentResolver. It and the column
     * assignment field above take separate enum and filter types.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceListDeviceAssignmentResolver.class)
    public static List<@GraphQLNonNull DeviceListDeviceAssignment> deviceListDeviceAssignments(@GraphQLName("limit") int limit,
                                                                                               @GraphQLName("offset") int offset,
                                                                                               @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListDeviceAssignmentOrderBy> orderBy,
                                                                                               @GraphQLName("filter") DeviceListDeviceAssignmentFilter filter
    ) {
        return null;
    }

    /**
     * Returns only the PrimitiveDeviceListColumn kind, resolved by
     * PrimitiveDeviceListColumnResolver with its own EPrimitiveDeviceListColumnOrderBy and
     * PrimitiveDeviceListColumnFilter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(PrimitiveDeviceListColumnResolver.class)
    public static List<@GraphQLNonNull PrimitiveDeviceListColumn> primitiveDeviceListColumns(@GraphQLName("limit") int limit,
                                                                                             @GraphQLName("offset") int offset,
                                                                                             @GraphQLName("orderBy") List<@GraphQLNonNull EPrimitiveDeviceListColumnOrderBy> orderBy,
                                                                                             @GraphQLName("filter") PrimitiveDeviceListColumnFilter filter
    ) {
        return null;
    }

    /**
     * Returns only the MeasurementValueDeviceListColumn kind, resolved by
     * MeasurementValueDeviceListColumnResolver with EMeasurementValueDeviceListColumnOrderBy and
     * MeasurementValueDeviceListColumnFilter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MeasurementValueDeviceListColumnResolver.class)
    public static List<@GraphQLNonNull MeasurementValueDeviceListColumn> measurementValueDeviceListColumns(@GraphQLName("limit") int limit,
                                                                                                           @GraphQLName("offset") int offset,
                                                                                                           @GraphQLName("orderBy") List<@GraphQLNonNull EMeasurementValueDeviceListColumnOrderBy> orderBy,
                                                                                                           @GraphQLName("filter") MeasurementValueDeviceListColumnFilter filter
    ) {
        return null;
    }

    /**
     * Its input and output are the nested Input and Output types of ExecuteDeviceListExport, and
     * the field itself is nullable. The library recognises the DataFetchingEnvironment parameter
     * and leaves it out of the field's arguments, so the required input is the only argument a
     * client sends.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLDataFetcher(ExecuteDeviceListExportResolver.class)
    @GraphQLDeprecate("Not yet implemented")
    public static ExecuteDeviceListExport.Output executeDeviceListExport(DataFetchingEnvironment env,
                                                                          @GraphQLName("input") @GraphQLNonNull ExecuteDeviceListExport.Input input) {
        return null;
    }

    /**
     * Dashboard list resolved by DashboardResolver with EDashboardOrderBy and DashboardFilter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DashboardResolver.class)
    public static List<@GraphQLNonNull Dashboard> dashboards(@GraphQLName("limit") int limit,
                                                             @GraphQLName("offset") int offset,
                                                             @GraphQLName("orderBy") List<@GraphQLNonNull EDashboardOrderBy> orderBy,
                                                             @GraphQLName("filter") DashboardFilter filter) {
        return null;
    }

    /**
     * Cost center list resolved by CostCenterResolver. Cost center assignments are a separate
     * field with their own resolver.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CostCenterResolver.class)
    public static List<@GraphQLNonNull CostCenter> costCenters(@GraphQLName("limit") int limit,
                                                               @GraphQLName("offset") int offset,
                                                               @GraphQLName("orderBy") List<@GraphQLNonNull ECostCenterOrderBy> orderBy,
                                                               @GraphQLName("filter") CostCenterFilter filter
    ) {
        return null;
    }

    /**
     * Cost center assignment list resolved by CostCenterAssignmentResolver with
     * ECostCenterAssignmentOrderBy and CostCenterAssignmentFilter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CostCenterAssignmentResolver.class)
    public static List<@GraphQLNonNull CostCenterAssignment> costCenterAssignments(@GraphQLName("limit") int limit,
                                                                                    @GraphQLName("offset") int offset,
                                                                                    @GraphQLName("orderBy") List<@GraphQLNonNull ECostCenterAssignmentOrderBy> orderBy,
                                                                                    @GraphQLName("filter") CostCenterAssignmentFilter filter
    ) {
        return null;
    }

    /**
     * The first of four custom metadata definition lists, one per value kind (boolean, string,
     * number and date). Each has its own enum, filter and resolver, here
     * CustomBooleanMetadataResolver.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CustomBooleanMetadataResolver.class)
    public static List<@GraphQLNonNull CustomBooleanMetadata> customBooleanMetadatas(@GraphQLName("limit") int limit,
                                                                                     @GraphQLName("offset") int offset,
                                                                                     @GraphQLName("orderBy") List<@GraphQLNonNull ECustomBooleanMetadataOrderBy> orderBy,
                                                                                     @GraphQLName("filter") CustomBooleanMetadataFilter filter
    ) {
        return null;
    }

    /**
     * String custom metadata definitions through CustomStringMetadataResolver and its own enum and
     * filter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CustomStringMetadataResolver.class)
    public static List<@GraphQLNonNull CustomStringMetadata> customStringMetadatas(@GraphQLName("limit") int limit,
                                                                                   @GraphQLName("offset") int offset,
                                                                                   @GraphQLName("orderBy") List<@GraphQLNonNull ECustomStringMetadataOrderBy> orderBy,
                                                                                   @GraphQLName("filter") CustomStringMetadataFilter filter
    ) {
        return null;
    }

    /**
     * Number custom metadata definitions through CustomNumberMetadataResolver and its own enum and
     * filter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CustomNumberMetadataResolver.class)
    public static List<@GraphQLNonNull CustomNumberMetadata> customNumberMetadatas(@GraphQLName("limit") int limit,
                                                                                   @GraphQLName("offset") int offset,
                                                                                   @GraphQLName("orderBy") List<@GraphQLNonNull ECustomNumberMetadataOrderBy> orderBy,
                                                                                   @GraphQLName("filter") CustomNumberMetadataFilter filter
    ) {
        return null;
    }

    /**
     * Date custom metadata definitions through CustomDateMetadataResolver and its own enum and
     * filter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CustomDateMetadataResolver.class)
    public static List<@GraphQLNonNull CustomDateMetadata> customDateMetadatas(@GraphQLName("limit") int limit,
                                                                               @GraphQLName("offset") int offset,
                                                                               @GraphQLName("orderBy") List<@GraphQLNonNull ECustomDateMetadataOrderBy> orderBy,
                                                                               @GraphQLName("filter") CustomDateMetadataFilter filter
    ) {
        return null;
    }

    /**
     * Returns assignments of any custom metadata kind, typed as the interface
     * ICustomMetadataAssignment and resolved by CustomMetadataAssignmentResolver. The three fields
     * that follow each return only the boolean, string or number assignment class.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CustomMetadataAssignmentResolver.class)
    public static List<@GraphQLNonNull ICustomMetadataAssignment> customMetadataAssignments(@GraphQLName("limit") int limit,
                                                                                            @GraphQLName("offset") int offset,
                                                                                            @GraphQLName("orderBy") List<@GraphQLNonNull ECustomMetadataAssignmentOrderBy> orderBy,
                                                                                            @GraphQLName("filter") CustomMetadataAssignmentFilter filter
    ) {
        return null;
    }

    /**
     * Boolean metadata assignments only, resolved by CustomBooleanMetadataAssignmentResolver with
     * ECustomBooleanMetadataAssignmentOrderBy and its filter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CustomBooleanMetadataAssignmentResolver.class)
    public static List<@GraphQLNonNull CustomBooleanMetadataAssignment> customBooleanMetadataAssignments(@GraphQLName("limit") int limit,
                                                                                                         @GraphQLName("offset") int offset,
                                                                                                         @GraphQLName("orderBy") List<@GraphQLNonNull ECustomBooleanMetadataAssignmentOrderBy> orderBy,
                                                                                                         @GraphQLName("filter") CustomBooleanMetadataAssignmentFilter filter
    ) {
        return null;
    }

    /**
     * String metadata assignments only, resolved by CustomStringMetadataAssignmentResolver with
     * its own enum and filter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CustomStringMetadataAssignmentResolver.class)
    public static List<@GraphQLNonNull CustomStringMetadataAssignment> customStringMetadataAssignments(@GraphQLName("limit") int limit,
                                                                                                       @GraphQLName("offset") int offset,
                                                                                                       @GraphQLName("orderBy") List<@GraphQLNonNull ECustomStringMetadataAssignmentOrderBy> orderBy,
                                                                                                       @GraphQLName("filter") CustomStringMetadataAssignmentFilter filter
    ) {
        return null;
    }

    /**
     * Number metadata assignments only, resolved by CustomNumberMetadataAssignmentResolver with
     * its own enum and filter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CustomNumberMetadataAssignmentResolver.class)
    public static List<@GraphQLNonNull CustomNumberMetadataAssignment> customNumberMetadataAssignments(@GraphQLName("limit") int limit,
                                                                                                       @GraphQLName("offset") int offset,
                                                                                                       @GraphQLName("orderBy") List<@GraphQLNonNull ECustomNumberMetadataAssignmentOrderBy> orderBy,
                                                                                                       @GraphQLName("filter") CustomNumberMetadataAssignmentFilter filter
    ) {
        return null;
    }

    /**
     * Fetches one energy contract by required id through EnergyContractResolver.OptionalSingle.
     * The contract list and its device assignments, conditions, tariffs, fees and taxes follow as
     * separate list fields, each with its own resolver.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLDataFetcher(EnergyContractResolver.OptionalSingle.class)
    public static Optional<EnergyContract> energyContract(@GraphQLNonNull @GraphQLName("id") String id) {
        return null;
    }

    /**
     * Energy contract list resolved by EnergyContractResolver with EEnergyContractOrderBy and
     * EnergyContractFilter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(EnergyContractResolver.class)
    public static List<@GraphQLNonNull EnergyContract> energyContracts(@GraphQLName("limit") int limit,
                                                                       @GraphQLName("offset") int offset,
                                                                       @GraphQLName("orderBy") List<@GraphQLNonNull EEnergyContractOrderBy> orderBy,
                                                                       @GraphQLName("filter") EnergyContractFilter filter
    ) {
        return null;
    }

    /**
     * Energy contract device assignments resolved by EnergyContractDeviceAssignmentResolver with
     * their own enum and filter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(EnergyContractDeviceAssignmentResolver.class)
    public static List<@GraphQLNonNull EnergyContractDeviceAssignment> energyContractDeviceAssignments(@GraphQLName("limit") int limit,
                                                                                                       @GraphQLName("offset") int offset,
                                                                                                       @GraphQLName("orderBy") List<@GraphQLNonNull EEnergyContractDeviceAssignmentOrderBy> orderBy,
                                                                                                       @GraphQLName("filter") EnergyContractDeviceAssignmentFilter filter
    ) {
        return null;
    }

    /**
     * Energy contract conditions resolved by EnergyContractConditionResolver with
     * EEnergyContractConditionOrderBy and EnergyContractConditionFilter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(EnergyContractConditionResolver.class)
    public static List<@GraphQLNonNull EnergyContractCondition> energyContractConditions(@GraphQLName("limit") int limit,
                                                                                         @GraphQLName("offset") int offset,
                                                                                         @GraphQLName("orderBy") List<@GraphQLNonNull EEnergyContractConditionOrderBy> orderBy,
                                                                                         @GraphQLName("filter") EnergyContractConditionFilter filter
    ) {
        return null;
    }

    /**
     * Condition tariffs resolved by EnergyContractConditionTariffResolver with their own enum and
     * filter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(EnergyContractConditionTariffResolver.class)
    public static List<@GraphQLNonNull EnergyContractConditionTariff> energyContractConditionTariffs(@GraphQLName("limit") int limit,
                                                                                                     @GraphQLName("offset") int offset,
                                                                                                     @GraphQLName("orderBy") List<@GraphQLNonNull EEnergyContractConditionTariffOrderBy> orderBy,
                                                                                                     @GraphQLName("filter") EnergyContractConditionTariffFilter filter
    ) {
        return null;
    }

    /**
     * Condition fees resolved by EnergyContractConditionFeeResolver with their own enum and
     * filter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(EnergyContractConditionFeeResolver.class)
    public static List<@GraphQLNonNull EnergyContractConditionFee> energyContractConditionFees(@GraphQLName("limit") int limit,
                                                                                                @GraphQLName("offset") int offset,
                                                                                                @GraphQLName("orderBy") List<@GraphQLNonNull EEnergyContractConditionFeeOrderBy> orderBy,
                                                                                                @GraphQLName("filter") EnergyContractConditionFeeFilter filter
    ) {
        return null;
    }

    /**
     * Condition taxes resolved by EnergyContractConditionTaxResolver with their own enum and
     * filter.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(EnergyContractConditionTaxResolver.class)
    public static List<@GraphQLNonNull EnergyContractConditionTax> energyContractConditionTaxes(@GraphQLName("limit") int limit,
                                                                                                @GraphQLName("offset") int offset,
                                                                                                @GraphQLName("orderBy") List<@GraphQLNonNull EEnergyContractConditionTaxOrderBy> orderBy,
                                                                                                @GraphQLName("filter") EnergyContractConditionTaxFilter filter
    ) {
        return null;
    }

    /**
     * An instance method rather than static, yet served like the rest, because
     * DeviceSystemInfoResolver runs in its place. Input and result are the nested Input and Output
     * types of DeviceSystemInfo. Both are non-null, so a missing input fails validation and a null
     * result is a field error.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceSystemInfoResolver.class)
    public DeviceSystemInfo.Output deviceSystemInfo(@GraphQLName("input") @GraphQLNonNull DeviceSystemInfo.Input input) {
        return null;
    }

    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(PrimitiveDeviceListDeviceFilterResolver.class)
    public List<PrimitiveDeviceListDeviceFilter> primitiveDeviceListDeviceFilters(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull EPrimitiveDeviceListDeviceFilterOrderBy> orderBy,
            @GraphQLName("filter") PrimitiveDeviceListDeviceGraphQLFilter filter
    ) {
        return null;
    }

    /**
     * Returns PrimitiveDeviceListDeviceValueFilter entries through
     * PrimitiveDeviceListDeviceValueFilterResolver, with
     * PrimitiveDeviceListDeviceValueGraphQLFilter as the filter input and its own enum for
     * orderBy.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(PrimitiveDeviceListDeviceValueFilterResolver.class)
    public List<PrimitiveDeviceListDeviceValueFilter> primitiveDeviceListDeviceValueFilters(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull EPrimitiveDeviceListDeviceValueFilterOrderBy> orderBy,
            @GraphQLName("filter") PrimitiveDeviceListDeviceValueGraphQLFilter filter
    ) {
        return null;
    }

    /**
     * Returns DeviceListDeviceIpAddressOrHostnameFilter entries through
     * DeviceListDeviceIpAddressOrHostnameFilterResolver, with
     * DeviceListDeviceIpAddressOrHostnameGraphQLFilter as its filter input.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceListDeviceIpAddressOrHostnameFilterResolver.class)
    public List<DeviceListDeviceIpAddressOrHostnameFilter> deviceListDeviceIpAddressOrHostnameFilters(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListDeviceIpAddressOrHostnameFilterOrderBy> orderBy,
            @GraphQLName("filter") DeviceListDeviceIpAddressOrHostnameGraphQLFilter filter
    ) {
        return null;
    }

    /**
     * Returns DeviceListDeviceMeasurementValueFilter entries through
     * DeviceListDeviceMeasurementValueFilterResolver, with
     * DeviceListDeviceMeasurementValueGraphQLFilter as its filter input.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceListDeviceMeasurementValueFilterResolver.class)
    public List<DeviceListDeviceMeasurementValueFilter> deviceListDeviceMeasurementValueFilters(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListDeviceMeasurementValueFilterOrderBy> orderBy,
            @GraphQLName("filter") DeviceListDeviceMeasurementValueGraphQLFilter filter
    ) {
        return null;
    }

    /**
     * Returns DeviceListDeviceFilter entries through DeviceListDeviceFilterResolver, with
     * DeviceListDeviceGraphQLFilter as its filter input. The one-item field after it uses the
     * nested OptionalSingle of the same resolver.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceListDeviceFilterResolver.class)
    public List<DeviceListDeviceFilter> deviceListDeviceFilters(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListDeviceFilterOrderBy> orderBy,
            @GraphQLName("filter") DeviceListDeviceGraphQLFilter filter
    ) {
        return null;
    }

    /**
     * Takes a deviceListId argument, which the schema lets a client omit because it is not marked
     * non-null. The result is declared non-null and is not wrapped in Optional, so a null from
     * DeviceListDeviceFilterResolver.OptionalSingle becomes a field error that propagates up to
     * the data object.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceListDeviceFilterResolver.OptionalSingle.class)
    public DeviceListDeviceFilter deviceListDeviceFilter(@GraphQLName("deviceListId") String deviceListId) {
        return null;
    }

    /**
     * Read device storage job list resolved by ReadDeviceStorageJobResolver with
     * EReadDeviceStorageJobOrderBy and ReadDeviceStorageJobFilter. The list is non-null, but its
     * elements are not marked non-null.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(ReadDeviceStorageJobResolver.class)
    public List<ReadDeviceStorageJob> readDeviceStorageJob(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull EReadDeviceStorageJobOrderBy> orderBy,
            @GraphQLName("filter") ReadDeviceStorageJobFilter filter
    ) {
        return null;
    }

    /**
     * Static and nullable, this field returns the nested Output of
     * DeviceConnectionTypeConfigByQuery for a required id. It is served by
     * DeviceConnectionTypeConfigResolver itself rather than by an OptionalSingle variant.
     */
    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLDataFetcher(DeviceConnectionTypeConfigResolver.class)
    public static Optional<DeviceConnectionTypeConfigByQuery.Output> deviceConnectionTypeConfig(
            @GraphQLNonNull @GraphQLName("id") String id
    ) {
        return null;
    }

    @SuppressWarnings("SameReturnValue")
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(FirmwareUpgradeJobResolver.class)
    public List<@GraphQLNonNull FirmwareUpgradeJob> firmwareUpgradeJobs(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull EFirmwareUpgradeJobOrderBy> orderBy,
            @GraphQLName("filter") FirmwareUpgradeJobFilter filter
    ) {
        return null;
    }
}
