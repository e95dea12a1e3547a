/*
 * Declares the GraphQL types of the delete mutation for a column assignment: an input with only
 * the id to delete, and an output with a single list field. The output holds no stored state. When
 * a client selects its list, DeviceListColumnAssignmentResolver produces the values, using the
 * limit, offset, orderBy and filter arguments declared on the method.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.delete;

import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.EDeviceListColumnAssignmentOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

@GraphQLType
public class DeleteDeviceListColumnAssignment
{
	
	@GraphQLType
	@GraphQLName("DeleteDeviceListColumnAssignmentInput")
	public static class Input
	{
		
		/**
		 * Required id of the column assignment row to remove.
		 */
		@GraphQLField
		@GraphQLNonNull
		public String id;
		
	}
	
	@GraphQLType
	@GraphQLName("DeleteDeviceListColumnAssignmentOutput")
	public static class Output
	{
		
		/**
		 * The remaining column assignments, resolved by {@link DeviceListColumnAssignmentResolver}.
		 */
		@GraphQLNonNull
		@GraphQLField
		@GraphQLDataFetcher(DeviceListColumnAssignmentResolver.class)
		public List<@GraphQLNonNull DeviceListColumnAssignment> deviceListColumnAssignments(
			@GraphQLName("limit") int limit,
			@GraphQLName("offset") int offset,
			@GraphQLName("orderBy") List<@GraphQLNonNull EDeviceListColumnAssignmentOrderBy> orderBy,
			@GraphQLName("filter") DeviceListColumnAssignmentFilter filter
		)
		{
			/** Values come from the data fetcher, not from this body */
			return null;
		}
		
	}
	
	/**
	 * The mutation's single argument; the delete resolver reads it under the name "input".
	 */
	@GraphQLField
	@GraphQLNonNull
	public Input input;
	
}
