/*
 * Carries one boolean value that a custom metadata definition assigns to an assignee, identified
 * by assigneeType and assigneeId. id and value are read from public fields set by
 * CustomBooleanMetadataAssignmentHelper. The metadata field is resolved from metadataId by
 * CustomBooleanMetadataResolver.Single.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment;

import de.telranix.pasw.graphql.model.entity.customMetadata.ICustomMetadataAssignee;
import de.telranix.pasw.graphql.model.entity.customMetadata.ICustomMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.CustomBooleanMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.CustomBooleanMetadataResolver;
import de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

public class CustomBooleanMetadataAssignment implements ICustomMetadataAssignment
{
	public String id;
	/**
	 * Not exposed directly; the Single resolver uses it to load the metadata definition.
	 */
	public String metadataId;
	public ECustomMetadataAssigneeType assigneeType;
	/**
	 * Only matched against device ids when assignee type is DEVICE in the assignment resolver.
	 */
	public String assigneeId;
	public Boolean value;

	@Override
	@GraphQLField @GraphQLNonNull
	public @GraphQLID String id() {
		return id;
	}

	/**
	 * The annotated data fetcher supplies this field, using metadataId from this object.
	 */
	@Override
	@GraphQLField @GraphQLNonNull
	@GraphQLDataFetcher(CustomBooleanMetadataResolver.Single.class)
	public CustomBooleanMetadata metadata() {
		return null;
	}

	@Override
	@GraphQLField @GraphQLNonNull
	public ICustomMetadataAssignee assignee() {
		return null;
	}

	@Override
	@GraphQLField @GraphQLNonNull
	public Boolean value() {
		return value;
	}
}
