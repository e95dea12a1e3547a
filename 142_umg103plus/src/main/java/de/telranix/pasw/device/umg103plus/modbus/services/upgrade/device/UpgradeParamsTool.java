package de.telranix.pasw.device.umg103plus.modbus.services.upgrade.device;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.PartitionType;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.Target;

import java.util.EnumMap;
import java.util.Map;

public class UpgradeParamsTool {

    /**
     * Only APPLICATION and BOOTLOADER have entries. Every other partition type has none.
     */
    private static final Map<PartitionType, UpgradeParams> UPGRADEPARAMS;

    static {
        Map<PartitionType, UpgradeParams> upgradeParams = new EnumMap<>(PartitionType.class);
        // For the application, the image starts at 29000, the size field is at 29001, and the
        // erase is expected to take 2700 ms.
        upgradeParams.put(PartitionType.APPLICATION, new UpgradeParams(29000, 29001, Target.APP, UpgradeParamsTool.TIME_FLASHERASE_APPLICATION_INMSECS));
        upgradeParams.put(PartitionType.BOOTLOADER, new UpgradeParams(29002, 29003, Target.BOOTLOADER, UpgradeParamsTool.TIME_FLASHERASE_BOOTLOADER_INMSECS));
        UPGRADEPARAMS = upgradeParams;
    }

    // expected time for the flash erase
    private static final int TIME_FLASHERASE_APPLICATION_INMSECS = 2700;
    private static final int TIME_FLASHERASE_BOOTLOADER_INMSECS = 600;

    private UpgradeParamsTool() {
    }

    /**
     * Returns the parameters, describing an upgrade process for a
     * {@code partition}.
     *
     * @param partitionType must be a partition that can be updated by firmware
     * upgrade
     * @return an instance of {@code UpgradeParams}
     */
    public static UpgradeParams getUpgradeParams(PartitionType partitionType) {
        // Returns null for any partition type without an entry.
        return UPGRADEPARAMS.get(partitionType);
    }

}
