/*
 * GraphQL shapes for starting firmware upgrades. A wrapper holds one required input object. The
 * input lists the device ids, the chosen upgrade items and a sequential-or-parallel flag. The
 * output carries the jobs that the resolver fills in after the service call.
 */
package de.telranix.pasw.graphql.model.entity.firmwareUpgrade.mutation.create;

import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.graphql.model.entity.firmwareUpgrade.FirmwareUpgradeJob;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

@GraphQLType
public class CreateFirmwareUpgradeJob {
	/**
	 * This is the single required input object, which the resolver reads through the argument
	 * named input.
	 */
	@GraphQLField
	@GraphQLNonNull
	public Input input;

	@GraphQLType
	@GraphQLName("CreateFirmwareUpgradeJobInput")
	public static class Input {
		/**
		 * Both the list and each of its elements are marked non-null, so the schema rejects a
		 * missing list as well as null entries.
		 */
		@GraphQLField
		@GraphQLNonNull
		@GraphQLDescription("The device ids for which a firmware upgrade should be started")
		public List<@GraphQLNonNull String> deviceIds;
		@GraphQLField
		@GraphQLNonNull
		@GraphQLDescription("The list of upgrade items that should be used for the firmware upgrade")
		public List<@GraphQLNonNull EUpgradeItem> selectedUpgradeItems;
		/**
		 * This is a primitive boolean, so on the Java side it defaults to false. The non-null
		 * marker makes clients send it explicitly.
		 */
		@GraphQLField
		@GraphQLNonNull
		@GraphQLDescription("State to determine if the firmware upgrade should be run sequentially or in parallel")
		public boolean isSequential;
	}

	@GraphQLType
	@GraphQLName("CreateFirmwareUpgradeJobOutput")
	public static class Output {
		/**
		 * This is a list rather than a single job, and each entry is non-null.
		 */
		@GraphQLField
		@GraphQLNonNull
		@GraphQLDescription("Firmware upgrade that was created from the mutation")
		public List<@GraphQLNonNull FirmwareUpgradeJob> firmwareUpgradeJobs;
	}
}
