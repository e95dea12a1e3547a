/*
 * Immutables definition of the create mutation's result, carrying one required field: the newly
 * created node in its GraphQL form.
 */
package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.create;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.HierarchyTreeNode;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface ICreateHierarchyTreeNodeOutput {
	@GraphQLField
	@GraphQLNonNull
	public HierarchyTreeNode hierarchyTreeNode();
}
