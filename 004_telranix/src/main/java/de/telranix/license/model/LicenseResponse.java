/*
 * A serializable, XML-root-annotated bean that carries the details of a license request that has
 * been checked. The details are the licensee, end date, activated version, edition, device count,
 * id and tags. The setters store values as given, except the tags, which are copied on the way in
 * and on the way out. equals and hashCode compare the same eight fields, so equal responses always
 * hash alike.
 */
package de.telranix.license.model;

import java.io.Serializable;
import java.util.Arrays;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Response object to hold all information regarding a requested and verified license.
 * 
 */
@XmlRootElement
public class LicenseResponse implements Serializable {

    private LicenseRequest m_LicenseRequest;
    private String m_Licensee;
    private long m_EndDate;
    private String m_ActivatedVersion;
    private String m_Edition;
    private long m_DeviceCount;
    private String m_LicenseId;
    /**
     * Starts as an empty array, and setTags only ever assigns a fresh copy, so this field is never
     * null; equals and hashCode rely on that.
     */
    private String[] m_Tags = new String[0];

    public String getEdition() {
        return m_Edition;
    }

    public void setEdition(String edition) {
        this.m_Edition = edition;
    }

    public long getEndDate() {
        return m_EndDate;
    }

    public void setEndDate(long endDate) {
        this.m_EndDate = endDate;
    }

    public LicenseRequest getLicenseRequest() {
        return m_LicenseRequest;
    }

    public void setLicenseRequest(LicenseRequest licenseRequest) {
        this.m_LicenseRequest = licenseRequest;
    }

    public String getLicensee() {
        return m_Licensee;
    }

    public void setLicensee(String name) {
        this.m_Licensee = name;
    }

    public String getActivatedVersion() {
        return m_ActivatedVersion;
    }

    public void setActivatedVersion(String version) {
        this.m_ActivatedVersion = version;
    }

    public long getDeviceCount() {
        return m_DeviceCount;
    }

    public void setDeviceCount(long deviceCount) {
        this.m_DeviceCount = deviceCount;
    }

    public String getLicenseId() {
        return m_LicenseId;
    }

    /**
     * Sets the unique id for the license.
     *
     * @param licenseId
     */
    public void setLicenseId(String licenseId) {
        this.m_LicenseId = licenseId;
    }

    public String[] getTags() {
        // Returns a copy, so changes a caller makes to the returned array never reach this
        // response or its equality.
        return Arrays.copyOf(m_Tags, m_Tags.length);
    }

    public void setTags(String[] tags) {
        // A null argument throws NullPointerException at tags.length before assignment, leaving
        // the previous tags in place.
        m_Tags = Arrays.copyOf(tags, tags.length);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final LicenseResponse other = (LicenseResponse)obj;
        // Passes when both references are the same object, including both null. Otherwise a null
        // here means unequal, and a non-null one decides through LicenseRequest.equals.
        if (this.m_LicenseRequest != other.m_LicenseRequest
                && (this.m_LicenseRequest == null
                || !this.m_LicenseRequest.equals(other.m_LicenseRequest))) {
            return false;
        }
        // Null-safe string check: two nulls count as equal, while null against a value does not.
        if ((this.m_Licensee == null) ? (other.m_Licensee != null) : !this.m_Licensee.equals(other.m_Licensee)) {
            return false;
        }
        if (this.m_EndDate != other.m_EndDate) {
            return false;
        }
        if ((this.m_ActivatedVersion == null) ? (other.m_ActivatedVersion != null) : !this.m_ActivatedVersion.equals(other.m_ActivatedVersion)) {
            return false;
        }
        if ((this.m_Edition == null) ? (other.m_Edition != null) : !this.m_Edition.equals(other.m_Edition)) {
            return false;
        }
        if (this.m_DeviceCount != other.m_DeviceCount) {
            return false;
        }
        if ((this.m_LicenseId == null) ? (other.m_LicenseId != null) : !this.m_LicenseId.equals(other.m_LicenseId)) {
            return false;
        }
        // Compares element by element in order, so {"a","b"} and {"b","a"} are unequal.
        if (!Arrays.deepEquals(this.m_Tags, other.m_Tags)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 43 * hash + (this.m_LicenseRequest != null ? this.m_LicenseRequest.hashCode() : 0);
        hash = 43 * hash + (this.m_Licensee != null ? this.m_Licensee.hashCode() : 0);
        // Folds the 64-bit value into an int by XORing its high and low halves; for 1L<<32 the
        // result is 0x100000001, and the int cast keeps 1.
        hash = 43 * hash + (int)(this.m_EndDate ^ (this.m_EndDate >>> 32));
        hash = 43 * hash + (this.m_ActivatedVersion != null ? this.m_ActivatedVersion.hashCode() : 0);
        hash = 43 * hash + (this.m_Edition != null ? this.m_Edition.hashCode() : 0);
        hash = 43 * hash + (int)(this.m_DeviceCount ^ (this.m_DeviceCount >>> 32));
        hash = 43 * hash + (this.m_LicenseId != null ? this.m_LicenseId.hashCode() : 0);
        // Matches deepEquals; an empty tag array contributes 1.
        hash = 43 * hash + Arrays.deepHashCode(this.m_Tags);
        return hash;
    }
}
