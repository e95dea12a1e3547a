/*
 * Holds fixed partition upgrade parameters for each upgrade stage of the base device and the RCMEL
 * module. They are built once in a static block and served read-only through a stateless
 * singleton. Base stages take their base parameters from UpgradeParamsTools plus a flash erase
 * time. Module stages use explicit addresses. getUpgradeParams is a plain map lookup, so a stage
 * that was never registered yields null.
 */
package de.telranix.pasw.device.umg96pamid.modbus.services.upgrade.device;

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
 * Carries no instance state. INSTANCE only exposes the static UPGRADEPARAMS map.
 */
public class UpgradeParamsCollectionUMG96PAMid implements IUpgradeParamsCollection {

    //all upgrade parameters are meant to be defined in this class
    private static final UpgradeParamsCollectionUMG96PAMid INSTANCE = new UpgradeParamsCollectionUMG96PAMid();

    /**
     * Keys mix stage definitions from StageDefinitions and StageDefinitionsModule. Six stages are
     * registered in the static block.
     */
    private static final Map<IStageDefinitions, PartitionUpgradeParams> UPGRADEPARAMS;

    /**
     * Erase times in milliseconds, passed as the second PartitionUpgradeParams argument.
     */
    private static final int TIME_FLASHERASE_APPLICATION_INMSECS = 10_000;
    private static final int TIME_FLASHERASE_BOOTLOADER_INMSECS = 10_000;
    /**
     * Used for the module bootloader stage.
     */
    private static final int TIME_FLASHERASE_RCMEL_APPLICATION_INMSECS = 2_000;

    static {
        Map<IStageDefinitions, PartitionUpgradeParams> upgradeParams = new HashMap<>(2);
        // Legacy application and bootloader stages use the shared base parameters with 10000 ms
        // erase times.
        upgradeParams.put(StageDefinitions.STAGE_LEGACY_APPLICATION, new PartitionUpgradeParams(UpgradeParamsTools.getBaseParams(StageDefinitions.STAGE_LEGACY_APPLICATION), TIME_FLASHERASE_APPLICATION_INMSECS));
        upgradeParams.put(StageDefinitions.STAGE_LEGACY_BOOTLOADER, new PartitionUpgradeParams(UpgradeParamsTools.getBaseParams(StageDefinitions.STAGE_LEGACY_BOOTLOADER), TIME_FLASHERASE_BOOTLOADER_INMSECS));

        // The SWT MID stages reuse the same 10000 ms erase times as the legacy stages.
        upgradeParams.put(StageDefinitions.STAGE_SWT_MID_EXTENSION, new PartitionUpgradeParams(UpgradeParamsTools.getBaseParams(StageDefinitions.STAGE_SWT_MID_EXTENSION), TIME_FLASHERASE_APPLICATION_INMSECS));
        upgradeParams.put(StageDefinitions.STAGE_SWT_MID_BOOTLOADER, new PartitionUpgradeParams(UpgradeParamsTools.getBaseParams(StageDefinitions.STAGE_SWT_MID_BOOTLOADER), TIME_FLASHERASE_BOOTLOADER_INMSECS));

        // Module bootloader: it writes its result to the same value 28997 as the module firmware
        // stage, and it has no finalization step.
        PartitionUpgradeParams upgradeParamsModuleBootloader = new PartitionUpgradeParams(
                ImmutableIBasePartitionUpgradeParams.builder()
                .upgradeImageAddr(28995)
                .upgradeSizeAddr(28996)
                .partitionEraseAddr(28995) //uses the same address as upgradeImageAddr
                .upgradeResultAddr(28997)
                .finalizationParameters(Optional.empty())
                .build(),
                TIME_FLASHERASE_RCMEL_APPLICATION_INMSECS
           );
        upgradeParams.put(StageDefinitionsModule.STAGE_BOOTLOADER, upgradeParamsModuleBootloader);

        // Module firmware: no erase address and an erase time of 0. Finalization is a
        // PartitionUpgradeFinalWait of 6000.
        PartitionUpgradeParams upgradeParamsModuleApplication = new PartitionUpgradeParams(
                ImmutableIBasePartitionUpgradeParams.builder()
                .upgradeImageAddr(28998)
                .upgradeSizeAddr(28999)
                .partitionEraseAddr(Optional.empty()) //erased automatically
                .upgradeResultAddr(28997)
                .finalizationParameters(new PartitionUpgradeFinalWait(6_000))
                .build(),
                0
           );
        upgradeParams.put(StageDefinitionsModule.STAGE_FIRMWARE, upgradeParamsModuleApplication);

        // Only this read-only view is kept, so the parameters cannot change after class
        // initialization.
        UPGRADEPARAMS = Collections.unmodifiableMap(upgradeParams);
    }

    private UpgradeParamsCollectionUMG96PAMid() {
        // hide constructor
    }

    /**
     * @return the instance of this singleton-like object
     */
    public static IUpgradeParamsCollection getInstance() {
        return INSTANCE;
    }

    @Override
    public PartitionUpgradeParams getUpgradeParams(IStageDefinitions partitionSpec) {
        // Returns null for a stage definition that was not put into the map above.
        return UPGRADEPARAMS.get(partitionSpec);
    }
}
