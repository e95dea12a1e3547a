/*
 * Holds two int addresses and a finalization Target for one extension-module upgrade, fixed at
 * construction, with value equality so instances with the same three fields compare equal and hash
 * alike.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.extensionmodule;

import java.util.Objects;

/**
 * Parameters for upgrade Extensionmodule.
 *
 */
public class UpgradeParams
{
    private final int m_UpgradeImageAddr;
    private final int m_UpgradeSizeAddr;
    private final Target m_FinalTarget;
    
    public UpgradeParams (final int upgradeImageAddr,
                           final int upgradeSizeAddr,
                           final Target finalTarget)
    {
        m_UpgradeImageAddr = upgradeImageAddr;
        m_UpgradeSizeAddr = upgradeSizeAddr;
        m_FinalTarget = finalTarget;
    }

    public int getUpgradeImageAddr()
    {
        return m_UpgradeImageAddr;
    }

    public int getUpgradeSizeAddr()
    {
        return m_UpgradeSizeAddr;
    }

    public Target getFinalizationTarget()
    {
        return m_FinalTarget;
    }
    
    @Override
    public String toString()
    {
        return String.format("UpgradeParams{m_UpgradeImageAddr=%d, m_UpgradeSizeAddr=%d, m_FinalTarget=%s}",
                m_UpgradeImageAddr, m_UpgradeSizeAddr, m_FinalTarget);
    }

    @Override
    public int hashCode()
    {
        // Hashes exactly the fields that equals compares, so equal instances always produce equal
        // hash codes.
        return Objects.hash(m_UpgradeImageAddr, m_UpgradeSizeAddr, m_FinalTarget);
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Comparing exact classes rather than using instanceof means an instance never equals a
        // subclass instance, which keeps equals symmetric.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final UpgradeParams other = (UpgradeParams) obj;
        // The three comparisons are joined with non-short-circuit operators, so each one runs and
        // the result is true only when image address, size address and target all match.
        boolean result = getUpgradeImageAddr() == other.getUpgradeImageAddr();
        result &= getUpgradeSizeAddr() == other.getUpgradeSizeAddr();
        // Objects.equals lets a null target match another null target without throwing.
        return result & Objects.equals (this.getFinalizationTarget(), other.getFinalizationTarget());
    }
}
