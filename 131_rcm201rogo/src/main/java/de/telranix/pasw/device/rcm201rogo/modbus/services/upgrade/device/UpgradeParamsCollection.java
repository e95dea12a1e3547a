/*
 * Provides the partition upgrade parameters for the two legacy upgrade stages, application and
 * bootloader, through one shared instance. The table is built once in the static initializer from
 * each stage's common base parameters plus a stage-specific erase time, then wrapped read-only.
 * The instance holds no state of its own, and every lookup reads that shared table.
 */
package de.telranix.pasw.device.rcm201rogo.modbus.services.upgrade.device;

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
 * Collection of all related parameter for a firmware update, per upgrade stage
 *
 */
public class UpgradeParamsCollection implements IUpgradeParamsCollection {

    private static final UpgradeParamsCollection INSTANCE = new UpgradeParamsCollection();

    /**
     * These values are named as flash erase times in milliseconds and are passed as the second
     * argument of PartitionUpgradeParams for their stage.
     */
    private static final int TIME_FLASHERASE_APPLICATION_INMSECS = 2700;
    private static final int TIME_FLASHERASE_BOOTLOADER_INMSECS  = 600;

    private static final Map<IStageDefinitions, PartitionUpgradeParams> UPGRADEPARAMS;

    static {
        final Map<IStageDefinitions, PartitionUpgradeParams> upgradeParams;

        upgradeParams = new HashMap<>(2);

        final IBasePartitionUpgradeParams baseParamsApplication = UpgradeParamsTools.getBaseParams(StageDefinitions.STAGE_LEGACY_APPLICATION);
        upgradeParams.put(StageDefinitions.STAGE_LEGACY_APPLICATION, new PartitionUpgradeParams(baseParamsApplication, TIME_FLASHERASE_APPLICATION_INMSECS));

        final IBasePartitionUpgradeParams baseParamsBootloader = UpgradeParamsTools.getBaseParams(StageDefinitions.STAGE_LEGACY_BOOTLOADER);
        upgradeParams.put(StageDefinitions.STAGE_LEGACY_BOOTLOADER, new PartitionUpgradeParams(baseParamsBootloader, TIME_FLASHERASE_BOOTLOADER_INMSECS));

        // The read-only wrapper stops callers from adding or replacing stage entries.
        UPGRADEPARAMS = Collections.unmodifiableMap(upgradeParams);
    }

    private UpgradeParamsCollection() {
    }

    public static IUpgradeParamsCollection getInstance() {
        return INSTANCE;
    }

    public PartitionUpgradeParams getUpgradeParams(IStageDefinitions partitionSpec) {
        // Returns null for any stage other than the two registered ones.
        return UPGRADEPARAMS.get(partitionSpec);
    }
}
