package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.finalactions;

import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.IPartitionUpgradeFinalizationParameters;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.PartitionUpgradeFinalizationType;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.RestartParameter;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.State;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.Target;

/**
 * Finalizes a partition upgrade by restarting the device.
 */
public class PartitionUpgradeFinalReset implements IPartitionUpgradeFinalizationParameters {

    private final RestartParameter m_RestartParameter;

    /**
     * Restart into the target; the state of the target is expected afterwards.
     *
     * @param target target of the restart
     */
    public PartitionUpgradeFinalReset(Target target) {
        this(target, target.getState());
    }

    /**
     * @param target target of the restart
     * @param expectedState state expected after the restart
     */
    public PartitionUpgradeFinalReset(Target target, State expectedState) {
        m_RestartParameter = new RestartParameter(target, expectedState);
    }

    @Override
    public PartitionUpgradeFinalizationType getActionType() {
        return PartitionUpgradeFinalizationType.DO_RESET;
    }

    public RestartParameter getRestartParameter() {
        return m_RestartParameter;
    }

    @Override
    public String toString() {
        return String.format("reset(target=%s, expectedState=%s)", m_RestartParameter.getTarget(), m_RestartParameter.getExpectedState());
    }
}
