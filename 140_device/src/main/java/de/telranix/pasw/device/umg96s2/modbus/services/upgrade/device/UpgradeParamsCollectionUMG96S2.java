/*
 * Holds the flash upgrade parameters for the two partitions of a UMG96S2, the legacy application
 * and the legacy bootloader, as one shared singleton. For each stage it pairs that stage's base
 * parameters from UpgradeParamsTools with a stage-specific flash erase time. It builds the table
 * once in a static block and never changes it afterwards. Callers look up parameters by stage
 * definition.
 */
package de.telranix.pasw.device.umg96s2.modbus.services.upgrade.device;

import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeParamsCollection;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.PartitionUpgradeParams;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.IStageDefinitions;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.StageDefinitions;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.UpgradeParamsTools;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UpgradeParamsCollectionUMG96S2 implements IUpgradeParamsCollection {

	private static final UpgradeParamsCollectionUMG96S2 INSTANCE = new UpgradeParamsCollectionUMG96S2();

	/**
	 * Flash erase times in milliseconds: the application partition gets 2700 ms and the bootloader
	 * 600 ms, each stored with its partition's parameters.
	 */
	private static final int TIME_FLASHERASE_APPLICATION_INMSECS = 2700;
	private static final int TIME_FLASHERASE_BOOTLOADER_INMSECS = 600;

	private static final Map<IStageDefinitions, PartitionUpgradeParams> UPGRADEPARAMS;

	static {
		// The initial capacity of 2 matches the two entries put in below.
		Map<IStageDefinitions, PartitionUpgradeParams> upgradeParams = new HashMap<>(2);
		upgradeParams.put(StageDefinitions.STAGE_LEGACY_APPLICATION, new PartitionUpgradeParams(
				UpgradeParamsTools.getBaseParams(StageDefinitions.STAGE_LEGACY_APPLICATION), TIME_FLASHERASE_APPLICATION_INMSECS));
		upgradeParams.put(StageDefinitions.STAGE_LEGACY_BOOTLOADER, new PartitionUpgradeParams(
				UpgradeParamsTools.getBaseParams(StageDefinitions.STAGE_LEGACY_BOOTLOADER), TIME_FLASHERASE_BOOTLOADER_INMSECS));
		// Wrapping the map as unmodifiable keeps the singleton's shared table from being changed
		// by any caller.
		UPGRADEPARAMS = Collections.unmodifiableMap(upgradeParams);
	}

	private UpgradeParamsCollectionUMG96S2() {
	}

	public static IUpgradeParamsCollection getInstance() {
		return INSTANCE;
	}

	@Override
	public PartitionUpgradeParams getUpgradeParams(IStageDefinitions partitionSpec) {
		// Returns null for any stage other than the two legacy stages, because the map holds no
		// other keys.
		return UPGRADEPARAMS.get(partitionSpec);
	}
}
