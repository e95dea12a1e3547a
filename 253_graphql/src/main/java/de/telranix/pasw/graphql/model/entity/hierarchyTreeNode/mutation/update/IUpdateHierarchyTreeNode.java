/*
 * Declares the immutable parameter object whose single required field wraps the update input;
 * Immutables generates UpdateHierarchyTreeNode from it.
 */
package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

/**
 * Service parameter object for an update operation on hierarchy tree nodes.
 */
@Value.Immutable
@TelranixGraphQLStyle
@JsonIgnoreProperties(ignoreUnknown = true)
public interface IUpdateHierarchyTreeNode {
  
  /**
   * Required: Builder.build throws IllegalStateException while unset, and null is rejected.
   */
  @GraphQLField
  @GraphQLNonNull
  UpdateHierarchyTreeNodeInput input();
  
}
