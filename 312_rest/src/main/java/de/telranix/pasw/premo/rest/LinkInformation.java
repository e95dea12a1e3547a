/*
 * Carries the license id, project license key and sync type that a client sends as the JSON body
 * of the link-project request; it is a plain mutable bean with no validation.
 */
package de.telranix.pasw.premo.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * PROPERTY access makes JAXB bind through the getter and setter pairs, so the bound names are
 * licenseId, projectLicenseKey and syncType, not the m_-prefixed field names.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
class LinkInformation {
    private String m_LicenseId;
    private String m_ProjectLicenseKey;
    private String m_SyncType;

    public String getLicenseId() {
        return m_LicenseId;
    }

    public void setLicenseId(String licenseId) {
        m_LicenseId = licenseId;
    }

    public String getProjectLicenseKey() {
        return m_ProjectLicenseKey;
    }

    public void setProjectLicenseKey(String projectLicenseKey) {
        m_ProjectLicenseKey = projectLicenseKey;
    }

    public String getSyncType() {
        return m_SyncType;
    }

    public void setSyncType(String syncType) {
        m_SyncType = syncType;
    }
}
