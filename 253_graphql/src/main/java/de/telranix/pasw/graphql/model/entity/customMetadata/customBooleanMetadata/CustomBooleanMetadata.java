/*
 * Exposes one custom boolean metadata definition, an id and a name, as a GraphQL object. Its
 * scalar fields are read from public fields that CustomBooleanMetadataHelper fills from persisted
 * data. The assignments field is served by CustomBooleanMetadataAssignmentResolver, which gets
 * this object as its source.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata;

import de.telranix.pasw.graphql.model.entity.customMetadata.ICustomMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.CustomBooleanMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.CustomBooleanMetadataAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.CustomBooleanMetadataAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.ECustomBooleanMetadataAssignmentOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

public class CustomBooleanMetadata implements ICustomMetadata
{
	/**
	 * Set by CustomBooleanMetadataHelper.buildFromPersisted; the assignment resolver reads it
	 * through id() to find the assignments whose metadataId matches.
	 */
	public String id;
	public String name;

	@Override
	@GraphQLField @GraphQLNonNull
	public @GraphQLID String id() {
		return id;
	}

	@Override
	@GraphQLField @GraphQLNonNull
	public String name() {
		return name;
	}

	/**
	 * The limit, offset, orderBy and filter arguments are read by the resolver from the fetching
	 * environment, not from these parameters.
	 */
	@GraphQLField @GraphQLNonNull
	@GraphQLDataFetcher(CustomBooleanMetadataAssignmentResolver.class)
	public List<@GraphQLNonNull CustomBooleanMetadataAssignment> assignments(
		@GraphQLName("limit") int limit,
		@GraphQLName("offset") int offset,
		@GraphQLName("orderBy") List<@GraphQLNonNull ECustomBooleanMetadataAssignmentOrderBy> orderBy,
		@GraphQLName("filter") CustomBooleanMetadataAssignmentFilter filter
	)
	{
		// The data fetcher annotation makes the resolver supply this field's value, so this body
		// does not produce the result.
		return null;
	}
}
