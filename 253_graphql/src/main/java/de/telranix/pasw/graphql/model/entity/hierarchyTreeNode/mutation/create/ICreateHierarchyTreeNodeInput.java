/*
 * Immutables definition of the create mutation's input: a required name and an optional parent id,
 * both read by the create resolver.
 */
package de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.mutation.create;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * Jackson reads and writes this type through the generated CreateHierarchyTreeNodeInput class.
 */
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = CreateHierarchyTreeNodeInput.class)
@JsonDeserialize(as = CreateHierarchyTreeNodeInput.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface ICreateHierarchyTreeNodeInput {
	/**
	 * The resolver uses this value for its duplicate-name lookup and as the new node's name.
	 */
	@GraphQLNonNull
	@GraphQLField
	public String name();
	
	/**
	 * An absent value is passed to the builder unchanged.
	 */
	@GraphQLField
	public Optional<String> parentId();
}
