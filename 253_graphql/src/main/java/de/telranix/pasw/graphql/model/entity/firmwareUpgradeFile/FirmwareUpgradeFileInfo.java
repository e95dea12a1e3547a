/*
 * GraphQL view of what a firmware upgrade file offers. For each device it can upgrade, there is a
 * version, a changelog and per-item details. The builder fills these public fields from the
 * upgrade info tools, and the resolver returns the result. The device field is left for a data
 * fetcher, while deviceId is kept outside the schema.
 */
package de.telranix.pasw.graphql.model.entity.firmwareUpgradeFile;

import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;
import java.util.Set;

/**
 * Unlike its nested classes, this class carries no type annotation or schema name of its own.
 */
public class FirmwareUpgradeFileInfo {
	@GraphQLField
	@GraphQLNonNull
	@GraphQLDescription("The set of upgrade infos for each device which is updatable by the firmware upgrade file")
	public Set<UpgradeInfo> upgradeInfo;

	@GraphQLType
	@GraphQLName("DeviceFirmwareUpgradeFileInfoUpgradeInfo")
	public static class UpgradeInfo {
		/**
		 * The builder leaves this null. It is resolved by DeviceResolver.Single when a client
		 * queries the field.
		 */
		@GraphQLField
		@GraphQLNonNull
		@GraphQLDataFetcher(DeviceResolver.Single.class)
		@GraphQLDescription("The device this upgrade info belongs to")
		public Device device;
		/**
		 * This has no field annotation, so clients never see it. It is the only place the builder
		 * records which device the entry belongs to.
		 */
		public String deviceId;
		@GraphQLField
		@GraphQLNonNull
		@GraphQLDescription("The firmware version of this upgrade info")
		public String firmwareVersion;
		@GraphQLField
		@GraphQLNonNull
		@GraphQLDescription("The changelog of the firmware upgrade for this device")
		public String changelog;
		@GraphQLField
		@GraphQLNonNull
		@GraphQLDescription("A set of infos about the included upgrade items of this upgrade info")
		public Set<@GraphQLNonNull UpgradeItemInfo> upgradeItemInfo;

		@GraphQLType
		@GraphQLName("DeviceFirmwareUpgradeFileInfoUpgradeInfoUpgradeItemInfo")
		public static class UpgradeItemInfo {
			@GraphQLField
			@GraphQLNonNull
			@GraphQLDescription("The upgrade item this upgrade item info belongs to")
			public EUpgradeItem upgradeItem;
			@GraphQLField
			@GraphQLNonNull
			@GraphQLDescription("Flag indicating if the upgrade item is supported by the device")
			public boolean isSupported;
			@GraphQLField
			@GraphQLNonNull
			@GraphQLDescription("Flag indicating if the upgrade item is contained in the firmware upgrade file")
			public boolean isContained;
			@GraphQLField
			@GraphQLDescription("General terms text for the upgrade item")
			public Optional<String> generalTermsText;
			@GraphQLField
			@GraphQLDescription("Warn hint text for the upgrade item to be displayed to the user while the item is selected")
			public Optional<String> warnHintText;
			@GraphQLField
			@GraphQLDescription("Warn hint text of this upgrade item which needs to be confirmed by the user")
			public Optional<String> confirmableWarnHintText;
		}
	}
}
