/*
 * Maps partition types to fixed UpgradeParams built once at class load: APPLICATION gets 29000 and
 * 29001 with Target.APP, and BOOTLOADER gets 29002 and 29003 with Target.BOOTLOADER.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.extensionmodule;

import java.util.EnumMap;
import java.util.Map;

/**
 * Tool for selecting upgrade parameters for Extension module.
 *
 */
public class UpgradeParamsTool
{
    private static final Map <PartitionType, UpgradeParams> UPGRADEPARAMS;
    static
    {
        Map <PartitionType, UpgradeParams> upgradeParams = new EnumMap <>(PartitionType.class);
        upgradeParams.put (PartitionType.APPLICATION, new UpgradeParams (29000, 29001, Target.APP));
        upgradeParams.put (PartitionType.BOOTLOADER, new UpgradeParams (29002, 29003, Target.BOOTLOADER));
        UPGRADEPARAMS = upgradeParams;
    }
    
    public static UpgradeParams getUpgradeParams (final PartitionType partitionType)
    {
        // Returns null for a null argument or for a partition type that has no entry.
        return UPGRADEPARAMS.get (partitionType);
    }
}
