/*
 * Converts the info list derived from a firmware file into the GraphQL file-info object. Each
 * device entry and each of its item infos is copied field by field. Both levels are collected into
 * unmodifiable sets.
 */
package de.telranix.pasw.graphql.model.entity.firmwareUpgradeFile;

import de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.upgradeInfo.UpgradeInfoTools;

import java.io.File;
import java.util.stream.Collectors;

public class FirmwareUpgradeFileInfoBuilder {
	/**
	 * The file is only passed to the tools to be read. Deleting it is left to the caller.
	 */
	public FirmwareUpgradeFileInfo buildFirmwareUpgradeFileInfo(File firmwareUpdateFile) {
		final var infoList = UpgradeInfoTools.createInfoList(firmwareUpdateFile);
		final var upgradeInfoSet = infoList.stream().map(info -> {
			final var upgradeInfo = new FirmwareUpgradeFileInfo.UpgradeInfo();
			upgradeInfo.firmwareVersion = info.getFirmwareVersion();
			// Only the id is stored; the device object itself is resolved later by the data
			// fetcher.
			upgradeInfo.deviceId = info.getDeviceId();
			// The changelog is computed from the whole info entry rather than read from a getter.
			upgradeInfo.changelog = UpgradeInfoTools.createChangeLog(info);
			// Item infos are read through record-style accessors, whereas the device entries use
			// getters.
			upgradeInfo.upgradeItemInfo = info.getUpgradeItemInfo().stream().map(itemInfo -> {
				final var upgradeItemInfo = new FirmwareUpgradeFileInfo.UpgradeInfo.UpgradeItemInfo();
				upgradeItemInfo.upgradeItem = itemInfo.upgradeItem();
				upgradeItemInfo.isSupported = itemInfo.isSupported();
				upgradeItemInfo.isContained = itemInfo.isContained();
				upgradeItemInfo.generalTermsText = itemInfo.generalTermsText();
				upgradeItemInfo.warnHintText = itemInfo.warnHintText();
				upgradeItemInfo.confirmableWarnHintText = itemInfo.confirmableWarnHintText();
				return upgradeItemInfo;
			}).collect(Collectors.toUnmodifiableSet());
			return upgradeInfo;
		}).collect(Collectors.toUnmodifiableSet());

		final var firmwareUpgradeFileInfo = new FirmwareUpgradeFileInfo();
		firmwareUpgradeFileInfo.upgradeInfo = upgradeInfoSet;
		return firmwareUpgradeFileInfo;
	}
}
