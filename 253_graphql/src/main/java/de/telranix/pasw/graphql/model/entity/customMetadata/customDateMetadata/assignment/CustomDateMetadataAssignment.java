/*
 * Holds one date-metadata assignment as a GraphQL object type: its public fields are filled from a
 * persisted record and read back through annotated accessor methods that form the schema fields.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment;

import de.telranix.pasw.graphql.model.entity.customMetadata.ICustomMetadataAssignee;
import de.telranix.pasw.graphql.model.entity.customMetadata.ICustomMetadataAssignment;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.CustomDateMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.CustomDateMetadataResolver;
import de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

public class CustomDateMetadataAssignment implements ICustomMetadataAssignment
{
	/**
	 * Plain public fields set by CustomDateMetadataAssignmentHelper.buildFromPersisted; of these,
	 * only id and value are returned directly by an accessor.
	 */
	public String                      id;
	public String                      metadataId;
	public ECustomMetadataAssigneeType assigneeType;
	public String                      assigneeId;

	public String value;
	
	@Override
	@GraphQLField
	@GraphQLNonNull
	public @GraphQLID String id()
	{
		return id;
	}

	/**
	 * The graphql-annotations data fetcher CustomDateMetadataResolver.Single supplies this field's
	 * value, so the null returned here is not what clients receive.
	 */
	@Override
	@GraphQLField
	@GraphQLNonNull
	@GraphQLDataFetcher(CustomDateMetadataResolver.Single.class)
	public CustomDateMetadata metadata()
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
