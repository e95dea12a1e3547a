/*
 * Declares the mutation side of a GraphQL schema through graphql-java-annotations: each public
 * method below becomes one mutation field named after the method. Each field takes one required
 * argument called input and returns a required Output object. The method bodies hold no logic. The
 * class named in each @GraphQLDataFetcher produces the field's value and reads the parsed input
 * from the DataFetchingEnvironment. The nested Input and Output classes of each imported mutation
 * type give the argument and result shapes. Under the GraphQL specification, top-level mutation
 * fields in one request run one after another in the order the client writes them.
 */
package de.telranix.pasw.graphql.servlet;

import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.mutation.create.CreateCostCenterAssignment;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.mutation.create.CreateCostCenterAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.mutation.delete.DeleteCostCenterAssignment;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.mutation.delete.DeleteCostCenterAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.mutation.update.UpdateCostCenterAssignment;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.mutation.update.UpdateCostCenterAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.costCenter.mutation.create.CreateCostCenter;
import de.telranix.pasw.graphql.model.entity.costCenter.mutation.create.CreateCostCenterResolver;
import de.telranix.pasw.graphql.model.entity.costCenter.mutation.delete.DeleteCostCenter;
import de.telranix.pasw.graphql.model.entity.costCenter.mutation.delete.DeleteCostCenterResolver;
import de.telranix.pasw.graphql.model.entity.costCenter.mutation.update.UpdateCostCenter;
import de.telranix.pasw.graphql.model.entity.costCenter.mutation.update.UpdateCostCenterResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.mutation.create.CreateCustomBooleanMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.mutation.create.CreateCustomBooleanMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.mutation.delete.DeleteCustomBooleanMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.mutation.delete.DeleteCustomBooleanMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.mutation.update.UpdateCustomBooleanMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.mutation.update.UpdateCustomBooleanMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.mutation.create.CreateCustomBooleanMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.mutation.create.CreateCustomBooleanMetadataResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.mutation.delete.DeleteCustomBooleanMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.mutation.delete.DeleteCustomBooleanMetadataResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.mutation.update.UpdateCustomBooleanMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.mutation.update.UpdateCustomBooleanMetadataResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.mutation.create.CreateCustomDateMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.mutation.create.CreateCustomDateMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.mutation.delete.DeleteCustomDateMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.mutation.delete.DeleteCustomDateMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.mutation.update.UpdateCustomDateMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.mutation.update.UpdateCustomDateMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.mutation.create.CreateCustomDateMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.mutation.create.CreateCustomDateMetadataResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.mutation.delete.DeleteCustomDateMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.mutation.delete.DeleteCustomDateMetadataResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.mutation.update.UpdateCustomDateMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.mutation.update.UpdateCustomDateMetadataResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.mutation.create.CreateCustomNumberMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.mutation.create.CreateCustomNumberMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.mutation.delete.DeleteCustomNumberMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.mutation.delete.DeleteCustomNumberMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.mutation.update.UpdateCustomNumberMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.mutation.update.UpdateCustomNumberMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.mutation.create.CreateCustomNumberMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.mutation.create.CreateCustomNumberMetadataResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.mutation.delete.DeleteCustomNumberMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.mutation.delete.DeleteCustomNumberMetadataResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.mutation.update.UpdateCustomNumberMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.mutation.update.UpdateCustomNumberMetadataResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.mutation.create.CreateCustomStringMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.mutation.create.CreateCustomStringMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.mutation.delete.DeleteCustomStringMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.mutation.delete.DeleteCustomStringMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.mutation.update.UpdateCustomStringMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.mutation.update.UpdateCustomStringMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.mutation.create.CreateCustomStringMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.mutation.create.CreateCustomStringMetadataResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.mutation.delete.DeleteCustomStringMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.mutation.delete.DeleteCustomStringMetadataResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.mutation.update.UpdateCustomStringMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.mutation.update.UpdateCustomStringMetadataResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.mutation.delete.DeleteDeviceListDeviceIpAddressOrHostnameFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.mutation.delete.DeleteDeviceListDeviceIpAddressOrHostnameFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.mutation.upsert.UpsertDeviceListDeviceIpAddressOrHostnameFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.mutation.upsert.UpsertDeviceListDeviceIpAddressOrHostnameFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.mutation.delete.DeleteDeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.mutation.delete.DeleteDeviceListDeviceFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.mutation.delete.DeleteSingleDeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.mutation.delete.DeleteSingleDeviceListDeviceFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.mutation.toggle.ToggleDeviceListDeviceFilterIsActive;
import de.telranix.pasw.graphql.model.entity.device.filter.mutation.toggle.ToggleDeviceListDeviceFilterIsActiveResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.mutation.upsert.UpsertDeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.mutation.upsert.UpsertDeviceListDeviceFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.mutation.delete.DeletePrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.mutation.delete.DeletePrimitiveDeviceListDeviceFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.mutation.upsert.UpsertPrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.mutation.upsert.UpsertPrimitiveDeviceListDeviceFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.mutation.delete.DeletePrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.mutation.delete.DeletePrimitiveDeviceListDeviceValueFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.mutation.upsert.UpsertPrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.mutation.upsert.UpsertPrimitiveDeviceListDeviceValueFilterResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn.mutation.create.CreateMeasurementValueDeviceListColumn;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn.mutation.create.CreateMeasurementValueDeviceListColumnResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.mutation.delete.DeleteDeviceListColumn;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.mutation.delete.DeleteDeviceListColumnResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn.mutation.create.CreatePrimitiveDeviceListColumn;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn.mutation.create.CreatePrimitiveDeviceListColumnResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.create.CreateDeviceListColumnAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.create.CreateDeviceListColumnAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.delete.DeleteDeviceListColumnAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.delete.DeleteDeviceListColumnAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.move.MoveDeviceListColumnAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.move.MoveDeviceListColumnAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.set.SetDeviceListColumnAssignments;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.set.SetDeviceListColumnAssignmentsResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.update.UpdateDeviceListColumnAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.update.UpdateDeviceListColumnAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.create.CreateDeviceListDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.create.CreateDeviceListDeviceAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.delete.DeleteDeviceListDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.delete.DeleteDeviceListDeviceAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.set.SetDeviceListDeviceAssignments;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.set.SetDeviceListDeviceAssignmentsResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.update.UpdateDeviceListDeviceAssignments;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.update.UpdateDeviceListDeviceAssignmentsResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.update.UpdateMultipleDeviceListDeviceAssignments;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.update.UpdateMultipleDeviceListDeviceAssignmentsResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.mutation.delete.DeleteDeviceListSorting;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.mutation.delete.DeleteDeviceListSortingResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.mutation.push.PushDeviceListSorting;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.mutation.push.PushDeviceListSortingResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.mutation.copy.CopyDeviceList;
import de.telranix.pasw.graphql.model.entity.deviceList.mutation.copy.CopyDeviceListResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.mutation.create.CreateDeviceList;
import de.telranix.pasw.graphql.model.entity.deviceList.mutation.create.CreateDeviceListResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.mutation.delete.DeleteDeviceList;
import de.telranix.pasw.graphql.model.entity.deviceList.mutation.delete.DeleteDeviceListResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.mutation.update.UpdateDeviceList;
import de.telranix.pasw.graphql.model.entity.deviceList.mutation.update.UpdateDeviceListResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.mutation.create.CreateEnergyContractCondition;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.mutation.create.CreateEnergyContractConditionResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.mutation.delete.DeleteEnergyContractCondition;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.mutation.delete.DeleteEnergyContractConditionResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.mutation.update.UpdateEnergyContractCondition;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.mutation.update.UpdateEnergyContractConditionResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.mutation.create.CreateEnergyContractConditionFee;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.mutation.create.CreateEnergyContractConditionFeeResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.mutation.delete.DeleteEnergyContractConditionFee;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.mutation.delete.DeleteEnergyContractConditionFeeResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.mutation.update.UpdateEnergyContractConditionFee;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.mutation.update.UpdateEnergyContractConditionFeeResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.mutation.upsert.UpsertEnergyContractConditionFee;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.mutation.upsert.UpsertEnergyContractConditionFeeResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.mutation.create.CreateEnergyContractConditionTariff;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.mutation.create.CreateEnergyContractConditionTariffResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.mutation.delete.DeleteEnergyContractConditionTariff;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.mutation.delete.DeleteEnergyContractConditionTariffResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.mutation.update.UpdateEnergyContractConditionTariff;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.mutation.update.UpdateEnergyContractConditionTariffResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.mutation.upsert.UpsertEnergyContractConditionTariff;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.mutation.upsert.UpsertEnergyContractConditionTariffResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.create.CreateEnergyContractConditionTax;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.create.CreateEnergyContractConditionTaxResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.delete.DeleteEnergyContractConditionTax;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.delete.DeleteEnergyContractConditionTaxResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.update.UpdateEnergyContractConditionTax;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.update.UpdateEnergyContractConditionTaxResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.upsert.UpsertEnergyContractConditionTax;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.upsert.UpsertEnergyContractConditionTaxResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.mutation.create.CreateEnergyContractDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.mutation.create.CreateEnergyContractDeviceAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.mutation.delete.DeleteEnergyContractDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.mutation.delete.DeleteEnergyContractDeviceAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.mutation.set.SetEnergyContractDeviceAssignments;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.mutation.set.SetEnergyContractDeviceAssignmentsResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.mutation.create.CreateEnergyContract;
import de.telranix.pasw.graphql.model.entity.energyContract.mutation.create.CreateEnergyContractResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.mutation.delete.DeleteEnergyContract;
import de.telranix.pasw.graphql.model.entity.energyContract.mutation.delete.DeleteEnergyContractResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.mutation.update.UpdateEnergyContract;
import de.telranix.pasw.graphql.model.entity.energyContract.mutation.update.UpdateEnergyContractResolver;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.mutation.create.CreateHierarchyDirectory;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.mutation.create.CreateHierarchyDirectoryResolver;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.mutation.delete.DeleteHierarchyDirectory;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.mutation.delete.DeleteHierarchyDirectoryResolver;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.mutation.update.UpdateHierarchyDirectory;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.mutation.update.UpdateHierarchyDirectoryResolver;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.copy.CopyHierarchyNodes;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.copy.CopyHierarchyNodesResolver;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.create.CreateHierarchyNode;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.create.CreateHierarchyNodeResolver;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.delete.DeleteHierarchyNode;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.delete.DeleteHierarchyNodeResolver;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.delete.DeleteHierarchyNodes;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.delete.DeleteHierarchyNodesResolver;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.move.MoveHierarchyNodes;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.move.MoveHierarchyNodesResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.schema.DataFetchingEnvironment;

