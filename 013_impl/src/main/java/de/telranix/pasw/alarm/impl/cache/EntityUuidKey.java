/*
 * Cache key that compares entities only by UUID, so different entity objects with the same UUID
 * hit one cache entry. getEntity returns the object this key was made with, and on a miss the
 * loader uses that object to build the model.
 */
package de.telranix.pasw.alarm.impl.cache;

import de.telranix.pasw.alarm.entities.IAlarmSystemEntity;

import java.util.Objects;

public class EntityUuidKey<K extends IAlarmSystemEntity> {
    
    private K m_Entity;

    public EntityUuidKey(K m_Entity) {
        this.m_Entity = m_Entity;
    }

    public K getEntity() {
        return m_Entity;
    }
    
    @Override
    public int hashCode() {
        // Needs a non-null UUID; equals, by contrast, tolerates null UUIDs through Objects.equals.
        return m_Entity.getUUID().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final EntityUuidKey other = (EntityUuidKey) obj;
        if (!Objects.equals(this.m_Entity.getUUID(), other.m_Entity.getUUID())) {
            return false;
        }
        return true;
    }

}
