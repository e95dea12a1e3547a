package de.telranix.license.model;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request object holding the information of an installation that asks for a license: who created
 * it and when, a custom text, the installation type and the serial parts of the machine.
 */
@XmlRootElement
public class LicenseRequest implements Serializable {

    private Date m_DateCreated;
    private String m_CreatedBy;
    private String m_CustomText;
    private String m_InstallationType;
    private Map<String, String> m_LicenseParts = new HashMap<>();

    public Date getDateCreated() {
        return m_DateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.m_DateCreated = dateCreated;
    }

    public String getCreatedBy() {
        return m_CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        this.m_CreatedBy = createdBy;
    }

    public String getCustomText() {
        return m_CustomText;
    }

    public void setCustomText(String customText) {
        this.m_CustomText = customText;
    }

    /**
     * @return "DESKTOP" or "SERVER"
     */
    public String getInstallationType() {
        return m_InstallationType;
    }

    public void setInstallationType(String installationType) {
        this.m_InstallationType = installationType;
    }

    /**
     * @return the serial parts of the requesting machine, keyed by the unique key of their
     * calculator
     */
    public Map<String, String> getLicenseParts() {
        return m_LicenseParts;
    }

    public void setLicenseParts(Map<String, String> licenseParts) {
        this.m_LicenseParts = licenseParts;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final LicenseRequest other = (LicenseRequest) obj;
        return Objects.equals(this.m_DateCreated, other.m_DateCreated)
                && Objects.equals(this.m_CreatedBy, other.m_CreatedBy)
                && Objects.equals(this.m_CustomText, other.m_CustomText)
                && Objects.equals(this.m_InstallationType, other.m_InstallationType)
                && Objects.equals(this.m_LicenseParts, other.m_LicenseParts);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_DateCreated, m_CreatedBy, m_CustomText, m_InstallationType, m_LicenseParts);
    }
}
