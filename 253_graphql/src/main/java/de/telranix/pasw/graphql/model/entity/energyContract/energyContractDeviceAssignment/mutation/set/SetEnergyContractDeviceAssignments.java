/*
 * Declares the GraphQL schema for the set mutation. The input gives one contract id and a list of
 * device ids. The output returns the list of assignments the service reports back, each converted
 * to the GraphQL type.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.mutation.set;

import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignment;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

/**
 * GraphQL Schema Definition: setEnergyContractDeviceAssignments mutation
 */
@SuppressWarnings("nullness")
@GraphQLType
public class SetEnergyContractDeviceAssignments
{
	@GraphQLField
	@GraphQLNonNull
	public Input input;

	@GraphQLType
	@GraphQLName("SetEnergyContractDeviceAssignmentsInput")
	public static class Input
	{
		@GraphQLField
		@GraphQLNonNull
		public String energyContractId;
		/**
		 * The list itself is required, but its elements carry no NonNull mark.
		 */
		@GraphQLField
		@GraphQLNonNull
		public List<String> deviceIds;
	}

	@GraphQLType
	@GraphQLName("SetEnergyContractDeviceAssignmentsOutput")
	public static class Output
	{
		@GraphQLField
		@GraphQLNonNull
		public List<@GraphQLNonNull EnergyContractDeviceAssignment> energyContractDeviceAssignments;
	}
}
