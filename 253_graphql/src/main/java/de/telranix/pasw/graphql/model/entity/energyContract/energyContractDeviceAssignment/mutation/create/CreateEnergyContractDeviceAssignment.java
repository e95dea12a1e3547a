/*
 * Declares the GraphQL schema for the create mutation of a contract-to-device assignment. The
 * required input holds a contract id, a device id and an optional flag, and the output wraps the
 * one created assignment. The resolver in the same package reads Input and fills Output.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.mutation.create;

import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignment;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

/**
 * GraphQL Schema Definition: createEnergyContractDeviceAssignment mutation
 */
@SuppressWarnings("nullness")
@GraphQLType
public class CreateEnergyContractDeviceAssignment
{
	@GraphQLField
	@GraphQLNonNull
	public Input input;

	@GraphQLType
	@GraphQLName("CreateEnergyContractAssignmentInput")
	public static class Input
	{
		@GraphQLField
		@GraphQLNonNull
		public String energyContractId;
		@GraphQLField
		@GraphQLNonNull
		public String deviceId;
		/**
		 * Starts as Optional.empty, so a request that leaves the flag out still passes a non-null
		 * Optional on to the service.
		 */
		@GraphQLField
		public Optional<Boolean> shouldAutoRemoveFromOtherContractsWithSameMedium = Optional.empty();
	}

	@GraphQLType
	@GraphQLName("CreateEnergyContractAssignmentOutput")
	public static class Output
	{
		@GraphQLField
		@GraphQLNonNull
		public EnergyContractDeviceAssignment energyContractDeviceAssignment;
	}
}
