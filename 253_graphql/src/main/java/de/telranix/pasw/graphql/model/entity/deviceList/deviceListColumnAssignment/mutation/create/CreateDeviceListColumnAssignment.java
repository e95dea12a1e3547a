package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.create;

import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignment;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

/**
 * Mutation wrapper for creating a column assignment. Its only field, input, is non-null and
 * carries both required ids.
 */
@GraphQLType
public class CreateDeviceListColumnAssignment
{
	
	@GraphQLType
	@GraphQLName("CreateDeviceListColumnAssignmentInput")
	public static class Input
	{
		
		/**
		 * The id of a previously created row of type {@link DeviceList}.
		 */
		@GraphQLField
		@GraphQLNonNull
		public String deviceListId;
		
		/**
		 * The id of a previously created row of type {@link DeviceListColumn}.
		 */
		@GraphQLField
		@GraphQLNonNull
		public String deviceListColumnId;
		
	}
	
	@GraphQLType
	@GraphQLName("CreateDeviceListColumnAssignmentOutput")
	public static class Output
	{
		
		/**
		 * Non-null field. When the create fails, the resolver therefore returns an error and no
		 * output at all.
		 */
		@GraphQLField
		@GraphQLNonNull
		public DeviceListColumnAssignment deviceListColumnAssignment;
		
	}
	
	@GraphQLField
	@GraphQLNonNull
	public Input input;
	
}
