/*
 * Finalization parameters that ask for no action after a partition upgrade. The class has no
 * fields, so every instance behaves the same: it reports DO_NOTHING and prints as none.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.finalactions;

import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IPartitionUpgradeFinalizationParameters;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.PartitionUpgradeFinalizationType;

/**
 * A partition upgrade that needs no finishing steps.
 */
public class PartitionUpgradeNoOperation implements IPartitionUpgradeFinalizationParameters {

    @Override
    public PartitionUpgradeFinalizationType getActionType() {
        return PartitionUpgradeFinalizationType.DO_NOTHING;
    }

    @Override
    public String toString() {
        return "none";
    }
}
