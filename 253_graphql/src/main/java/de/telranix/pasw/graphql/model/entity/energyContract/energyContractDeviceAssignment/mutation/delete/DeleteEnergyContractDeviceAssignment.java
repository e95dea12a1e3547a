/*
 * Declares the GraphQL schema for the delete mutation. The input names one assignment by id, and
 * the output offers a list field of assignments with paging, ordering and filter arguments. The
 * list method itself returns null, and the @GraphQLDataFetcher annotation hands the field to a
 * separate resolver, which receives limit, offset, orderBy and filter as field arguments.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.mutation.delete;

import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EEnergyContractDeviceAssignmentOrderBy;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignmentResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

/**
 * GraphQL Schema Definition: deleteEnergyContractDeviceAssignment mutation
 */
@SuppressWarnings("nullness")
@GraphQLType
public class DeleteEnergyContractDeviceAssignment
{
	@GraphQLField
	@GraphQLNonNull
	public Input input;

	@GraphQLType
	@GraphQLName("DeleteEnergyContractDeviceAssignmentInput")
	public static class Input
	{
		/**
		 * Id of the single assignment to remove; this is the only input field.
		 */
		@GraphQLField
		@GraphQLNonNull
		public String id;
	}

	@GraphQLType
	@GraphQLName("DeleteEnergyContractDeviceAssignmentOutput")
	public static class Output
	{
		/*
		 * Schema-only field; the value is resolved by EnergyContractDeviceAssignmentResolver.
		 */
		@GraphQLNonNull
		@GraphQLField
		@GraphQLDataFetcher(EnergyContractDeviceAssignmentResolver.class)
		public List<@GraphQLNonNull EnergyContractDeviceAssignment> energyContractDeviceAssignments(@GraphQLName("limit") int limit,
				@GraphQLName("offset") int offset, @GraphQLName("orderBy")
				List<@GraphQLNonNull EEnergyContractDeviceAssignmentOrderBy> orderBy,
				@GraphQLName("filter") EnergyContractDeviceAssignmentFilter filter)
		{
			return null;
		}
	}
}
