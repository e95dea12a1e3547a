/*
 * Declares the immutable result of the update mutation, carrying one hierarchy tree node for
 * GraphQL clients; Immutables generates the implementing class.
 */
package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.HierarchyTreeNode;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

/**
 * Output data for an update operation on {@link HierarchyTreeNode hierarchy tree nodes}.
 */
@Value.Immutable
@TelranixGraphQLStyle
@JsonIgnoreProperties(ignoreUnknown = true)
public interface IUpdateHierarchyTreeNodeOutput {
  
  /**
   * Non-null in the GraphQL schema, and Immutables requires it before building.
   */
  @GraphQLField
  @GraphQLNonNull
  HierarchyTreeNode hierarchyTreeNode();
  
}
