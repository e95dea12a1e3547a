package de.telranix.pasw.device.umg103plus.modbus.services.upgrade.device;

import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IBasePartitionUpgradeParams;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeParamsCollection;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.PartitionUpgradeParams;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.IStageDefinitions;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.StageDefinitions;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.UpgradeParamsTools;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * UpgradeParamsCollectionUMG103CBM contains additional parameters required for
 * upgrading the specific UMG103CBM hardware.
 */
public class UpgradeParamsCollectionUMG103CBM implements IUpgradeParamsCollection {

	/**
	 * Created before the static block fills UPGRADEPARAMS; this works only because the constructor
	 * never reads the map.
	 */
	private static final UpgradeParamsCollectionUMG103CBM INSTANCE
			= new UpgradeParamsCollectionUMG103CBM();

	/**
	 * Holds entries only for the legacy application and bootloader stages.
	 */
	private static final Map<IStageDefinitions, PartitionUpgradeParams> UPGRADEPARAMS;

	/**
	 * Flash erase times in milliseconds; the application partition takes 2700 ms, the bootloader
	 * 600 ms.
	 */
	private static final int TIME_FLASHERASE_APPLICATION_INMSECS = 2700;
	private static final int TIME_FLASHERASE_BOOTLOADER_INMSECS = 600;

	static {
		// create the map with one entry for every supported STAGE (for known partitions / STAGEs)
		final Map<IStageDefinitions, PartitionUpgradeParams> upgradeParams = new HashMap<>(2);

		// define the modbus parameters to be used for upgrading the application
		final IBasePartitionUpgradeParams baseParamsApplication = UpgradeParamsTools.getBaseParams(StageDefinitions.STAGE_LEGACY_APPLICATION);
		upgradeParams.put(StageDefinitions.STAGE_LEGACY_APPLICATION,
				new PartitionUpgradeParams(baseParamsApplication, TIME_FLASHERASE_APPLICATION_INMSECS));

		// define the modbus parameters to be used for upgrading the bootloader
		final IBasePartitionUpgradeParams baseParamsBootloader = UpgradeParamsTools.getBaseParams(StageDefinitions.STAGE_LEGACY_BOOTLOADER);
		upgradeParams.put(StageDefinitions.STAGE_LEGACY_BOOTLOADER,
				new PartitionUpgradeParams(baseParamsBootloader, TIME_FLASHERASE_BOOTLOADER_INMSECS));

		// Read-only after class initialisation, so the shared singleton map cannot change.
		UPGRADEPARAMS = Collections.unmodifiableMap(upgradeParams);
	}

	private UpgradeParamsCollectionUMG103CBM() {
		// empty constructor to emphasize this is a singleton
	}

	/** singleton */
	public static IUpgradeParamsCollection getInstance() {
		return INSTANCE;
	}

	@Override
	public PartitionUpgradeParams getUpgradeParams(IStageDefinitions partitionSpec) {

		// Returns null for any stage other than the two legacy stages.
		return UPGRADEPARAMS.get(partitionSpec);
	}
}
