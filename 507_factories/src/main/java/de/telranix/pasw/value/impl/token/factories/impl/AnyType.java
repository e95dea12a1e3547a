package de.telranix.pasw.value.impl.token.factories.impl;

import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;

/**
 * Basic, wildcard Type für das Pattern.
 */
public class AnyType implements IType, ITag, IPersistenceEntity {

    /**
     * This is the single shared instance. The private constructor makes getInstance the only way
     * to obtain it.
     */
    private static final IType INSTANCE = new AnyType();

    private static final String NAME = "AnyType";

    private AnyType()
    {
    }

    public static IType getInstance()
    {
        return INSTANCE;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

    @Override
    public <T> Optional<T> getPersistenceObject(Class<T> t)
    {
        // Returns this only when t is IPersistenceEntity or one of its supertypes, such as Object.
        // Any other class gives Optional.empty().
        return Optional.ofNullable(t.isAssignableFrom(IPersistenceEntity.class) ? (T) this : null);
    }

    @Override
    public Collection<ITag> getTags()
    {
        // This is a shared immutable empty list, so callers cannot add tags to it.
        return Collections.EMPTY_LIST;
    }

    /**
     * Intern werden keine Tags gehalten, somit kann auch kein weiterer Tag
     * nachgeschlagen werden.
     * @param tc der gewünschte Typ des Tags.
     * @return Optional.empty()
     */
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
     * @return true wenn das andere Objekt ein IType mit gleichem Namen ist.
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
        // Any IType named "AnyType" counts as equal, whatever its class or tags.
        if (!(obj instanceof IType other))
        {
            return false;
        }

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

    /**
     * Ignoriert die Tags.
     */
    @Override
    public int hashCode()
    {
        // Every instance gets the same hash, which stays consistent with the name-only equals.
        return 7;
    }

    /**
     * Persisting writes no fields at all.
     */
    @Override
    public void save(IEntitySaver es)
    {
        // nothing to persist
    }

    @Override
    public String getComparableString()
    {
        return NAME;
    }
}
