/*
 * Describes the update input as a node ID plus a patch of fields to change. The generated
 * UpdateHierarchyTreeNodeInput implements it, and Jackson reads JSON into it through a builder.
 */
package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import org.immutables.value.Value;

/**
 * Input data for an update operation on hierarchy tree nodes.
 */
@GraphQLType
@Value.Immutable
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = UpdateHierarchyTreeNodeInput.class)
@JsonDeserialize(as = UpdateHierarchyTreeNodeInput.class)
@TelranixGraphQLStyle
public interface IUpdateHierarchyTreeNodeInput {
  
  /**
   * Required: if JSON omits id, fromJson skips the setter and build throws IllegalStateException.
   */
  @GraphQLField
  @GraphQLNonNull
  String id();
  
  /**
   * Required like id, though a patch with no fields set still counts as present.
   */
  @GraphQLField
  @GraphQLNonNull
  UpdateHierarchyTreeNodeInputPatch patch();
  
}
