/*
 * Immutables definition of the create mutation's argument wrapper: the generated
 * CreateHierarchyTreeNode holds one required input, and Jackson skips unknown properties when
 * reading it.
 */
package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.create;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface ICreateHierarchyTreeNode {
	@GraphQLField
	@GraphQLNonNull
	public CreateHierarchyTreeNodeInput input();
}
