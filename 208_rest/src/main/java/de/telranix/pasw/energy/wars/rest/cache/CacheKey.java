package de.telranix.pasw.energy.wars.rest.cache;

import java.util.Objects;

/**
 * Key of the name caches of the energy entities (dashboards, sankeys, KPIs, assets): the project
 * (by its directory name) and the entity's uuid.
 */
public final class CacheKey {

    private final String m_ProjectName;
    private final String m_Uuid;

    public CacheKey(String projectName, String uuid) {
        m_ProjectName = projectName;
        m_Uuid = uuid;
    }

    public String getProjectName() {
        return m_ProjectName;
    }

    public String getUuid() {
        return m_Uuid;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        final CacheKey other = (CacheKey) obj;
        return Objects.equals(m_ProjectName, other.m_ProjectName) && Objects.equals(m_Uuid, other.m_Uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_ProjectName, m_Uuid);
    }

    @Override
    public String toString() {
        return "CacheKey{" + "m_ProjectName=" + m_ProjectName + ", m_Uuid=" + m_Uuid + '}';
    }
}
