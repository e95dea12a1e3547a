/*
 * Tariff tag identified by an int, stored as a single-level IIndex built through
 * IndexImpl.IdxFactory. That index is the tariff's only nested tag: getTags returns it, and lookup
 * and lookupAll return it when asked for IIndex or a supertype. Full equality applies
 * equalsWithoutTags first and then compares tag collections, so two IndexedTariffs with the same
 * number are equal. Saving writes the namespace TariffIdx and the number. The nested unmarshaller
 * rebuilds the tariff from that number and keeps the loader to import on the next save.
 */
package de.telranix.pasw.value.impl.common.tags;

import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;
import de.telranix.pasw.value.core.persistence.spi.ITagUnmarschaller;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;

/**
 * Tariff identified by its index.
 */
public class IndexedTariff
    implements ITariff, IPersistenceEntity
{

    /**
     * Always a single-level index with no sub-index, created in the constructor.
     */
    private final IIndex    m_IndexTag;
    private Optional<IEntityLoader> m_Source=Optional.empty();

    public IndexedTariff(final int tariffIndex)
    {
        super();
        // A single argument yields an IndexImpl without a sub-index; for example, 3 gives index 3.
        m_IndexTag= new IndexImpl.IdxFactory().of(tariffIndex);
    }

    @Override
    public boolean equals(final Object obj)
    {
        if(!equalsWithoutTags(obj)) return false;
        final ITariff other= (ITariff)obj;
        return CollectionUtils.isEqualCollection(getTags(), other.getTags());
    }

    @Override
    public int hashCode()
    {
        // The hash follows the index tag, so tariffs with equal numbers hash alike.
        return Objects.hashCode(m_IndexTag);
    }

    @Override
    public Collection lookupAll(final Class type)
    {
        final Collection result;
        if(type.isAssignableFrom(IIndex.class))
        {
            // A singleton is returned for IIndex or any supertype such as ITag or Object;
            // otherwise the list is empty.
            result=Collections.singleton(m_IndexTag);
        }
        else
        {
            result=Collections.EMPTY_LIST;
        }
        return result;
    }

    @Override
    public Optional lookup(final Class type)
    {
        // Uses the same type test as lookupAll, so the two methods always agree.
        return Optional.ofNullable(type.isAssignableFrom(IIndex.class)?m_IndexTag:null);
    }

    @Override
    public Collection getTags()
    {
        // Always holds exactly one element, the index tag.
        return Collections.singleton(m_IndexTag);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> Optional<T> getPersistenceObject(final Class<T> type)
    {
        // Returns this only for IPersistenceEntity or a supertype of it; any other type gives
        // empty.
        return Optional.ofNullable(type.isAssignableFrom(IPersistenceEntity.class)?(T)this:null);
    }

    @Override
    public void save(final IEntitySaver entity)
    {
        m_Source.ifPresent(entity::importLoader);
        // Only the top-level int is saved, which is all this class needs because its index never
        // has a sub-index.
        entity
            .add("ns", "TariffIdx")
            .add("idx",m_IndexTag.getIndex())
            ;
        
    }

    @Override
    public String getName()
    {
        // For index 3 this gives Tariff 3, while toString gives TariffIdx 3 and
        // getComparableString gives IndexedITariff3.
        return "Tariff "+m_IndexTag.getIndex();
    }

    @Override
    public String toString()
    {
        return "TariffIdx "+m_IndexTag.getIndex();
    }

    @Override
    public boolean equalsWithoutTags(final Object obj)
    {
        if(this == obj) return true;
        if(obj == null) return false;
        return (obj instanceof ITariff);
    }

    @Override
    public String getComparableString()
    {
        return "IndexedITariff"+m_IndexTag.getIndex();
    }

    public static class IndexTariffTagFactoryITagUnmarschaller implements ITagUnmarschaller<IndexedTariff>
    {

        @Override
        public IndexedTariff unmarschal(final IEntityLoader content) throws UnmarshalException
        {
          // A missing idx aborts unmarshalling with UnmarshalException.
          final int idx=content.getInt("idx")
              .orElseThrow(UnmarshalException::new);
          final IndexedTariff ret=new IndexedTariff(idx);
          ret.m_Source=Optional.of(content);
          return ret;
        }
    }
}
