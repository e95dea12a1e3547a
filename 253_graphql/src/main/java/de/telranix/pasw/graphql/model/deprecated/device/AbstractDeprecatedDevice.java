package de.telranix.pasw.graphql.model.deprecated.device;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.deprecated.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.MeasurementTreeNode;
import de.telranix.pasw.graphql.model.deprecated.measurementTreeNode.MeasurementTreeNodeDataFetcher;
import de.telranix.pasw.graphql.model.deprecated.measurementValueDescription.DeprecatedMeasurementValueDescription;
import de.telranix.pasw.graphql.model.deprecated.measurementValueDescription.DeprecatedMeasurementValueDescriptionDataFetcher;
import de.telranix.pasw.graphql.model.deprecated.measurementValueDescription.DeprecatedMeasurementValueDescriptionTreeNode;
import de.telranix.pasw.graphql.model.deprecated.measurementValueDescription.DeprecatedMeasurementValueDescriptionTreeNodeDataFetcher;
import de.telranix.pasw.graphql.model.deprecated.measurementValueType.DeprecatedMeasurementValueType;
import de.telranix.pasw.graphql.model.deprecated.measurementValueType.datafetcher.DeprecatedMeasurementValueTypesDataFetcher;
import de.telranix.pasw.graphql.model.deprecated.project.DeprecatedProject;
import de.telranix.pasw.graphql.model.deprecated.project.DeprecatedProjectDataFetcher;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignment;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.ECostCenterAssignmentOrderBy;
import de.telranix.pasw.graphql.service.measurementValueType.EMeasurementValueKind;
import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.project.api.IProject;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * GraphQL entity representing a field device (modbus, ) that is contained in single
 * project.
 *
 */
 // for @Value.Aux fields!
@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated
@Value.Immutable
// the jgqa style
@TelranixGraphQLStyle
public abstract class AbstractDeprecatedDevice {
	
	 /**
	  * Has the form "projectName/deviceId", e.g. "demo/12", as built by
	  * DeprecatedDeviceDataFetcher. The fetcher parses it back by splitting at the last slash.
	  */
	 @GraphQLField
     @GraphQLNonNull
	 public abstract @GraphQLID String id();
	
	 /**
	  * Auxiliary attributes are left out of equals, hashCode and toString. Every attribute except
	  * id is auxiliary, so two devices with the same id are equal.
	  */
	 @GraphQLField
	 @GraphQLNonNull              // required for GraphiQL
	 @Value.Auxiliary             // for deserialization from cache without field!
	 public abstract Integer deviceId();

	 @GraphQLField
     @GraphQLNonNull              // required for GraphiQL
     @Value.Auxiliary             // for deserialization from cache without field!
     public abstract String name();

	 @GraphQLField
     @GraphQLNonNull              // required for GraphiQL
	 @Value.Auxiliary             // for deserialization from cache without field!
	 public abstract String displayName();

	 @GraphQLField
     @GraphQLNonNull              // required for GraphiQL
     @Value.Auxiliary             // for deserialization from cache without field!
     public abstract String type();
     
     /**
      * Not exposed in the schema. project() resolves the project from this name.
      */
     @Value.Auxiliary            // for deserialization from cache without field!
     public abstract String projectName();
     
	 /**
	  * Returns the underlying project.
	  */
	  @GraphQLField
	  @GraphQLNonNull              // required for GraphiQL
      public DeprecatedProject project() {
		  // The project is looked up by name on each call. If no project has this name, the query
		  // fails with IllegalStateException instead of returning null for a non-null field.
		  final Optional<IProject> projectForName = ProjectService.getByName(projectName());
		  return (DeprecatedProject) projectForName.map(DeprecatedProjectDataFetcher::createProject)
				  			   .orElseThrow(() -> new IllegalStateException("device must have a project !!!"));
      };




    /**
     * deserialization fix for cluster
     *
     * @return list of measurement value types for deserialization from cache
     */
    @Value.Auxiliary
    public abstract List<@GraphQLNonNull DeprecatedMeasurementValueType> measurementValueTypes();


