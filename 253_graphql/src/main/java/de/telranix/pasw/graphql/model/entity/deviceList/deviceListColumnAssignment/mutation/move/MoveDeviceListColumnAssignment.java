package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.move;

import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignment;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class MoveDeviceListColumnAssignment
{
	
	/**
	 * Only id is required. The direction and the adjacent id start as Optional.empty() rather than
	 * null, so they can be read without null checks.
	 */
	@GraphQLType
	@GraphQLName("MoveDeviceListColumnAssignmentInput")
	public static class Input
	{
		
		/**
		 * The id of a previously created row of type {@link DeviceListColumnAssignment}.
		 */
		@GraphQLField
		@GraphQLNonNull
		public String id;
		
		/**
		 * Determines whether the column should be moved to the left or right of another column or of the entire device list.
		 */
		@GraphQLDescription("Determines whether the column should be moved to the left or right of another column or of the entire device list.")
		@GraphQLField
		public Optional<EBeforeOrAfter> beforeOrAfter = Optional.empty();
		
		/**
		 * The id of the adjacent columnAssignment the columnAssignment should be moved right next to.
		 */
		@GraphQLDescription("The id of the adjacent columnAssignment the columnAssignment should be moved right next to.")
		@GraphQLField
		public Optional<String> adjacentColumnAssignmentId = Optional.empty();
		
		/**
		 * Direction relative to the adjacent assignment. The resolver treats an absent value as
		 * AFTER and passes only whether it is BEFORE.
		 */
		@GraphQLType
		@GraphQLName("MoveDeviceListColumnAssignmentInputBeforeOrAfter")
		public enum EBeforeOrAfter
		{
			
			BEFORE,
			AFTER
			
		}
		
	}
	
	@GraphQLType
	@GraphQLName("MoveDeviceListColumnAssignmentOutput")
	public static class Output
	{
		
		@GraphQLField
		@GraphQLNonNull
		public DeviceListColumnAssignment deviceListColumnAssignment;
		
	}
	
	@GraphQLField
	@GraphQLNonNull
	public Input input;
	
}
