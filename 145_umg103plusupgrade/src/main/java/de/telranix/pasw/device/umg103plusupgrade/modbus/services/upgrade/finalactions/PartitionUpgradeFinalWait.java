package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.finalactions;

import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IPartitionUpgradeFinalizationParameters;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.PartitionUpgradeFinalizationType;

/**
 * Finalizes a partition upgrade by waiting, so that the device can complete an internal operation.
 */
public class PartitionUpgradeFinalWait implements IPartitionUpgradeFinalizationParameters {

    private final int m_WaitTimeMSecs;

    /**
     * @param waitTimeMSecs time to wait in milliseconds
     */
    public PartitionUpgradeFinalWait(int waitTimeMSecs) {
        m_WaitTimeMSecs = waitTimeMSecs;
    }

    @Override
    public PartitionUpgradeFinalizationType getActionType() {
        return PartitionUpgradeFinalizationType.DO_WAIT;
    }

    public int getWaitTimeMSecs() {
        return m_WaitTimeMSecs;
    }

    @Override
    public String toString() {
        return String.format("wait(%d msecs)", m_WaitTimeMSecs);
    }
}
