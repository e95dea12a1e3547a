/*
 * Argument and result types for the create-assignment mutation: it takes one non-null input object
 * and returns an output object that wraps the created assignment.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.mutation.create;

import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.CustomStringMetadataAssignment;
import de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

public class CreateCustomStringMetadataAssignment
{
	@GraphQLField
	@GraphQLNonNull
	public Input input;

	/**
	 * Without the explicit name, the type would take the simple class name Input, which other
	 * nested input classes could share.
	 */
	@GraphQLType
	@GraphQLName("CreateCustomStringMetadataAssignmentInput")
	public static class Input
	{
		@GraphQLField
		@GraphQLNonNull
		public String metadataId;

		@GraphQLField
		@GraphQLNonNull
		public ECustomMetadataAssigneeType assigneeType;

		@GraphQLField
		@GraphQLNonNull
		public String assigneeId;

		@GraphQLField
		@GraphQLNonNull
		public String value;
	}

	@GraphQLType
	@GraphQLName("CreateCustomStringMetadataAssignmentOutput")
	public static class Output
	{
		@GraphQLField
		@GraphQLNonNull
		public CustomStringMetadataAssignment customStringMetadataAssignment;
	}
}
