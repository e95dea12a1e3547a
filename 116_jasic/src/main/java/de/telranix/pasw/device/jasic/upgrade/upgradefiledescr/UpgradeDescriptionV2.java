package de.telranix.pasw.device.jasic.upgrade.upgradefiledescr;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Optional;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Information about upgrade files that name the device type and the upgrade binary.
 */
@XmlRootElement(name = "upgradeProcess")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class UpgradeDescriptionV2 extends AbstractUpgradeDescription {

    /**
     * Both stay null until set. A null device type makes isCorrectDeviceType accept any device.
     */
    private String m_DeviceType = null;
    private String m_UpgradeBinary = null;

    @Override
    public IUpgradeProcessDescription copy() {
        // The strings are shared, while the pre-upgrade list is copied so the copy's list can
        // change independently. A null list stays null.
        UpgradeDescriptionV2 result = new UpgradeDescriptionV2();
        result.setDeviceType(getDeviceType());
        result.setUpgradeImage(getUpgradeImage());
        result.setPreUpgrades(Optional.ofNullable(getPreUpgrades()).map(t -> new ArrayList<>(t)).orElse(null));
        return result;
    }

    /**
     * Gets the name of the device for which this processing description is valid for.
     *
     * @return The device name
     */
    @Override
    public String getDeviceType() {
        return m_DeviceType;
    }

    /**
     * Sets the name of the device for which this processing description is valid for.
     *
     * @param deviceType the new device type
     */
    public void setDeviceType(String deviceType) {
        m_DeviceType = deviceType;
    }

    /**
     * Gets the name of the binary file that contains the upgrade image.
     *
     * @return The file name
     */
    @Override
    public String getUpgradeImage() {
        return m_UpgradeBinary;
    }

    /**
     * Sets the name of the binary file that contains the upgrade image.
     *
     * @param upgradeBinary the new name of the binary file
     */
    public void setUpgradeImage(String upgradeBinary) {
        m_UpgradeBinary = upgradeBinary;
    }

    @Override
    public int hashCode() {
        // The same three fields as equals, so equal descriptions hash alike.
        return Objects.hash(getPreUpgrades(), getDeviceType(), getUpgradeImage());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class is compared, so a V2 never equals a V1 even when the pre-upgrade lists
        // match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final UpgradeDescriptionV2 other = (UpgradeDescriptionV2)obj;
        // All three fields must match. The &= does not short-circuit, but the result is the same
        // as chaining with &&.
        boolean result = Objects.equals(getPreUpgrades(), other.getPreUpgrades());
        result &= Objects.equals(getDeviceType(), other.getDeviceType());
        result &= Objects.equals(getUpgradeImage(), other.getUpgradeImage());
        return result;
    }

    @Override
    public String toString() {
        return String.format("%s{m_DeviceType=%s, m_UpgradeBinary=%s, m_PreUpgrades=%s}", super.toString(), getDeviceType(), getUpgradeImage(), getPreUpgrades());
    }

    @Override
    public boolean isCorrectDeviceType(String expDeviceType) {
        String parsedDeviceType = getDeviceType();
        // A missing device type accepts any expected type. Otherwise the comparison ignores case,
        // so "abc" matches "ABC". A null expDeviceType against a set type gives false.
        return parsedDeviceType == null ? true : parsedDeviceType.equalsIgnoreCase(expDeviceType);
    }
}
