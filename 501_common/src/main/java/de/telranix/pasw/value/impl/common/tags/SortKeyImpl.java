/*
 * Models an integer sort key that carries no tags and can be compared, hashed and persisted
 * through the entity saver and loader API. Keys come from the static of method, from the factory
 * registered as a service provider, or from the unmarshaller. The unmarshaller rebuilds a key from
 * a loader's "key" integer and keeps that loader, which save imports before writing. Equality,
 * hashing and the comparable string all use only the integer.
 */
package de.telranix.pasw.value.impl.common.tags;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.value.core.api.tag.ISortKey;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.factory.ISortKeyFactory;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;
import de.telranix.pasw.value.core.persistence.spi.ITagUnmarschaller;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Optional;

public class SortKeyImpl implements ISortKey, IPersistenceEntity {

    /**
     * The single value behind equality, hashing, persistence and getComparableString.
     */
    private final int m_SortKey;
    /**
     * Empty for keys built in code; only the unmarshaller sets it, to the loader the key was read
     * from.
     */
    private Optional<IEntityLoader> m_Source = Optional.empty();

    public SortKeyImpl(int sortyKey) {
        m_SortKey = sortyKey;
    }

    public static ISortKey of(int sortKey) {
        return new SortKeyImpl(sortKey);
    }

    @Override
    public int getSortKey() {
        return m_SortKey;
    }

    /**
     * Diese Implementierung berücksichtigt keine Tags!
     * <p>
     * <b>Inkomplett - muss bei erweiterungen geändert werden!</b>
     * </p>
     */
    public boolean equalsWithoutTags(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ISortKey other)) {
            return false;
        }
        // Any ISortKey implementation matches on its integer alone, so SortKeyImpl(3) equals
        // another ISortKey whose getSortKey returns 3.
        if (!Objects.equals(m_SortKey, other.getSortKey())) {
            return false;
        }

        return true;
    }

    /**
     * Diese Implementierung berücksichtigt keine Tags!
     * <p>
     * <b>Inkomplett - muss bei erweiterungen geändert werden!</b>
     * </p>
     */
    @Override
    public boolean equals(Object obj) {
        return equalsWithoutTags(obj);
    }

    /**
     * Diese Implementierung berücksichtigt keine Tags!
     * <p>
     * <b>Inkomplett - muss bei erweiterungen geändert werden!</b>
     * </p>
     */
    @Override
    public int hashCode() {
        // Hashes the same integer that equals compares, so equal keys get equal hash codes.
        return Objects.hashCode(m_SortKey);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> Optional<T> getPersistenceObject(Class<T> t) {
        // Returns this instance when t.isAssignableFrom(IPersistenceEntity.class) holds, e.g. for
        // IPersistenceEntity or Object, and empty for other classes.
        return Optional.ofNullable(t.isAssignableFrom(IPersistenceEntity.class) ? (T) this : null);
    }

    @Override
    public void save(IEntitySaver vs) {
        // Imports the source loader first, then writes namespace "SortKey" and the key, e.g. key 7
        // becomes key=7.
        m_Source.ifPresent(vs::importLoader);
        vs.add("ns", "SortKey")
                .add("key", m_SortKey)
                ;
    }

    @Override
    public String toString() {
        return "SortKeyImpl{" + m_SortKey + '}';
    }

    @Override
    public Collection<ITag> getTags() {
        return Collections.emptyList();
    }

    public <T extends ITag> Optional<T> lookup(Class<T> t) {
        return Optional.empty();
    }

    public <T extends ITag> Collection<T> lookupAll(Class<T> t) {
        return Collections.emptyList();
    }

    public String getComparableString() {
        // Key 42 gives "ISortKey42", and a negative key keeps its sign, as in "ISortKey-5".
        return "ISortKey" + m_SortKey;
    }
/**
 * Registers the factory with the NetBeans lookup, so callers can obtain an ISortKeyFactory without
 * naming this class.
 */
@ServiceProvider(service = de.telranix.pasw.value.core.api.tag.factory.ISortKeyFactory.class)

    public static class SortKeyFactory implements ISortKeyFactory{

        public ISortKey of(int sortKey) {
            return new SortKeyImpl(sortKey);
        }
    }

    public static class CatFactoryITagUnmarschaller implements ITagUnmarschaller {

        @Override
        public ITag unmarschal(IEntityLoader content) throws UnmarshalException {
            // A missing "key" entry throws UnmarshalException, so no key is built without an
            // integer.
            SortKeyImpl ret = new SortKeyImpl(content.getInt("key").orElseThrow(UnmarshalException::new));
            // The nested class may set the private field, and the stored loader is handed on by a
            // later save.
            ret.m_Source = Optional.of(content);
            return ret;
        }
    }
}
