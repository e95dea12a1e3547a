/*
 * Describes a device as an immutable GraphQL object type. The abstract accessors are stored
 * attributes, filled when the value is built or read from JSON. The default methods are schema
 * fields whose values come from the resolver class named in each @GraphQLDataFetcher, not from the
 * method body. graphql-java invokes those fetchers only when a query selects the field, and passes
 * the device in as the source object. The list fields share limit, offset, orderBy and filter
 * arguments, and energyValues also requires an input object.
 */
package de.telranix.pasw.graphql.model.entity.device;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.costCenterAssignment.CostCenterAssignment;
import de.telranix.pasw.graphql.model.entity.costCenterAssignment.CostCenterAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.costCenterAssignment.CostCenterAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.costCenterAssignment.ECostCenterAssignmentOrderBy;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.CustomMetadataDefinitionOfTypeBooleanAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.CustomMetadataDefinitionOfTypeBooleanAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.CustomMetadataDefinitionOfTypeBooleanAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.ECustomMetadataDefinitionOfTypeBooleanAssignmentOrderBy;
import de.telranix.pasw.graphql.model.entity.energyValue.EEnergyValueOrderBy;
import de.telranix.pasw.graphql.model.entity.energyValue.EnergyValue;
import de.telranix.pasw.graphql.model.entity.energyValue.EnergyValueFilter;
import de.telranix.pasw.graphql.model.entity.energyValue.EnergyValueResolver;
import de.telranix.pasw.graphql.model.entity.energyValue.EnergyValuesInputForDevice;
import de.telranix.pasw.graphql.model.entity.measurementValueDescription.EMeasurementValueDescriptionOrderBy;
import de.telranix.pasw.graphql.model.entity.measurementValueDescription.MeasurementValueDescription;
import de.telranix.pasw.graphql.model.entity.measurementValueDescription.MeasurementValueDescriptionFilter;
import de.telranix.pasw.graphql.model.entity.measurementValueDescription.MeasurementValueDescriptionResolver;
import de.telranix.pasw.graphql.model.entity.measurementValueType.EMeasurementValueTypeOrderBy;
import de.telranix.pasw.graphql.model.entity.measurementValueType.MeasurementValueType;
import de.telranix.pasw.graphql.model.entity.measurementValueType.MeasurementValueTypeFilter;
import de.telranix.pasw.graphql.model.entity.measurementValueType.MeasurementValueTypeResolver;
import de.telranix.pasw.graphql.model.entity.project.Project;
import de.telranix.pasw.graphql.model.entity.project.ProjectResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Extra keys in incoming JSON are dropped instead of failing deserialization, so added properties
 * do not stop a device from being built.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface IDevice
{
   /**
    * Exposed as the GraphQL ID scalar, so clients receive the combined project-and-number string
    * as an opaque identifier.
    */
   @GraphQLField
   @GraphQLNonNull
   @GraphQLDescription("The unique id of the device, containing it's project name, e.g. 'JanServer/42'.")
   @GraphQLID
   String id();

   /**
    * Holds only the per-project number, so the same value can occur in different projects; use id
    * when a key must be unique across projects.
    */
   @GraphQLField
   @GraphQLNonNull
   @GraphQLDescription("The numeric id of the device, being used within a project, e.g. '42'.")
   Integer deviceId();

   @GraphQLField
   @GraphQLNonNull
   @GraphQLDescription("Predefined name of the device.")
   String name();

   @GraphQLField
   @GraphQLNonNull
   @GraphQLDescription("The name of the device which the user can modify.")
   String displayName();

   @GraphQLField
   @GraphQLNonNull
   @GraphQLDescription("The name of the device's type.")
   String typeName();

   @GraphQLField
   @GraphQLNonNull
   Boolean isPhysicalDevice();

   String projectName();

   @Nullable
   @GraphQLNonNull
   @GraphQLField
   @GraphQLDataFetcher(ProjectResolver.Single.class)
   default Project project()
   {
      return null;
   }

   @Nullable
   @GraphQLField
   @GraphQLNonNull
   @GraphQLDataFetcher(MeasurementValueTypeResolver.class)
   default List<@GraphQLNonNull MeasurementValueType> measurementValueTypes(
      @GraphQLName("limit") int limit,
      @GraphQLName("offset") int offset,
      @GraphQLName("orderBy") List<@GraphQLNonNull EMeasurementValueTypeOrderBy> orderBy,
      @GraphQLName("filter") MeasurementValueTypeFilter filter
   )
   {
      return null;
   }

   @Nullable
   @GraphQLField
   @GraphQLNonNull
   @GraphQLDataFetcher(MeasurementValueDescriptionResolver.class)
   default List<@GraphQLNonNull MeasurementValueDescription> measurementValueDescriptions(
         @GraphQLName("limit") int limit,
         @GraphQLName("offset") int offset,
         @GraphQLName("orderBy") List<@GraphQLNonNull EMeasurementValueDescriptionOrderBy> orderBy,
         @GraphQLName("filter") MeasurementValueDescriptionFilter filter
   )
   {
      return null;
   }

   @Nullable
   @GraphQLField
   @GraphQLNonNull
   @GraphQLDataFetcher(EnergyValueResolver.class)
   default List<@GraphQLNonNull EnergyValue> energyValues(
         @GraphQLNonNull @GraphQLName("input") EnergyValuesInputForDevice input,
         @GraphQLName("limit") int limit,
         @GraphQLName("offset") int offset,
         @GraphQLName("orderBy") List<@GraphQLNonNull EEnergyValueOrderBy> orderBy,
         @GraphQLName("filter") EnergyValueFilter filter
   )
   {
      return null;
   }

   @GraphQLField
   @GraphQLNonNull
   @GraphQLDataFetcher(CostCenterAssignmentResolver.class)
   default List<@GraphQLNonNull CostCenterAssignment> costCenterAssignments(
         @GraphQLName("limit") int limit,
         @GraphQLName("offset") int offset,
         @GraphQLName("orderBy") List<@GraphQLNonNull ECostCenterAssignmentOrderBy> orderBy,
         @GraphQLName("filter") CostCenterAssignmentFilter filter
   )
   {
      return null;
   }

   @GraphQLField
   @GraphQLNonNull
   @GraphQLDataFetcher(CustomMetadataDefinitionOfTypeBooleanAssignmentResolver.class)
   default List<@GraphQLNonNull CustomMetadataDefinitionOfTypeBooleanAssignment> customMetadataDefinitionOfTypeBooleanAssignments(
         @GraphQLName("limit") int limit,
         @GraphQLName("offset") int offset,
         @GraphQLName("orderBy") List<@GraphQLNonNull ECustomMetadataDefinitionOfTypeBooleanAssignmentOrderBy> orderBy,
         @GraphQLName("filter") CustomMetadataDefinitionOfTypeBooleanAssignmentFilter filter
   )
   {
      return null;
   }

}
