/*
 * Declares the GraphQL fields shared by entities that record their creation: a required id and
 * creation time, plus an optional last update time and creator.
 */
package de.telranix.pasw.graphql.model.entity;

import de.telranix.pasw.graphql.model.entity.user.User;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public interface ICreatableEntity
{
	@GraphQLField
	@GraphQLNonNull
	@GraphQLID
	String id();

	@GraphQLField
	@GraphQLNonNull
	String createdAt();

	@GraphQLField
	Optional<String> lastUpdatedAt();

	@GraphQLField
	Optional<User> createdBy();
}
