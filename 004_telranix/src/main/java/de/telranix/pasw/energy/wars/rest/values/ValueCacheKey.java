/*
 * Builds a cache key out of a project name, provider type, device id, category type and locale.
 * Two keys built from equal inputs are equal and hash alike, because equals and hashCode both
 * cover all five fields. The fields are final but package-visible, and the class has no setters.
 */
package de.telranix.pasw.energy.wars.rest.values;

import java.util.Locale;
import java.util.Objects;

/**
 * Used as key for a cache that uses the path params as key.
 */
public class ValueCacheKey {
    final String m_ProjectName;
    final ProviderType m_Type;
    final int m_DeviceId;
    final CategoryType m_CategoryType;
    final Locale m_Locale;

    public ValueCacheKey(String projectName, ProviderType type, int deviceId, CategoryType categoryType, Locale l) {
        this.m_ProjectName = projectName;
        this.m_Type = type;
        this.m_DeviceId = deviceId;
        this.m_CategoryType = categoryType;
        this.m_Locale = l;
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
     * Returns the locale the key was built with, which may be null.
     */
    public Locale getL() {
        return m_Locale;
    }

    @Override
    public int hashCode() {
        // Folds each field in a fixed order, starting at 5 and multiplying by 59, with a null
        // field adding 0. For example, a null project name turns 5 into 295. The int overflow that
        // follows from further steps is harmless for hashing.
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
        // An exact class match means a subclass instance is never equal to a ValueCacheKey, even
        // with the same field values.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ValueCacheKey other = (ValueCacheKey) obj;
        if (this.m_DeviceId != other.m_DeviceId) {
            return false;
        }
        if (!Objects.equals(this.m_ProjectName, other.m_ProjectName)) {
            return false;
        }
        // Type and category type are compared by reference, so equal keys need identical instances
        // of these values.
        if (this.m_Type != other.m_Type) {
            return false;
        }
        if (this.m_CategoryType != other.m_CategoryType) {
            return false;
        }
        // Objects.equals lets two null locales match, consistent with hashCode treating null as 0.
        if (!Objects.equals(this.m_Locale, other.m_Locale)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ValueCacheKey{" + "m_ProjectName=" + m_ProjectName + ", m_Type=" + m_Type + ", m_DeviceId=" + m_DeviceId + ", m_CategoryType=" + m_CategoryType + ", m_Locale=" + m_Locale + '}';
    }
    
   

}
