package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration;

/**
 * Carries the action that follows a partition upgrade, chosen from
 * PartitionUpgradeFinalizationType.
 */
public interface IPartitionUpgradeFinalizationParameters
{
    /**
     * @return Aktion, welche nach Durchführen des Partition-Upgrades ausgeführt werden soll
     */
    public PartitionUpgradeFinalizationType getActionType();
}
