package de.telranix.pasw.device.umg103plus.modbus.services.upgrade.device;

import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.Target;

import java.util.Objects;
import java.util.Optional;

/**
 * mapping for partition type to target and addresses. The target specifies the
 * file type/section during upgrade operation.
 */
public class UpgradeParams {

    /**
     * Immutable parameter set for upgrading one partition, holding the image address, the size
     * field address, the target and the expected erase time.
     */
    private final int m_UpgradeImageAddr;
    private final int m_UpgradeSizeAddr;
    private final Target m_FinalTarget;
    /**
     * The expected erase time is left out of equals, hashCode and toString, so two instances that
     * differ only in it are equal.
     */
    private final int m_ExpectedFlashEraseTimeInMSecs;

    /**
     * Constructor.
     *
     * @param upgradeImageAddr start address for the upgrade image.
     * @param upgradeSizeAddr address of the field to write the upgrade size.
     * @param finalTarget target of the upgrade
     * @param expectedFlashEraseTimeInMSecs amount of time the flash erase is
     * expected to take
     */
    public UpgradeParams(int upgradeImageAddr, int upgradeSizeAddr, Target finalTarget, int expectedFlashEraseTimeInMSecs) {
        m_UpgradeImageAddr = upgradeImageAddr;
        m_UpgradeSizeAddr = upgradeSizeAddr;
        m_FinalTarget = finalTarget;
        m_ExpectedFlashEraseTimeInMSecs = expectedFlashEraseTimeInMSecs;
    }

    /**
     * Returns the address which the upgrade image is started.
     *
     * @return the addr
     */
    public int getUpgradeImageAddr() {
        return m_UpgradeImageAddr;
    }

    /**
     * Returns the address where the size field is.
     *
     * @return the upgrade size address
     */
    public int getUpgradeSizeAddr() {
        return m_UpgradeSizeAddr;
    }

    /**
     * Returns the target that specifies this upgrade command.
     *
     * @return the finalization Target
     */
    public Target getFinalizationTarget() {
        return m_FinalTarget;
    }

    /**
     * Returns the time that a flash operation is expected to take.
     *
     * @return the expectedFlashEraseTime
     */
    public int getExpectedFlashEraseTimeInMSecs() {
        return m_ExpectedFlashEraseTimeInMSecs;
    }

    @Override
    public String toString() {
        return String.format("UpgradeParams{m_UpgradeImageAddr=%d, m_UpgradeSizeAddr=%d, m_FinalTarget=%s}", m_UpgradeImageAddr, m_UpgradeSizeAddr, m_FinalTarget);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_UpgradeImageAddr, m_UpgradeSizeAddr, m_FinalTarget);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only an instance of exactly the same class can be equal, so a subclass instance never
        // equals an UpgradeParams. Null gives false.
        return Optional.ofNullable(obj)
                .filter(Objects::nonNull)
                .filter(other -> getClass() == other.getClass())
                .map(other -> compareInstances((UpgradeParams) other))
                .orElse(false);
    }

    /**
     * Equality needs the same image address, the same size address and an equal target.
     */
    private boolean compareInstances(UpgradeParams other) {
        boolean result = getUpgradeImageAddr() == other.getUpgradeImageAddr();
        result &= getUpgradeSizeAddr() == other.getUpgradeSizeAddr();
        result &= Objects.equals(getFinalizationTarget(), other.getFinalizationTarget());
        return result;
    }
}
