package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * Patch for an update operation on hierarchy tree nodes.
 * <p>
 * A patch holds the optional fields to be set on the hierarchy tree node whose ID is given by
 * {@link IUpdateHierarchyTreeNodeInput#id() id}.
 */
@GraphQLType
@Value.Immutable
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = UpdateHierarchyTreeNodeInputPatch.class)
@JsonDeserialize(as = UpdateHierarchyTreeNodeInputPatch.class)
@TelranixGraphQLStyle
public interface IUpdateHierarchyTreeNodeInputPatch {
  
  /**
   * Empty when not given. The patch builder has no required attributes, so a patch with every
   * field empty is valid.
   */
  @GraphQLField
  Optional<String> name();
  
  /**
   * Stored as a nullable field and wrapped on read. An empty Optional and a value never set
   * therefore compare equal.
   */
  @GraphQLField
  Optional<String> parentId();
  
}