public class Mutation {
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateDeviceListResolver.class)
    public CreateDeviceList.Output createDeviceList(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateDeviceList.Input input) {
        // Only the signature matters to the schema builder. The return type fixes the field's
        // result type, and this null is not what clients receive.
        return null;
    }

    /**
     * Both the result and the argument are marked non-null. A request that omits input, or passes
     * input: null, is rejected during validation or argument coercion before
     * CopyDeviceListResolver runs, so the resolver always gets an input value.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CopyDeviceListResolver.class)
    public CopyDeviceList.Output copyDeviceList(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CopyDeviceList.Input input) {
        return null;
    }

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateDeviceListResolver.class)
    public UpdateDeviceList.Output updateDeviceList(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateDeviceList.Input input) {
        return null;
    }

    /**
     * Even a delete must return a non-null DeleteDeviceList.Output. If the resolver returned null,
     * graphql-java would record a non-null error, and the null would propagate up to data. That
     * would hide the results of mutations that ran earlier in the same request, even though their
     * effects remain.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteDeviceListResolver.class)
    public DeleteDeviceList.Output deleteDeviceList(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteDeviceList.Input input) {
        return null;
    }

    /**
     * Exposed beside the set and two update variants below as a separate field with its own Input
     * type. A client chooses among these operations by field name, not by argument.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateDeviceListDeviceAssignmentResolver.class)
    public CreateDeviceListDeviceAssignment.Output createDeviceListDeviceAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateDeviceListDeviceAssignment.Input input) {
        return null;
    }

    /**
     * Example of serial execution: a document with createDeviceListDeviceAssignment followed by
     * deleteDeviceListDeviceAssignment runs the create resolver to completion before the delete
     * resolver starts. Query fields, by contrast, may resolve in any order.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteDeviceListDeviceAssignmentResolver.class)
    public DeleteDeviceListDeviceAssignment.Output deleteDeviceListDeviceAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteDeviceListDeviceAssignment.Input input) {
        return null;
    }

    /**
     * The field name is plural, but input is the only argument. Whatever collection the operation
     * handles must be carried inside SetDeviceListDeviceAssignments.Input.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(SetDeviceListDeviceAssignmentsResolver.class)
    public SetDeviceListDeviceAssignments.Output setDeviceListDeviceAssignments(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull SetDeviceListDeviceAssignments.Input input) {
        return null;
    }

    /**
     * This field and updateMultipleDeviceListDeviceAssignments use distinct Input and Output
     * classes. Their argument shapes can change independently, and editing one nested type leaves
     * the other field untouched.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateDeviceListDeviceAssignmentsResolver.class)
    public UpdateDeviceListDeviceAssignments.Output updateDeviceListDeviceAssignments(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateDeviceListDeviceAssignments.Input input) {
        return null;
    }

    /**
     * Resolved by a different class from the one behind the previous field. The two update fields
     * share a prefix but are bound to separate resolvers, so their behaviour can diverge.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateMultipleDeviceListDeviceAssignmentsResolver.class)
    public UpdateMultipleDeviceListDeviceAssignments.Output updateMultipleDeviceListDeviceAssignments(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateMultipleDeviceListDeviceAssignments.Input input) {
        return null;
    }

    /**
     * The result must be a non-null PushDeviceListSorting.Output. The resolver has to produce an
     * object on success, because a null result is reported as an error for this field.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(PushDeviceListSortingResolver.class)
    public PushDeviceListSorting.Output pushDeviceListSorting(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull PushDeviceListSorting.Input input) {
        return null;
    }

    /**
     * Pairs with pushDeviceListSorting by name only. The schema does not link the two, and each is
     * resolved independently by its own fetcher class.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteDeviceListSortingResolver.class)
    public DeleteDeviceListSorting.Output deleteDeviceListSorting(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteDeviceListSorting.Input input) {
        return null;
    }

    /**
     * Removing the env parameter would not change the schema, since the library leaves it out of
     * the argument list. Removing or renaming input would change it.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateDeviceListColumnAssignmentResolver.class)
    public CreateDeviceListColumnAssignment.Output createDeviceListColumnAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateDeviceListColumnAssignment.Input input) {
        return null;
    }

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateDeviceListColumnAssignmentResolver.class)
    public UpdateDeviceListColumnAssignment.Output updateDeviceListColumnAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateDeviceListColumnAssignment.Input input) {
        return null;
    }

    /**
     * Declared separately from deleteDeviceListColumn below. Removing an assignment and removing
     * the column itself are two fields, each with its own resolver and Input type.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteDeviceListColumnAssignmentResolver.class)
    public DeleteDeviceListColumnAssignment.Output deleteDeviceListColumnAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteDeviceListColumnAssignment.Input input) {
        return null;
    }

    /**
     * This class has no separate delete field for primitive or measurement-value columns; only the
     * create side is split into those two variants.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteDeviceListColumnResolver.class)
    public DeleteDeviceListColumn.Output deleteDeviceListColumn(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteDeviceListColumn.Input input) {
        return null;
    }

    /**
     * The Input and Output classes come from the primitiveDeviceListColumn package. The
     * measurement-value variant below draws on its own package, so each column kind has its own
     * argument shape.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreatePrimitiveDeviceListColumnResolver.class)
    public CreatePrimitiveDeviceListColumn.Output createPrimitiveDeviceListColumn(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreatePrimitiveDeviceListColumn.Input input) {
        return null;
    }

    /**
     * Exposed as its own field rather than as an option of a shared create-column field. A further
     * column kind would need a further method and resolver here.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateMeasurementValueDeviceListColumnResolver.class)
    public CreateMeasurementValueDeviceListColumn.Output createMeasurementValueDeviceListColumn(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateMeasurementValueDeviceListColumn.Input input) {
        return null;
    }

    /**
     * Sits beside the create, update, delete and move fields for column assignments. When a
     * request mixes them, they run in the order the client writes them.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(SetDeviceListColumnAssignmentsResolver.class)
    public SetDeviceListColumnAssignments.Output setDeviceListColumnAssignments(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull SetDeviceListColumnAssignments.Input input) {
        return null;
    }

    /**
     * The annotation gives no constructor args, so the library constructs
     * MoveDeviceListColumnAssignmentResolver from the class literal without arguments.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MoveDeviceListColumnAssignmentResolver.class)
    public MoveDeviceListColumnAssignment.Output moveDeviceListColumnAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull MoveDeviceListColumnAssignment.Input input) {
        return null;
    }

    /**
     * First of the three hierarchy directory fields. None of them carries a description, unlike
     * the node fields that follow, so introspection shows them without text.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateHierarchyDirectoryResolver.class)
    public CreateHierarchyDirectory.Output createHierarchyDirectory(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateHierarchyDirectory.Input input) {
        return null;
    }

    /**
     * The schema reads the result type from this signature's return type. Changing the return type
     * here changes the schema, even though the body only returns null.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateHierarchyDirectoryResolver.class)
    public UpdateHierarchyDirectory.Output updateHierarchyDirectory(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateHierarchyDirectory.Input input) {
        return null;
    }

    /**
     * Clients can call this field more than once per document by aliasing, e.g. a:
     * deleteHierarchyDirectory(input: ...) and b: deleteHierarchyDirectory(input: ...). The two
     * calls run one after the other through the same resolver class.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteHierarchyDirectoryResolver.class)
    public DeleteHierarchyDirectory.Output deleteHierarchyDirectory(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteHierarchyDirectory.Input input) {
        return null;
    }

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateHierarchyNodeResolver.class)
    @GraphQLDescription("Creates a hierarchy node for a given pre-existing object.")
    public CreateHierarchyNode.Output createHierarchyNode(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateHierarchyNode.Input input) {
        return null;
    }

    /**
     * A plural field whose description covers one or more nodes. The node selection and any
     * property changes all travel inside the single MoveHierarchyNodes.Input argument.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MoveHierarchyNodesResolver.class)
    @GraphQLDescription("Moves one or more hierarchy nodes within the hierarchy. Allows to modify a selection of properties for all affected objects.")
    public MoveHierarchyNodes.Output moveHierarchyNodes(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull MoveHierarchyNodes.Input input) {
        return null;
    }

    /**
     * The recursive walk over related objects that the description mentions is the job of
     * CopyHierarchyNodesResolver; this method holds no logic.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CopyHierarchyNodesResolver.class)
    @GraphQLDescription("Recursively copies one or more hierarchy nodes and their related objects. Allows to modify a selection of properties for all affected objects.")
    public CopyHierarchyNodes.Output copyHierarchyNodes(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CopyHierarchyNodes.Input input) {
        return null;
    }

    /**
     * Singular counterpart of deleteHierarchyNodes below. The two have separate Input types, so
     * which field a client uses depends on the input shape it builds.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteHierarchyNodeResolver.class)
    @GraphQLDescription("Deletes a hierarchy node and all related objects recursively.")
    public DeleteHierarchyNode.Output deleteHierarchyNode(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteHierarchyNode.Input input) {
        return null;
    }

    /**
     * Even when the input names several nodes, the field returns exactly one non-null
     * DeleteHierarchyNodes.Output. Any per-node detail has to be represented inside that one
     * object.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteHierarchyNodesResolver.class)
    @GraphQLDescription("Deletes multiple hierarchy nodes and all related objects recursively.")
    public DeleteHierarchyNodes.Output deleteHierarchyNodes(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteHierarchyNodes.Input input) {
        return null;
    }

    /**
     * The cost center fields follow the create, update and delete pattern used for most entities
     * here. Each has its own Input and Output nested in its mutation class.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateCostCenterResolver.class)
    public CreateCostCenter.Output createCostCenter(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateCostCenter.Input input) {
        return null;
    }

    /**
     * input is the only argument, so any identifier for the cost center being changed must be a
     * field of UpdateCostCenter.Input.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateCostCenterResolver.class)
    public UpdateCostCenter.Output updateCostCenter(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateCostCenter.Input input) {
        return null;
    }

    /**
     * Separate from deleteCostCenterAssignment below. This class does not order or combine the two
     * deletes; sequencing is left to the client's request.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteCostCenterResolver.class)
    public DeleteCostCenter.Output deleteCostCenter(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteCostCenter.Input input) {
        return null;
    }

    /**
     * Example of chaining: a document with createCostCenter followed by this field runs the first
     * resolver fully before the second starts. The client must still write the second input
     * itself, because one field cannot read another field's output within the same request.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateCostCenterAssignmentResolver.class)
    public CreateCostCenterAssignment.Output createCostCenterAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateCostCenterAssignment.Input input) {
        return null;
    }

    /**
     * UpdateCostCenterAssignmentResolver is referenced by class literal, so moving or renaming it
     * breaks compilation of this class rather than failing at runtime.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateCostCenterAssignmentResolver.class)
    public UpdateCostCenterAssignment.Output updateCostCenterAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateCostCenterAssignment.Input input) {
        return null;
    }

    /**
     * Returns DeleteCostCenterAssignment.Output as a required object. The library derives a
     * GraphQL object type from that nested class when it builds the schema.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteCostCenterAssignmentResolver.class)
    public DeleteCostCenterAssignment.Output deleteCostCenterAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteCostCenterAssignment.Input input) {
        return null;
    }

    /**
     * Start of the custom metadata block. Four value kinds (boolean, string, number and date) each
     * get create, update and delete fields for the metadata and for its assignments. That makes
     * twenty-four fields, each backed by its own resolver class.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateCustomBooleanMetadataResolver.class)
    public CreateCustomBooleanMetadata.Output createCustomBooleanMetadata(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateCustomBooleanMetadata.Input input) {
        return null;
    }

    /**
     * Each kind's update is a distinct field with a distinct Input class. Changes to the boolean
     * input shape leave the string, number and date fields untouched.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateCustomBooleanMetadataResolver.class)
    public UpdateCustomBooleanMetadata.Output updateCustomBooleanMetadata(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateCustomBooleanMetadata.Input input) {
        return null;
    }

    /**
     * The schema declares no relation between this field and the boolean assignment fields. What
     * happens to existing assignments is decided entirely by DeleteCustomBooleanMetadataResolver.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteCustomBooleanMetadataResolver.class)
    public DeleteCustomBooleanMetadata.Output deleteCustomBooleanMetadata(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteCustomBooleanMetadata.Input input) {
        return null;
    }

    /**
     * The boolean assignment fields come from a separate assignment package, so their Input types
     * and resolvers are distinct from those of the definition fields above.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateCustomBooleanMetadataAssignmentResolver.class)
    public CreateCustomBooleanMetadataAssignment.Output createCustomBooleanMetadataAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateCustomBooleanMetadataAssignment.Input input) {
        return null;
    }

    /**
     * Because input is required, a client cannot send this update with no arguments. The smallest
     * valid call still passes an input object, even if all of that object's own fields are
     * optional.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateCustomBooleanMetadataAssignmentResolver.class)
    public UpdateCustomBooleanMetadataAssignment.Output updateCustomBooleanMetadataAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateCustomBooleanMetadataAssignment.Input input) {
        return null;
    }

    /**
     * Aliasing lets a client remove several boolean assignments in one request. Each aliased call
     * runs in order and must return its own non-null Output.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteCustomBooleanMetadataAssignmentResolver.class)
    public DeleteCustomBooleanMetadataAssignment.Output deleteCustomBooleanMetadataAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteCustomBooleanMetadataAssignment.Input input) {
        return null;
    }

    /**
     * The string kind starts here. Its six fields mirror the boolean ones one for one in name and
     * annotation pattern.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateCustomStringMetadataResolver.class)
    public CreateCustomStringMetadata.Output createCustomStringMetadata(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateCustomStringMetadata.Input input) {
        return null;
    }

    /**
     * If UpdateCustomStringMetadataResolver throws, graphql-java turns the exception into an entry
     * in the response's errors list. Because the field is non-null, data then becomes null.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateCustomStringMetadataResolver.class)
    public UpdateCustomStringMetadata.Output updateCustomStringMetadata(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateCustomStringMetadata.Input input) {
        return null;
    }

    /**
     * Declaration order has no effect on execution. Only the order in the client's document
     * decides which mutation runs first.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteCustomStringMetadataResolver.class)
    public DeleteCustomStringMetadata.Output deleteCustomStringMetadata(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteCustomStringMetadata.Input input) {
        return null;
    }

    /**
     * The Input and Output classes are nested inside CreateCustomStringMetadataAssignment, which
     * keeps this field's argument and result types with the mutation they belong to.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateCustomStringMetadataAssignmentResolver.class)
    public CreateCustomStringMetadataAssignment.Output createCustomStringMetadataAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateCustomStringMetadataAssignment.Input input) {
        return null;
    }

    /**
     * Published under the exact name updateCustomStringMetadataAssignment, which clients
     * reference. Renaming the Java method is a breaking change to the API.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateCustomStringMetadataAssignmentResolver.class)
    public UpdateCustomStringMetadataAssignment.Output updateCustomStringMetadataAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateCustomStringMetadataAssignment.Input input) {
        return null;
    }

    /**
     * Ends the string block. The resolver must return an object or raise an error, because a null
     * return is treated as an error for this non-null field.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteCustomStringMetadataAssignmentResolver.class)
    public DeleteCustomStringMetadataAssignment.Output deleteCustomStringMetadataAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteCustomStringMetadataAssignment.Input input) {
        return null;
    }

    /**
     * Definition fields for the number kind. Its assignment fields come further down, after the
     * date definition fields, so for number and date the two halves of a kind are not adjacent.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateCustomNumberMetadataResolver.class)
    public CreateCustomNumberMetadata.Output createCustomNumberMetadata(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateCustomNumberMetadata.Input input) {
        return null;
    }

    /**
     * The argument goes through graphql-java's coercion first, so type mismatches inside the input
     * are rejected before UpdateCustomNumberMetadataResolver runs.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateCustomNumberMetadataResolver.class)
    public UpdateCustomNumberMetadata.Output updateCustomNumberMetadata(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateCustomNumberMetadata.Input input) {
        return null;
    }

    /**
     * Separate from deleteCustomNumberMetadataAssignment further down. A client that wants both
     * removed sends both fields, in the order it needs them to run.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteCustomNumberMetadataResolver.class)
    public DeleteCustomNumberMetadata.Output deleteCustomNumberMetadata(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteCustomNumberMetadata.Input input) {
        return null;
    }

    /**
     * The date kind's definition fields begin here. How a date is represented is set by the fields
     * of CreateCustomDateMetadata.Input, not by this signature.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateCustomDateMetadataResolver.class)
    public CreateCustomDateMetadata.Output createCustomDateMetadata(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateCustomDateMetadata.Input input) {
        return null;
    }

    /**
     * UpdateCustomDateMetadataResolver is bound only through this annotation; no other code in
     * this class refers to it, so this is the one place that ties the field to its behaviour.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateCustomDateMetadataResolver.class)
    public UpdateCustomDateMetadata.Output updateCustomDateMetadata(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateCustomDateMetadata.Input input) {
        return null;
    }

    /**
     * A client that omits input gets a validation error, and nothing is deleted.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteCustomDateMetadataResolver.class)
    public DeleteCustomDateMetadata.Output deleteCustomDateMetadata(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteCustomDateMetadata.Input input) {
        return null;
    }

    /**
     * The number assignment fields sit after the date definition fields. Their position is
     * cosmetic, because the schema is built from the annotations whatever the method order.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateCustomNumberMetadataAssignmentResolver.class)
    public CreateCustomNumberMetadataAssignment.Output createCustomNumberMetadataAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateCustomNumberMetadataAssignment.Input input) {
        return null;
    }

    /**
     * Example: an update followed by a delete on the same kind of assignment in one document runs
     * in that order, and reversing them in the document reverses the execution order.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateCustomNumberMetadataAssignmentResolver.class)
    public UpdateCustomNumberMetadataAssignment.Output updateCustomNumberMetadataAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateCustomNumberMetadataAssignment.Input input) {
        return null;
    }

    /**
     * The annotation only names a class, so a mismatch between the resolver's result and
     * DeleteCustomNumberMetadataAssignment.Output is not caught at compile time.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteCustomNumberMetadataAssignmentResolver.class)
    public DeleteCustomNumberMetadataAssignment.Output deleteCustomNumberMetadataAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteCustomNumberMetadataAssignment.Input input) {
        return null;
    }

    /**
     * The date assignment fields close the custom metadata block. Like the others, each takes one
     * required input and returns one required output.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateCustomDateMetadataAssignmentResolver.class)
    public CreateCustomDateMetadataAssignment.Output createCustomDateMetadataAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateCustomDateMetadataAssignment.Input input) {
        return null;
    }

    /**
     * The DataFetchingEnvironment parameter adds no argument to the schema, so clients see only
     * input when they introspect this field.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateCustomDateMetadataAssignmentResolver.class)
    public UpdateCustomDateMetadataAssignment.Output updateCustomDateMetadataAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateCustomDateMetadataAssignment.Input input) {
        return null;
    }

    /**
     * Last of the twenty-four custom metadata fields. Like every field here, its body returns
     * null, and the library does not call it because the data fetcher annotation takes over
     * resolution.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteCustomDateMetadataAssignmentResolver.class)
    public DeleteCustomDateMetadataAssignment.Output deleteCustomDateMetadataAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteCustomDateMetadataAssignment.Input input) {
        return null;
    }

    /**
     * The energy contract fields are declared in create, delete, update order rather than the
     * create, update, delete order used above. The order has no effect on execution.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateEnergyContractResolver.class)
    public CreateEnergyContract.Output createEnergyContract(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateEnergyContract.Input input) {
        return null;
    }

    /**
     * The schema offers contract conditions and device assignments as independent fields and
     * expresses no dependency on this delete. DeleteEnergyContractResolver alone decides what
     * happens to them.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteEnergyContractResolver.class)
    public DeleteEnergyContract.Output deleteEnergyContract(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteEnergyContract.Input input) {
        return null;
    }

    /**
     * The client's selection set on UpdateEnergyContract.Output decides which result fields come
     * back; fields it does not request are left out of the response.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateEnergyContractResolver.class)
    public UpdateEnergyContract.Output updateEnergyContract(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateEnergyContract.Input input) {
        return null;
    }

    /**
     * One of three device-assignment fields for contracts. Create and delete work through their
     * own inputs, while setEnergyContractDeviceAssignments below sets a contract's devices as a
     * whole, per its description.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateEnergyContractDeviceAssignmentResolver.class)
    public CreateEnergyContractDeviceAssignment.Output createEnergyContractDeviceAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateEnergyContractDeviceAssignment.Input input) {
        return null;
    }

    /**
     * Under the serial mutation rule, deleting an assignment and then calling
     * setEnergyContractDeviceAssignments in one document runs the two in that order.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteEnergyContractDeviceAssignmentResolver.class)
    public DeleteEnergyContractDeviceAssignment.Output deleteEnergyContractDeviceAssignment(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteEnergyContractDeviceAssignment.Input input) {
        return null;
    }

    /**
     * The removal of assignments to other contracts that the description mentions is carried out
     * by SetEnergyContractDeviceAssignmentsResolver. The description is joined from two literals
     * that each end in a newline, so introspection shows two lines followed by a trailing line
     * break.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(SetEnergyContractDeviceAssignmentsResolver.class)
    @GraphQLDescription("Sets the assigned devices of a given energy contract.\n" +
            "Automatically removes any possible assignments to other contracts of the same medium for the given devices.\n")
    public SetEnergyContractDeviceAssignments.Output setEnergyContractDeviceAssignments(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull SetEnergyContractDeviceAssignments.Input input) {
        return null;
    }

    /**
     * Conditions and their fees, tariffs and taxes make up the rest of the energy contract block.
     * Fees, tariffs and taxes each add an upsert field to create, delete and update; conditions
     * themselves have no upsert.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateEnergyContractConditionResolver.class)
    public CreateEnergyContractCondition.Output createEnergyContractCondition(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateEnergyContractCondition.Input input) {
        return null;
    }

    /**
     * Deleting a condition is a separate field from deleting its fees, tariffs or taxes, and the
     * schema does not encode any dependency between them.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteEnergyContractConditionResolver.class)
    public DeleteEnergyContractCondition.Output deleteEnergyContractCondition(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteEnergyContractCondition.Input input) {
        return null;
    }

    /**
     * UpdateEnergyContractCondition.Input must carry both the target and the changes, because
     * input is the field's only argument.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateEnergyContractConditionResolver.class)
    public UpdateEnergyContractCondition.Output updateEnergyContractCondition(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateEnergyContractCondition.Input input) {
        return null;
    }

    /**
     * Four fee fields follow, each with its own resolver. This class does not route between them,
     * so which one runs is decided solely by the field name in the client's document.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateEnergyContractConditionFeeResolver.class)
    public CreateEnergyContractConditionFee.Output createEnergyContractConditionFee(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateEnergyContractConditionFee.Input input) {
        return null;
    }

    /**
     * If DeleteEnergyContractConditionFeeResolver throws, the error entry's path names the field's
     * result key, which is the alias if the client used one.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteEnergyContractConditionFeeResolver.class)
    public DeleteEnergyContractConditionFee.Output deleteEnergyContractConditionFee(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteEnergyContractConditionFee.Input input) {
        return null;
    }

    /**
     * The fee update and upsert fields take different Input classes, so they can require different
     * inputs even for the same fee.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateEnergyContractConditionFeeResolver.class)
    public UpdateEnergyContractConditionFee.Output updateEnergyContractConditionFee(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateEnergyContractConditionFee.Input input) {
        return null;
    }

    /**
     * For the upsert, as for the other fields, a null return from the resolver is reported as a
     * non-null error, not as an empty result.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpsertEnergyContractConditionFeeResolver.class)
    public UpsertEnergyContractConditionFee.Output upsertEnergyContractConditionFee(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpsertEnergyContractConditionFee.Input input) {
        return null;
    }

    /**
     * The tariff fields mirror the fee fields one for one: create, delete, update and upsert, each
     * bound to a resolver of matching name.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateEnergyContractConditionTariffResolver.class)
    public CreateEnergyContractConditionTariff.Output createEnergyContractConditionTariff(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateEnergyContractConditionTariff.Input input) {
        return null;
    }

    /**
     * Several tariffs can be removed in one request by aliasing this field. Each call gets its own
     * input and starts only after the previous aliased call completes.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteEnergyContractConditionTariffResolver.class)
    public DeleteEnergyContractConditionTariff.Output deleteEnergyContractConditionTariff(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteEnergyContractConditionTariff.Input input) {
        return null;
    }

    /**
     * The argument is validated against UpdateEnergyContractConditionTariff.Input before the
     * resolver sees the request. Input fields the type does not declare are rejected by
     * graphql-java at that stage.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateEnergyContractConditionTariffResolver.class)
    public UpdateEnergyContractConditionTariff.Output updateEnergyContractConditionTariff(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateEnergyContractConditionTariff.Input input) {
        return null;
    }

    /**
     * UpsertEnergyContractConditionTariffResolver produces the value; the body's null is not what
     * clients see.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpsertEnergyContractConditionTariffResolver.class)
    public UpsertEnergyContractConditionTariff.Output upsertEnergyContractConditionTariff(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpsertEnergyContractConditionTariff.Input input) {
        return null;
    }

    /**
     * The tax fields complete the condition components, with the same four operations as fees and
     * tariffs.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CreateEnergyContractConditionTaxResolver.class)
    public CreateEnergyContractConditionTax.Output createEnergyContractConditionTax(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull CreateEnergyContractConditionTax.Input input) {
        return null;
    }

    /**
     * Independent of deleteEnergyContractCondition. Removing a tax through this field is a
     * separate request field with its own input and resolver.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteEnergyContractConditionTaxResolver.class)
    public DeleteEnergyContractConditionTax.Output deleteEnergyContractConditionTax(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteEnergyContractConditionTax.Input input) {
        return null;
    }

    /**
     * Variables may supply the argument, as in updateEnergyContractConditionTax(input: $in).
     * graphql-java then coerces $in against UpdateEnergyContractConditionTax.Input, and a null or
     * missing value fails before the resolver runs.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpdateEnergyContractConditionTaxResolver.class)
    public UpdateEnergyContractConditionTax.Output updateEnergyContractConditionTax(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpdateEnergyContractConditionTax.Input input) {
        return null;
    }

    /**
     * Last of the energy contract fields. The fields after it all concern device list filters.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpsertEnergyContractConditionTaxResolver.class)
    public UpsertEnergyContractConditionTax.Output upsertEnergyContractConditionTax(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpsertEnergyContractConditionTax.Input input) {
        return null;
    }

    /**
     * Begins the device list filter fields: this toggle, then upsert and delete pairs for the
     * bool, value and IP-address-or-hostname filters, a general upsert and delete, and a
     * single-filter delete. What this toggle changes is decided by its resolver from the input.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(ToggleDeviceListDeviceFilterIsActiveResolver.class)
    public ToggleDeviceListDeviceFilterIsActive.Output toggleDeviceListDeviceFilterIsActive(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull ToggleDeviceListDeviceFilterIsActive.Input input) {
        return null;
    }

    /**
     * Imported from the primitive.bool package, while the value variant comes from
     * primitive.value. The field name does not include the bool part, so only the Input types tell
     * the two fields apart.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpsertPrimitiveDeviceListDeviceFilterResolver.class)
    public UpsertPrimitiveDeviceListDeviceFilter.Output upsertPrimitiveDeviceListDeviceFilter(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpsertPrimitiveDeviceListDeviceFilter.Input input) {
        return null;
    }

    /**
     * Counterpart of the previous field, with its own resolver and input. An omitted input is
     * rejected before DeletePrimitiveDeviceListDeviceFilterResolver runs.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeletePrimitiveDeviceListDeviceFilterResolver.class)
    public DeletePrimitiveDeviceListDeviceFilter.Output deletePrimitiveDeviceListDeviceFilter(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeletePrimitiveDeviceListDeviceFilter.Input input) {
        return null;
    }

    /**
     * Value filters get their own upsert field with
     * UpsertPrimitiveDeviceListDeviceValueFilter.Input, separate from the bool filter above, so
     * each input shape can change on its own.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpsertPrimitiveDeviceListDeviceValueFilterResolver.class)
    public UpsertPrimitiveDeviceListDeviceValueFilter.Output upsertPrimitiveDeviceListDeviceValueFilter(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpsertPrimitiveDeviceListDeviceValueFilter.Input input) {
        return null;
    }

    /**
     * A request that deletes both a bool filter and a value filter sends two fields, which run in
     * the order written.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeletePrimitiveDeviceListDeviceValueFilterResolver.class)
    public DeletePrimitiveDeviceListDeviceValueFilter.Output deletePrimitiveDeviceListDeviceValueFilter(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeletePrimitiveDeviceListDeviceValueFilter.Input input) {
        return null;
    }

    /**
     * The IP-address-or-hostname filters form their own pair from the ipAddressOrHostname package.
     * The address or name travels inside UpsertDeviceListDeviceIpAddressOrHostnameFilter.Input.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpsertDeviceListDeviceIpAddressOrHostnameFilterResolver.class)
    public UpsertDeviceListDeviceIpAddressOrHostnameFilter.Output upsertDeviceListDeviceIpAddressOrHostnameFilter(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpsertDeviceListDeviceIpAddressOrHostnameFilter.Input input) {
        return null;
    }

    /**
     * Resolved by its own resolver class, independent of the general deleteDeviceListDeviceFilter
     * field below.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteDeviceListDeviceIpAddressOrHostnameFilterResolver.class)
    public DeleteDeviceListDeviceIpAddressOrHostnameFilter.Output deleteDeviceListDeviceIpAddressOrHostnameFilter(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteDeviceListDeviceIpAddressOrHostnameFilter.Input input) {
        return null;
    }

    /**
     * The general filter upsert from the device.filter package, alongside the specialised upserts
     * above. The client picks the field, because this class does no dispatch by filter kind.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(UpsertDeviceListDeviceFilterResolver.class)
    public UpsertDeviceListDeviceFilter.Output upsertDeviceListDeviceFilter(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull UpsertDeviceListDeviceFilter.Input input) {
        return null;
    }

    /**
     * Two general delete fields exist: this one and deleteSingleDeviceListDeviceFilter below. Both
     * come from the same delete package but have distinct Input classes and resolvers.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteDeviceListDeviceFilterResolver.class)
    public DeleteDeviceListDeviceFilter.Output deleteDeviceListDeviceFilter(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteDeviceListDeviceFilter.Input input) {
        return null;
    }

    /**
     * Final field of the mutation type. Like every other field, its output is required, so the
     * resolver must return an object for the response's data to be kept.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeleteSingleDeviceListDeviceFilterResolver.class)
    public DeleteSingleDeviceListDeviceFilter.Output deleteSingleDeviceListDeviceFilter(DataFetchingEnvironment env, @GraphQLName("input") @GraphQLNonNull DeleteSingleDeviceListDeviceFilter.Input input) {
        return null;
    }
}
