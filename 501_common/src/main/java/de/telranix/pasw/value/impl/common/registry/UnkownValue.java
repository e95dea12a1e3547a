/*
 * A placeholder value named "Unknown" with no symbol, no tags and no persistence object. Equality
 * is by content, not identity. Any IValue named "Unknown" with an empty symbol and no tags equals
 * it, and it always hashes to 0.
 */
package de.telranix.pasw.value.impl.common.registry;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;

/**
 * Only one instance of this class should exists.
 */
public class UnkownValue implements IValue {

    /**
     * Shared instance for callers; the public default constructor still allows others.
     */
    public static final UnkownValue SINGLETON = new UnkownValue();

    public <T extends ITag> Collection<T> lookupAll(Class<T> t) {
        // Raw empty list, so it is unchecked but fits any element type.
        return Collections.EMPTY_LIST;
    }

    public <T extends ITag> Optional<T> lookup(Class<T> t) {
        return Optional.empty();
    }

    @Override
    public Collection<ITag> getTags() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public <T> Optional<T> getPersistenceObject(Class<T> t) {
        return Optional.empty();
    }

    @Override
    public Optional<String> getSymbol() {
        return Optional.empty();
    }

    @Override
    public String getName() {
        return "Unknown";
    }

    @Override
    public boolean equals(Object obj) {
        // Name and symbol must match first; only then is the cast safe.
        if (!equalsWithoutTags(obj)) {
            return false;
        }

        IValue other = (IValue) obj;
        // Tags are compared ignoring order but counting duplicates; this side is always empty, so
        // the other must have no tags.
        return CollectionUtils.isEqualCollection(getTags(), other.getTags());
    }

    @Override
    public int hashCode() {
        // java.util.Objects.hashCode(null) is 0, so every instance hashes alike.
        return Objects.hashCode(null);
    }

    public boolean equalsWithoutTags(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof IValue)) {
            return false;
        }

        IValue other = (IValue) obj;
        if (!getName().equals(other.getName())) {
            return false;
        }

        // Optional equality: both empty match, so any present symbol on the other value fails.
        return getSymbol().equals(other.getSymbol());
    }

    public String getComparableString() {
        return "UnknownValue";
    }
}
