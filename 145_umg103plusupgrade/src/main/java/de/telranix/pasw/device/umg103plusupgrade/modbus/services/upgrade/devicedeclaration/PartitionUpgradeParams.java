/*
 * Holds the settings for one partition upgrade: the image, size and result start addresses,
 * optional erase parameters and finalization parameters. The first constructor converts an
 * IBasePartitionUpgradeParams. It pairs an optional erase address with an expected erase time
 * given by the caller, and it turns absent finalization parameters into null. Equality, hashing
 * and toString use only the image address, the size address and the finalization parameters.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration;

import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.erase.PartitionEraseParameters;

import java.util.Objects;
import java.util.Optional;

public class PartitionUpgradeParams
{
    private final int m_UpgradeImageAddr;

    private final int m_UpgradeSizeAddr;

    private final int m_UpgradeResultAddr;

    /**
     * May be null when the base params had no finalization parameters, and the getter returns it
     * unchanged.
     */
    private final IPartitionUpgradeFinalizationParameters m_FinalizationParameters;

    /**
     * Empty when no erase address was given; otherwise it pairs the address with the expected
     * flash erase time in milliseconds.
     */
    private final Optional<PartitionEraseParameters> m_EraseParameters;

    public PartitionUpgradeParams(final IBasePartitionUpgradeParams baseParams, final int expectedFlashEraseTimeInMSecs)
    {
        // Example: an erase address of 40 with an expected time of 5000 gives an erase entry of
        // PartitionEraseParameters(40, 5000). An absent address leaves the entry empty and the
        // time unused.
        this(
             baseParams.getUpgradeImageAddr(),
             baseParams.getUpgradeSizeAddr(),
             baseParams
                             .getPartitionEraseAddr()
                             .map(addr -> new PartitionEraseParameters(addr, expectedFlashEraseTimeInMSecs)),
             baseParams.getUpgradeResultAddr(),
             baseParams
                             .getFinalizationParameters()
                             .orElse(null));
    }

    public PartitionUpgradeParams(final int upgradeImageAddr, final int upgradeSizeAddr,
                    final Optional<PartitionEraseParameters> eraseParameters, final int upgradeResultAddr,
                    final IPartitionUpgradeFinalizationParameters finalizationParameters)
    {
        m_UpgradeImageAddr = upgradeImageAddr;
        m_UpgradeSizeAddr = upgradeSizeAddr;
        m_EraseParameters = eraseParameters;
        m_UpgradeResultAddr = upgradeResultAddr;
        m_FinalizationParameters = finalizationParameters;
    }

    public int getUpgradeImageAddr()
    {
        return m_UpgradeImageAddr;
    }

    public int getUpgradeSizeAddr()
    {
        return m_UpgradeSizeAddr;
    }

    public int getUpgradeResultAddr()
    {
        return m_UpgradeResultAddr;
    }

    public IPartitionUpgradeFinalizationParameters getFinalizationParameters()
    {
        return m_FinalizationParameters;
    }

    public Optional<PartitionEraseParameters> getEraseParameters()
    {
        return m_EraseParameters;
    }

    @Override
    public String toString()
    {
        return String.format("UpgradeParams{m_UpgradeImageAddr=%d, m_UpgradeSizeAddr=%d, m_FinalAction=%s}", m_UpgradeImageAddr, m_UpgradeSizeAddr,
                        m_FinalizationParameters);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three fields that compareInstances compares, so equal instances share a
        // hash code. The result address and the erase parameters are not part of either.
        return Objects.hash(m_UpgradeImageAddr, m_UpgradeSizeAddr, m_FinalizationParameters);
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        // A null argument yields false, and the getClass comparison lets only objects of exactly
        // the same runtime class reach compareInstances.
        return Optional
                        .ofNullable(obj)
                        .filter(Objects::nonNull)
                        .filter(other -> (getClass() == other.getClass()))
                        .map(other -> compareInstances((PartitionUpgradeParams) other))
                        .orElse(false);
    }

    private boolean compareInstances(final PartitionUpgradeParams other)
    {
        boolean result = (getUpgradeImageAddr() == other.getUpgradeImageAddr());
        result &= (getUpgradeSizeAddr() == other.getUpgradeSizeAddr());
        // Finalization parameters may be null on either side, and Objects.equals treats two nulls
        // as equal.
        return result && Objects.equals(getFinalizationParameters(), other.getFinalizationParameters());
    }
}
