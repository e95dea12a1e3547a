package de.telranix.pasw.device.jasic.upgrade.upgradefiledescr;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Optional;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Legacy support for upgrade files that only contain a list of pre-upgrade entries.
 */
@XmlRootElement(name="preupgradeentrylist")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class UpgradeDescriptionV1 extends AbstractUpgradeDescription {

    /**
     * The pre-upgrade list is copied into a new list, so adding to or removing from the copy
     * leaves this object unchanged. The entries themselves are shared. A null list stays null
     * rather than becoming empty.
     */
    @Override
    public IUpgradeProcessDescription copy() {
        UpgradeDescriptionV1 result = new UpgradeDescriptionV1();
        result.setPreUpgrades(Optional.ofNullable(getPreUpgrades()).map(t -> new ArrayList<>(t)).orElse(null));
        return result;
    }

    /**
     * Gets the name of the device for which this processing description is valid for.
     *
     * @return Always null, as legacy descriptions carry no device type
     */
    @Override
    public String getDeviceType() {
        return null;
    }

    /**
     * Gets the name of the binary file that contains the upgrade image.
     *
     * @return Always null, as legacy descriptions carry no upgrade binary
     */
    @Override
    public String getUpgradeImage() {
        return null;
    }

    @Override
    public int hashCode() {
        // Only the pre-upgrade list is hashed, matching equals.
        return Objects.hashCode(getPreUpgrades());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class is compared, so a V1 never equals a V2 or a subclass, even with the same
        // entries.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final UpgradeDescriptionV1 other = (UpgradeDescriptionV1)obj;
        return Objects.equals(getPreUpgrades(), other.getPreUpgrades());
    }

    @Override
    public String toString() {
        return String.format("%s{m_PreUpgrades=%s}", super.toString(), getPreUpgrades());
    }

    @Override
    public boolean isCorrectDeviceType(String expDeviceType) {
        // Always true, because a legacy description carries no device type and is accepted for any
        // device.
        return true;
    }
}