     /**
      * returns measurement value types from the field device.
      */
     @GraphQLField
     @GraphQLNonNull
     @GraphQLDataFetcher(DeprecatedMeasurementValueTypesDataFetcher.class)
     public List<@GraphQLNonNull DeprecatedMeasurementValueType> measurementValueTypes(@GraphQLName("limit") int limit,
                                                                                       @GraphQLName("offset") int offset,
                                                                                       @GraphQLName("id") @GraphQLID String id) {
         // The data fetcher supplies the value; this body only declares the field and its limit,
         // offset and id arguments. The no-argument overload is the stored attribute used for
         // deserialization.
         return null;
     }


    /**
     * deserialization fix for cluster
     *
     * @return list of measurement value descriptions for deserialization from cache
     */
    @Value.Auxiliary
    public abstract List<@GraphQLNonNull DeprecatedMeasurementValueDescription> measurementValueDescriptions();


    /**
     * GraphQL field whose values come from DeprecatedMeasurementValueDescriptionDataFetcher, not
     * from the attribute of the same name.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeprecatedMeasurementValueDescriptionDataFetcher.class)
    public List<@GraphQLNonNull DeprecatedMeasurementValueDescription> measurementValueDescriptions(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("id") @GraphQLID String id) {
        // Not used as the field value; the data fetcher above resolves it.
        return null;
    }


    /**
     * deserialization fix for cluster
     *
     * @return list of measurement value description tree nodes for deserialization from cache
     */
     @Value.Auxiliary
     public abstract List<@GraphQLNonNull DeprecatedMeasurementValueDescriptionTreeNode> measurementValueDescriptionsTree();

     /**
      * Same pattern as above: the fetcher resolves the tree, and the no-argument overload holds
      * deserialized data only.
      */
     @GraphQLField
     @GraphQLNonNull
     @GraphQLDataFetcher(DeprecatedMeasurementValueDescriptionTreeNodeDataFetcher.class)
     public List<@GraphQLNonNull DeprecatedMeasurementValueDescriptionTreeNode> measurementValueDescriptionsTree(
             @GraphQLName("limit") int limit,
             @GraphQLName("offset") int offset,
             @GraphQLName("id") @GraphQLID String id) {
        return null;
     }

    /**
     * deserialization fix for cluster
     *
     * @return list of measurement tree nodes for deserialization from cache
     */
     @Value.Auxiliary
     public abstract List<@GraphQLNonNull MeasurementTreeNode> measurementTreeNodes();

    /**
     * returns mesurement tree for given device parameters.
     *
     * @param limit
     * @param offset
     * @param online     if false then devices will not be reachable from device. If true the field device will be
     *                   reachable -- to check reachability at a given time -- this parameter should be set false
     *                   for performance reasons.
     * @param valueKind  the value kind
     * @return A list of tree nodes representing the measurement tree nodes.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MeasurementTreeNodeDataFetcher.class)
    public List<@GraphQLNonNull MeasurementTreeNode> measurementTreeNodes(@GraphQLName("limit") int limit,
                                             @GraphQLName("offset") int offset,
                                             @GraphQLName("online") boolean online,
                                             @GraphQLName("valueKind") EMeasurementValueKind valueKind,
                                             @GraphQLName("id") @GraphQLID String id) {
        // The value comes from MeasurementTreeNodeDataFetcher, which receives the online and
        // valueKind arguments.
        return null;
    }

    /**
     * A list of all cost center assigned to this device.
     *  If project id & device id are equal to 'null' all cost center assignments will be returned.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(CostCenterAssignmentResolver.class)
    @SuppressWarnings("unused")
    public List<@GraphQLNonNull CostCenterAssignment> costCenterAssignments(
            @GraphQLName("limit") int limit,
            @GraphQLName("offset") int offset,
            @GraphQLName("orderBy") List<@GraphQLNonNull ECostCenterAssignmentOrderBy> orderBy,
            @GraphQLName("filter") CostCenterAssignmentFilter filter
    ) {
        // Resolved by CostCenterAssignmentResolver. The @Nullable no-argument overload below stays
        // null when it is not set on the builder.
        return null;
    }

    /**
     * deserialization fix for cluster
     *
     * @return list of cost center assignments for deserialization from cache
     */
    @Nullable
    @Value.Auxiliary
    public abstract List<@GraphQLNonNull CostCenterAssignment> costCenterAssignments();
}
