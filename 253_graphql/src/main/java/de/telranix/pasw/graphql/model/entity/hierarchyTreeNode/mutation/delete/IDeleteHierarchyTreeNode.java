/*
 * Immutables definition of the delete mutation's argument wrapper: the generated
 * DeleteHierarchyTreeNode holds one required input, and a null value is rejected by its builder.
 */
package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface IDeleteHierarchyTreeNode {
	@GraphQLField
	@GraphQLNonNull
	public DeleteHierarchyTreeNodeInput input();
}
