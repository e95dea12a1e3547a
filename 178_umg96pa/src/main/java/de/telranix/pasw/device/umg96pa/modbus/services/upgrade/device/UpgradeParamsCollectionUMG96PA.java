/*
 * Holds a fixed, read-only table of partition upgrade parameters keyed by stage definition. The
 * static block builds it once, and a single shared instance serves it. Base device stages reuse
 * the shared base parameters, each with its own flash erase time, while the two RCMEL module
 * stages get their own register addresses, erase times and finalisation. Lookups are plain map
 * gets, so a stage that is not in the table gives null.
 */
package de.telranix.pasw.device.umg96pa.modbus.services.upgrade.device;

import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IUpgradeParamsCollection;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.ImmutableIBasePartitionUpgradeParams;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.PartitionUpgradeParams;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.finalactions.PartitionUpgradeFinalWait;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.IStageDefinitions;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.StageDefinitions;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.StageDefinitionsModule;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.UpgradeParamsTools;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Defines the parameters needed to upgrade the UMG 96PA device and its RCM EL module.
 */
public class UpgradeParamsCollectionUMG96PA implements IUpgradeParamsCollection {

    /**
     * The constructor touches no static state, so creating the instance before the static block
     * runs is harmless.
     */
    private static final UpgradeParamsCollectionUMG96PA INSTANCE = new UpgradeParamsCollectionUMG96PA();

    private static final Map<IStageDefinitions, PartitionUpgradeParams> UPGRADEPARAMS;

    /**
     * Erase times are in milliseconds: the 10000 ms values go to the base stages, and 2000 ms goes
     * to the module bootloader stage.
     */
    private static final int TIME_FLASHERASE_APPLICATION_INMSECS = 10000;
    private static final int TIME_FLASHERASE_BOOTLOADER_INMSECS = 10000;
    
    private static final int TIME_FLASHERASE_RCMEL_APPLICATION_INMSECS = 2000;

    static {
        // Eight entries end up in the map; the capacity of 2 is only a starting size, and the map
        // grows as it fills.
        Map<IStageDefinitions, PartitionUpgradeParams> upgradeParams = new HashMap<>(2);
        // Application, core and extension stages use the application erase time, while the
        // bootloader stages, with or without restart, use the bootloader erase time.
        upgradeParams.put(StageDefinitions.STAGE_LEGACY_APPLICATION,
                new PartitionUpgradeParams(UpgradeParamsTools.getBaseParams(StageDefinitions.STAGE_LEGACY_APPLICATION), TIME_FLASHERASE_APPLICATION_INMSECS));
        upgradeParams.put(StageDefinitions.STAGE_SWT_CORE,
                new PartitionUpgradeParams(UpgradeParamsTools.getBaseParams(StageDefinitions.STAGE_SWT_CORE), TIME_FLASHERASE_APPLICATION_INMSECS));
        upgradeParams.put(StageDefinitions.STAGE_LEGACY_BOOTLOADER,
                new PartitionUpgradeParams(UpgradeParamsTools.getBaseParams(StageDefinitions.STAGE_LEGACY_BOOTLOADER), TIME_FLASHERASE_BOOTLOADER_INMSECS));
        upgradeParams.put(StageDefinitions.STAGE_SWT_EXTENSION,
                new PartitionUpgradeParams(UpgradeParamsTools.getBaseParams(StageDefinitions.STAGE_SWT_EXTENSION), TIME_FLASHERASE_APPLICATION_INMSECS));
        upgradeParams.put(StageDefinitions.STAGE_SWT_BOOTLOADER_WITH_RESTART,
                new PartitionUpgradeParams(UpgradeParamsTools.getBaseParams(StageDefinitions.STAGE_SWT_BOOTLOADER_WITH_RESTART), TIME_FLASHERASE_BOOTLOADER_INMSECS));
        upgradeParams.put(StageDefinitions.STAGE_SWT_BOOTLOADER_WITHOUT_RESTART,
                new PartitionUpgradeParams(UpgradeParamsTools.getBaseParams(StageDefinitions.STAGE_SWT_BOOTLOADER_WITHOUT_RESTART), TIME_FLASHERASE_BOOTLOADER_INMSECS));
        // *************** RCMEL parameters **************
        PartitionUpgradeParams upgradeParamsModuleBootloader =
                new PartitionUpgradeParams(ImmutableIBasePartitionUpgradeParams.builder()
                        .upgradeImageAddr(0x7143)
                        .upgradeSizeAddr(0x7144)
                        .partitionEraseAddr(0x7143)
                        .upgradeResultAddr(0x7145)
                        .finalizationParameters(Optional.empty())
                        .build(),TIME_FLASHERASE_RCMEL_APPLICATION_INMSECS);

        // The module bootloader stage uses register 0x7143 for both image and erase and 0x7145 as
        // its result address, gets a 2000 ms erase time and has no finalisation.
        upgradeParams.put(StageDefinitionsModule.STAGE_BOOTLOADER, upgradeParamsModuleBootloader);

        // The module firmware stage has its own image and size registers, shares result address
        // 0x7145 with the bootloader stage, has no erase register and an erase time of 0, and ends
        // with a final wait built with 6000.
        PartitionUpgradeParams upgradeParamsModuleApplication =
                new PartitionUpgradeParams(ImmutableIBasePartitionUpgradeParams.builder()
                        .upgradeImageAddr(0x7146)
                        .upgradeSizeAddr(0x7147)
                        .partitionEraseAddr(Optional.empty())
                        .upgradeResultAddr(0x7145)
                        .finalizationParameters(new PartitionUpgradeFinalWait(6000))
                        .build(),0);
        upgradeParams.put(StageDefinitionsModule.STAGE_FIRMWARE, upgradeParamsModuleApplication);

        // Callers get only a read-only view, and the backing map is referenced nowhere else, so
        // the table cannot change after the class has loaded.
        UPGRADEPARAMS = Collections.unmodifiableMap(upgradeParams);
    }

    private UpgradeParamsCollectionUMG96PA() {
    }

    public static IUpgradeParamsCollection getInstance() {
        return INSTANCE;
    }

    @Override
    public PartitionUpgradeParams getUpgradeParams(IStageDefinitions pPartitionSpec) {
        // Returns null for any stage other than the eight keys; matching depends on the stage
        // definitions' equals and hashCode.
        return UPGRADEPARAMS.get(pPartitionSpec);
    }

}
