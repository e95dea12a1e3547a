package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * Immutables generates ImmutableIBasePartitionUpgradeParams from this interface. Its builder
 * requires the three int addresses and lets both Optional attributes stay absent.
 */
@Value.Immutable
public interface IBasePartitionUpgradeParams
{
    /**
     * @return der ModBus-Transferstart für das Upgrade-Image
     */
    public int getUpgradeImageAddr();

    /**
     * @return der Modbus-Transferstart für die Imagegröße
     */
    public int getUpgradeSizeAddr();

    /**
     * Optionale Adresse, an der ein Löschkommando abgelegt wird.
     *
     * @return Flash Erase Addr, falls vorhanden
     */
    public Optional<Integer> getPartitionEraseAddr();

    /**
     * @return der Modbus-Transferstart für das Upgrade-Resultat
     */
    public int getUpgradeResultAddr();

    /**
     * @return optionale finale Aktionen nach dem Partition-Upgrade
     */
    public Optional<IPartitionUpgradeFinalizationParameters> getFinalizationParameters();

}
