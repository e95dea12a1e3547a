/*
 * Combines project name, provider type, device id, category type and locale into a key for cached
 * values. The fields are final and set only in the constructor. equals and hashCode both use all
 * five fields, so equal keys always hash alike, and any reference field may be null.
 */
package de.telranix.pasw.energy.wars.rest.values;

import java.util.Locale;
import java.util.Objects;

/**
 * Key for cached values, made of project name, provider type, device id,
 * category type and locale.
 */
public class ValueCacheKey {

    /**
     * Package-private, so classes in this package can read the fields without the getters.
     */
    final String m_ProjectName;
    final ProviderType m_Type;
    final int m_DeviceId;
    final CategoryType m_CategoryType;
    final Locale m_Locale;

    public ValueCacheKey(String projectName, ProviderType type, int deviceId, CategoryType categoryType, Locale l) {
        m_ProjectName = projectName;
        m_Type = type;
        m_DeviceId = deviceId;
        m_CategoryType = categoryType;
        m_Locale = l;
    }

    public String getProjectName() {
        return m_ProjectName;
    }

    public ProviderType getType() {
        return m_Type;
    }

    public int getDeviceId() {
        return m_DeviceId;
    }

    public CategoryType getCategoryType() {
        return m_CategoryType;
    }

    /**
     * Returns the locale the key was built with.
     */
    public Locale getL() {
        return m_Locale;
    }

    /**
     * Starts at 5, then for each field in order multiplies by 59 and adds that field's hash; a
     * null field adds 0.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 59 * hash + Objects.hashCode(this.m_ProjectName);
        hash = 59 * hash + Objects.hashCode(this.m_Type);
        hash = 59 * hash + this.m_DeviceId;
        hash = 59 * hash + Objects.hashCode(this.m_CategoryType);
        hash = 59 * hash + Objects.hashCode(this.m_Locale);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing getClass means an instance of a subclass never equals a plain ValueCacheKey.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ValueCacheKey other = (ValueCacheKey) obj;
        // The int is compared first; the enum fields are compared by identity, which is enough for
        // enum constants.
        if (this.m_DeviceId != other.m_DeviceId) {
            return false;
        }
        if (!Objects.equals(this.m_ProjectName, other.m_ProjectName)) {
            return false;
        }
        if (this.m_Type != other.m_Type) {
            return false;
        }
        if (this.m_CategoryType != other.m_CategoryType) {
            return false;
        }
        if (!Objects.equals(this.m_Locale, other.m_Locale)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ValueCacheKey{"
                + "m_ProjectName=" + m_ProjectName
                + ", m_Type=" + m_Type
                + ", m_DeviceId=" + m_DeviceId
                + ", m_CategoryType=" + m_CategoryType
                + ", m_Locale=" + m_Locale
                + '}';
    }

}
