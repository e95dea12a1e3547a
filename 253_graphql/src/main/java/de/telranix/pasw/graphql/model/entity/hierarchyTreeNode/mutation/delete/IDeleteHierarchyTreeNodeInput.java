/*
 * Immutables definition of the delete mutation's input, holding only the id of the node to remove.
 */
package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import org.immutables.value.Value;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = DeleteHierarchyTreeNodeInput.class)
@JsonDeserialize(as = DeleteHierarchyTreeNodeInput.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface IDeleteHierarchyTreeNodeInput {
	/**
	 * Required. When JSON leaves it out or null, the generated fromJson skips the setter, and
	 * build throws IllegalStateException naming "id".
	 */
	@GraphQLNonNull
	@GraphQLField
	public String id();
}
