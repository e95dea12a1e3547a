/*
 * Name tag for global values. It stores the name lowercased with the English locale, so equality,
 * hashing and persistence all see the lowercase form. It is a leaf tag with no nested tags. save
 * first re-imports the loader it was read from, then writes the namespace and name, and the nested
 * unmarshaller rebuilds it from a "name" entry.
 */
package de.telranix.pasw.device.impl.base.global;

import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;
import de.telranix.pasw.value.core.persistence.spi.ITagUnmarschaller;

import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

/**
 * The tag reflecting the global values name.
 */
public class GlobalValueTag implements IDeviceValueTag, IPersistenceEntity {

    /**
     * Present only for tags built by the unmarshaller, which hands in its loader; save imports
     * that loader back into the saver.
     */
    private Optional<IEntityLoader> m_Source = Optional.empty();
    private final String m_DevName;

    /**
     * Leaves the name null, so getName returns null and equals matches only tags whose name is
     * also null.
     */
    public GlobalValueTag() {
        m_DevName = null;
    }

    public GlobalValueTag(String devName, Optional<IEntityLoader> loader) {
        // For example, "Power[3]" is stored as "power[3]". A null name throws NullPointerException
        // here.
        m_DevName = devName.toLowerCase(Locale.ENGLISH);
        m_Source = loader;
    }

    @Override
    public String getName() {
        return m_DevName;
    }

    @Override
    public Collection<ITag> getTags() {
        return Collections.emptyList();
    }

    @Override
    public <T extends ITag> Optional<T> lookup(Class<T> t) {
        return Optional.empty();
    }

    @Override
    public <T extends ITag> Collection<T> lookupAll(Class<T> t) {
        return Collections.emptyList();
    }

    @Override
    public boolean equalsWithoutTags(Object other) {
        return equals(other);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_DevName);
    }

    /**
     * Matches any IDeviceValueTag implementation with an equal name. The other's name is not
     * lowercased here, so an implementation that keeps case differs on case.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof IDeviceValueTag)) {
            return false;
        }
        IDeviceValueTag other = (IDeviceValueTag) obj;
        return Objects.equals(getName(), other.getName());
    }

    @Override
    public <T> Optional<T> getPersistenceObject(Class<T> t) {
        return Optional.ofNullable(t.isAssignableFrom(IPersistenceEntity.class) ? (T) this : null);
    }

    @Override
    public void save(IEntitySaver es) {
        // Imports the source entries before adding "ns" and "name".
        m_Source.ifPresent(es::importLoader);
        es.add("ns", "global")
                .add("name", m_DevName);
    }

    @Override
    public String toString() {
        return "GblName(" + m_DevName + ")";
    }

    @Override
    public String getComparableString() {
        return "GlobalValueTag" + m_DevName;
    }

    public static class GlobalValueFactory implements ITagUnmarschaller {

        @Override
        public ITag unmarschal(IEntityLoader content) throws UnmarshalException {
            // A missing "name" entry throws UnmarshalException; the content is kept as the tag's
            // source for later saves.
            return new GlobalValueTag(content.getString("name").orElseThrow(UnmarshalException::new), Optional.of(content));
        };
    }
}
