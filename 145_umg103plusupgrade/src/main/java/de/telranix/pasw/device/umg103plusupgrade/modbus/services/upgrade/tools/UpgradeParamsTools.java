package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools;

import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IBasePartitionUpgradeParams;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.ImmutableIBasePartitionUpgradeParams;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.finalactions.PartitionUpgradeFinalReset;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.finalactions.PartitionUpgradeNoOperation;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.State;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.Target;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Static definitions for upgrading parameter definitions.
 *
 *
 */
public class UpgradeParamsTools {

    /**
     * Holds one entry for every StageDefinitions constant; it is made read-only once the static
     * block has filled it.
     */
    private static final Map<StageDefinitions, IBasePartitionUpgradeParams> UPGRADEPARAMS;

    /**
     * the register for the upgrade image data
     */
    private static final int REG_IMAGE_APP_OR_CORE = 29000;

    /**
     * the register for the upgrade image size
     */
    private static final int REG_IMAGESIZE_APP_OR_CORE = 29001;

    /**
     * basically just a re-definition here for clarity
     */
    private static final int REG_ERASE_APP_OR_CORE = REG_IMAGE_APP_OR_CORE;

    /**
     * the address to upload the upgrade image data to
     */
    private static final int REG_IMAGE_EXTENSION = 28000;

    /**
     * the address to store the image size info to
     */
    private static final int REG_IMAGESIZE_EXTENSION = 28001;

    /**
     * address to trigger flashing of uploaded files (if the trigger primitive
     * writing data to the upload data address is not sufficient)
     */
    private static final int REG_ERASE_EXTENSION = REG_IMAGE_EXTENSION;

    /**
     * the start address to write the upgrade image data to
     */
    private static final int REG_IMAGE_STAGE1 = 29002;

    /**
     * the address to store the image size info to
     */
    private static final int REG_IMAGESIZE_STAGE1 = 29003;

    /**
     * basically just a re-definition here for clarity
     */
    private static final int REG_ERASE_STAGE1 = REG_IMAGE_STAGE1;

    /**
     * the register to receive a copy of the error information
     */
    public static final int REG_UPGRADE_BASE_RESULT = 29004;

    static {
        // The builders below are mutable and build() takes a snapshot. Each put therefore stores
        // whatever the builder holds at that moment, and the order of the setters and builds
        // matters.
        final Map<StageDefinitions, IBasePartitionUpgradeParams> upgradeParams = new HashMap<>();

        // initializing parameters for the application / core stages
        {
            final ImmutableIBasePartitionUpgradeParams.Builder baseParamsStageLegacyApp
                    = ImmutableIBasePartitionUpgradeParams.builder()
                    .upgradeImageAddr(REG_IMAGE_APP_OR_CORE)
                    .upgradeSizeAddr(REG_IMAGESIZE_APP_OR_CORE)
                    .partitionEraseAddr(REG_ERASE_APP_OR_CORE)
                    .upgradeResultAddr(REG_UPGRADE_BASE_RESULT);
            // Both application stages use the same registers. LEGACY_APPLICATION resets into
            // State.APP and SWT_CORE into State.CORE_ONLY.
            upgradeParams.put(StageDefinitions.STAGE_LEGACY_APPLICATION,
                      baseParamsStageLegacyApp
                              .finalizationParameters(new PartitionUpgradeFinalReset(Target.APP, State.APP))
                              .build());

            final ImmutableIBasePartitionUpgradeParams.Builder baseParamsStageSwtCore
                    = ImmutableIBasePartitionUpgradeParams.builder()
                    .upgradeImageAddr(REG_IMAGE_APP_OR_CORE)
                    .upgradeSizeAddr(REG_IMAGESIZE_APP_OR_CORE)
                    .partitionEraseAddr(REG_ERASE_APP_OR_CORE)
                    .upgradeResultAddr(REG_UPGRADE_BASE_RESULT);
                upgradeParams.put(StageDefinitions.STAGE_SWT_CORE,
                    baseParamsStageSwtCore
                            .finalizationParameters(new PartitionUpgradeFinalReset(Target.APP, State.CORE_ONLY))
                            .build());

        }

        // initializing parameters for the application extension stages
        {
            final ImmutableIBasePartitionUpgradeParams.Builder baseParamsStagAppExtension
                    = ImmutableIBasePartitionUpgradeParams.builder()
                    .upgradeImageAddr(REG_IMAGE_EXTENSION)
                    .upgradeSizeAddr(REG_IMAGESIZE_EXTENSION)
                    .upgradeResultAddr(REG_UPGRADE_BASE_RESULT)
                    .finalizationParameters(new PartitionUpgradeNoOperation()); // no finishing steps needed
            // This entry is built before partitionEraseAddr is set, so only the MID_EXTENSION
            // entry carries the erase register. Swapping the two lines would give both entries the
            // erase register.
            upgradeParams.put(StageDefinitions.STAGE_SWT_EXTENSION, baseParamsStagAppExtension.build());
            upgradeParams.put(StageDefinitions.STAGE_SWT_MID_EXTENSION, baseParamsStagAppExtension.partitionEraseAddr(REG_ERASE_EXTENSION).build());
        }

        // initializing parameters for the bootloader stages
        {
            // All bootloader stages share these registers. Each put overwrites
            // finalizationParameters on the shared builder before building, so no stage inherits
            // the previous stage's final action.
            final ImmutableIBasePartitionUpgradeParams.Builder upgradeBootloaderBase
                    = ImmutableIBasePartitionUpgradeParams.builder()
                    .upgradeImageAddr(REG_IMAGE_STAGE1)
                    .upgradeSizeAddr(REG_IMAGESIZE_STAGE1)
                    .partitionEraseAddr(REG_ERASE_STAGE1)
                    .upgradeResultAddr(REG_UPGRADE_BASE_RESULT);
            upgradeParams.put(StageDefinitions.STAGE_LEGACY_BOOTLOADER,
                    upgradeBootloaderBase.finalizationParameters(new PartitionUpgradeFinalReset(Target.BOOTLOADER)).build());


            upgradeParams.put(StageDefinitions.STAGE_SWT_BOOTLOADER_WITH_RESTART,
                    upgradeBootloaderBase.finalizationParameters(new PartitionUpgradeFinalReset(Target.BOOTLOADER)).build());

            // The WITHOUT_RESTART and MID stages end without the final reset.
            upgradeParams.put(StageDefinitions.STAGE_SWT_BOOTLOADER_WITHOUT_RESTART,
                    upgradeBootloaderBase.finalizationParameters(new PartitionUpgradeNoOperation()).build());

            upgradeParams.put(StageDefinitions.STAGE_SWT_MID_BOOTLOADER,
                    upgradeBootloaderBase.finalizationParameters(new PartitionUpgradeNoOperation()).build());
        }
        UPGRADEPARAMS = Collections.unmodifiableMap(upgradeParams);
    }

    /**
     * Returns null for a null stage or for a constant added without an entry above.
     */
    public static IBasePartitionUpgradeParams getBaseParams(StageDefinitions stageSpecs) {
        return UPGRADEPARAMS.get(stageSpecs);
    }

}
