/*
 * Builds a fixed table that maps each upgrade stage to its register parameters and its flash-erase
 * wait for the UMG96PQL. The six base-device stages reuse the shared register layout from
 * UpgradeParamsTools and add only a per-stage erase time. The two module stages carry their own
 * register addresses and finalization settings. The table is filled once during class
 * initialization and then served read-only through a single shared instance.
 */
package de.telranix.pasw.device.umg96pql.modbus.services.upgrade.device;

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
 * Parameters to upgrade the UMG96PQL and its RCM EL module (the same stages and module registers
 * as the other devices of the UMG 96PA family).
 */
public final class UpgradeParamsCollectionUMG96PQL implements IUpgradeParamsCollection {

    /**
     * INSTANCE is created before the static block runs. That order is harmless because the
     * constructor does not touch UPGRADEPARAMS.
     */
    private static final UpgradeParamsCollectionUMG96PQL INSTANCE = new UpgradeParamsCollectionUMG96PQL();

    /**
     * Holds keys of two enum families, StageDefinitions for the base device and
     * StageDefinitionsModule for the module, eight entries in all.
     */
    private static final Map<IStageDefinitions, PartitionUpgradeParams> UPGRADEPARAMS;

    /**
     * Flash erase wait times in milliseconds.
     */
    private static final int TIME_FLASHERASE_APPLICATION_INMSECS = 10000;
    /**
     * The bootloader gets the same 10-second erase wait as the application stages.
     */
    private static final int TIME_FLASHERASE_BOOTLOADER_INMSECS = 10000;
    /**
     * Used only for the module bootloader stage. The module firmware stage passes 0 because it has
     * no erase register.
     */
    private static final int TIME_FLASHERASE_RCMEL_APPLICATION_INMSECS = 2000;

    static {
        // Any stage not added here makes getUpgradeParams return null.
        final Map<IStageDefinitions, PartitionUpgradeParams> upgradeParams = new HashMap<>();
        // The three application-like stages (legacy application, SWT core, SWT extension) get
        // 10000 ms. The three bootloader stages below get the bootloader time, also 10000 ms.
        putBaseStage(upgradeParams, StageDefinitions.STAGE_LEGACY_APPLICATION, TIME_FLASHERASE_APPLICATION_INMSECS);
        putBaseStage(upgradeParams, StageDefinitions.STAGE_SWT_CORE, TIME_FLASHERASE_APPLICATION_INMSECS);
        putBaseStage(upgradeParams, StageDefinitions.STAGE_LEGACY_BOOTLOADER, TIME_FLASHERASE_BOOTLOADER_INMSECS);
        putBaseStage(upgradeParams, StageDefinitions.STAGE_SWT_EXTENSION, TIME_FLASHERASE_APPLICATION_INMSECS);
        putBaseStage(upgradeParams, StageDefinitions.STAGE_SWT_BOOTLOADER_WITH_RESTART, TIME_FLASHERASE_BOOTLOADER_INMSECS);
        putBaseStage(upgradeParams, StageDefinitions.STAGE_SWT_BOOTLOADER_WITHOUT_RESTART, TIME_FLASHERASE_BOOTLOADER_INMSECS);

        // RCM EL module: the bootloader is erased through its image register
        upgradeParams.put(StageDefinitionsModule.STAGE_BOOTLOADER,
                new PartitionUpgradeParams(ImmutableIBasePartitionUpgradeParams.builder()
                        .upgradeImageAddr(0x7143)
                        .upgradeSizeAddr(0x7144)
                        .partitionEraseAddr(0x7143)
                        .upgradeResultAddr(0x7145)
                        .finalizationParameters(Optional.empty())
                        .build(), TIME_FLASHERASE_RCMEL_APPLICATION_INMSECS));
        // the module firmware is erased automatically
        upgradeParams.put(StageDefinitionsModule.STAGE_FIRMWARE,
                new PartitionUpgradeParams(ImmutableIBasePartitionUpgradeParams.builder()
                        .upgradeImageAddr(0x7146)
                        .upgradeSizeAddr(0x7147)
                        .partitionEraseAddr(Optional.empty())
                        .upgradeResultAddr(0x7145)
                        .finalizationParameters(new PartitionUpgradeFinalWait(6000))
                        .build(), 0));

        // The mutable HashMap stays local to the static block, so once it is wrapped the table can
        // no longer change.
        UPGRADEPARAMS = Collections.unmodifiableMap(upgradeParams);
    }

    private UpgradeParamsCollectionUMG96PQL() {
    }

    /**
     * Pairs the shared base register layout for the stage with the given erase wait and stores it
     * under that stage.
     */
    private static void putBaseStage(final Map<IStageDefinitions, PartitionUpgradeParams> upgradeParams,
                                     final StageDefinitions stage, final int eraseTimeInMSecs) {
        upgradeParams.put(stage, new PartitionUpgradeParams(UpgradeParamsTools.getBaseParams(stage), eraseTimeInMSecs));
    }

    public static IUpgradeParamsCollection getInstance() {
        return INSTANCE;
    }

    /**
     * @return the parameters of the stage, <code>null</code> for a stage this device has not
     */
    @Override
    public PartitionUpgradeParams getUpgradeParams(final IStageDefinitions partitionSpec) {
        // The lookup relies on the keys' equals and hashCode. A stage object outside the eight
        // stored keys yields null, so callers must check the result.
        return UPGRADEPARAMS.get(partitionSpec);
    }
}
