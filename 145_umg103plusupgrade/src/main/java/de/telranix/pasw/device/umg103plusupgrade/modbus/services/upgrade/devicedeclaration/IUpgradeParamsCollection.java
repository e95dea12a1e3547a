/*
 * Looks up the partition upgrade addresses and finalization settings that belong to a given stage
 * definition.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration;

import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.IStageDefinitions;

/**
 * historischer Modbus Namen: Päckchen/Stage/Image/...
 */
public interface IUpgradeParamsCollection
{
    PartitionUpgradeParams getUpgradeParams(IStageDefinitions fileType);

}
