/*
 * Provides one shared wildcard IValue whose identity is its fixed name "AnyValue". It has no
 * symbol and no tags, and every tag lookup comes back empty. Equality compares names with any
 * other IValue, and the hash code is derived from the same name string.
 */
package de.telranix.pasw.value.impl.token.factories.impl;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;

/**
 * IValue implementation that acts as a wildcard value.
 */
public class AnyValue implements IValue {

    /**
     * Created once at class load; the private constructor leaves getInstance as the only way to
     * obtain it.
     */
    private static final IValue INSTANCE = new AnyValue();
    private static final String NAME = "AnyValue";

    private AnyValue()
    {
    }

    public static IValue getInstance()
    {
        return INSTANCE;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

    @Override
    public Optional<String> getSymbol()
    {
        return Optional.empty();
    }

    @Override
    public <T> Optional<T> getPersistenceObject(Class<T> t)
    {
        // Returns this only when t is IPersistenceEntity or a supertype of it, such as
        // Object.class. For String.class, isAssignableFrom is false and the result is empty; a
        // null t throws NullPointerException.
        return Optional.ofNullable(t.isAssignableFrom(IPersistenceEntity.class) ? (T) this : null);
    }

    @Override
    public Collection<ITag> getTags()
    {
        return Collections.EMPTY_LIST;
    }

    @Override
    public <T extends ITag> Optional<T> lookup(Class<T> tc)
    {
        return Optional.empty();
    }

    @Override
    public <T extends ITag> Collection<T> lookupAll(Class<T> tc)
    {
        return Collections.EMPTY_LIST;
    }

    /**
     * Vergleich unabhängig von den Tags.
     *
     * @param obj das andere Objekt gegen das die Prüfung durchgeführt werden
     * soll.
     * @return true wenn das andere Objekt ein IValue mit gleichem Namen ist.
     */
    @Override
    public boolean equalsWithoutTags(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (!(obj instanceof IValue other))
        {
            return false;
        }

        // Any IValue whose getName() returns "AnyValue" counts as equal, even if it is a different
        // object.
        return this.getName().equals(other.getName());
    }

    /**
     * @see #equalsWithoutTags(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        return this.equalsWithoutTags(obj);
    }

    @Override
    public int hashCode()
    {
        return NAME.hashCode();
    }

    @Override
    public String getComparableString()
    {
        return NAME;
    }
}
