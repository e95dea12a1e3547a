/*
 * GraphQL object type for one string value attached to a custom metadata definition and an
 * assignee. The helper fills the public fields from a persisted record, and the annotated accessor
 * methods expose them as schema fields, with id as a non-null GraphQL ID.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment;

import de.telranix.pasw.graphql.model.entity.customMetadata.ICustomMetadataAssignee;
import de.telranix.pasw.graphql.model.entity.customMetadata.ICustomMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.CustomStringMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.CustomStringMetadataResolver;
import de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

public class CustomStringMetadataAssignment implements ICustomMetadataAssignment
{
	public String id;
	public String metadataId;
	public ECustomMetadataAssigneeType assigneeType;
	public String assigneeId;
	public String value;

	@Override
	@GraphQLField
	@GraphQLNonNull
	public @GraphQLID String id()
	{
		return id;
	}

	/**
	 * The null return is not what clients see: the data fetcher annotation makes
	 * graphql-annotations resolve this field through CustomStringMetadataResolver.Single, which
	 * receives this object as its source.
	 */
	@Override
	@GraphQLField
	@GraphQLNonNull
	@GraphQLDataFetcher(CustomStringMetadataResolver.Single.class)
	public CustomStringMetadata metadata()
	{
		return null;
	}

	@Override
	@GraphQLField
	@GraphQLNonNull
	public ICustomMetadataAssignee assignee()
	{
		return null;
	}

	@Override
	@GraphQLField
	@GraphQLNonNull
	public String value()
	{
		return value;
	}
}
