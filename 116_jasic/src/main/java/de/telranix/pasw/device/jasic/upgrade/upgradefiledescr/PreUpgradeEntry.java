/*
 * Holds one pre-upgrade step, a file and the firmware threshold below which it applies. JAXB binds
 * it through its getters and setters under the element name PreUpgradeEntry. The of() factory
 * fills a fresh instance through the same setters. Equality and hashing both use the threshold and
 * the file, so two entries with the same pair are equal and hash alike.
 */
package de.telranix.pasw.device.jasic.upgrade.upgradefiledescr;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "PreUpgradeEntry")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class PreUpgradeEntry {

    /**
     * Upgrade lists keep this entry only while the device's firmware is below this value. As an
     * int it is 0 until something sets it.
     */
    private int    m_FirmwareLowerThan;
    private String m_PreUpgradeFile;

    public PreUpgradeEntry() {
    }


    public static PreUpgradeEntry of(int firmwareLowerThan, String preUpgradeFile) {

        PreUpgradeEntry result = new PreUpgradeEntry();
        result.setFirmwareLowerThan(firmwareLowerThan);
        result.setPreUpgradeFile(preUpgradeFile);
        return result;
    }


    public int getFirmwareLowerThan() {

        return m_FirmwareLowerThan;
    }


    public void setFirmwareLowerThan(int firmwareLowerThan) {

        this.m_FirmwareLowerThan = firmwareLowerThan;
    }


    public String getPreUpgradeFile() {

        return m_PreUpgradeFile;
    }


    public void setPreUpgradeFile(String preUpgradeFile) {

        this.m_PreUpgradeFile = preUpgradeFile;
    }


    @Override
    public int hashCode() {

        return Objects.hash(m_FirmwareLowerThan, m_PreUpgradeFile);
    }


    @Override
    public boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PreUpgradeEntry other = (PreUpgradeEntry) obj;
        if (getFirmwareLowerThan() != other.getFirmwareLowerThan()) {
            return false;
        }
        return Objects.equals(getPreUpgradeFile(), other.getPreUpgradeFile());
    }


    @Override
    public String toString() {

        // The text starts with Object's default class-and-hash string, because super.toString() is
        // formatted first.
        return String.format("%sPreUpgradeEntry{m_FirmwareLowerThan=%d, m_PreUpgradeFile=%s}", super.toString(),
                m_FirmwareLowerThan, m_PreUpgradeFile);
    }

}
