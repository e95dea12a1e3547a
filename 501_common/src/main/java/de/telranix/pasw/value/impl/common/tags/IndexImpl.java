/*
 * Index tag holding an int and, optionally, a nested sub-index, which together form a chain such
 * as 2→5→1. The sub-index is the only nested tag, so lookup, lookupAll and getTags all report it.
 * Full equality compares the top-level ints and then those nested tags. Saving writes the int
 * under idx and saves the sub-index recursively into a sub object; the unmarshaller reverses this
 * by recursing on sub. IdxFactory, published as an IIndexedFactory service, builds a chain from
 * varargs with the first value outermost.
 */
package de.telranix.pasw.value.impl.common.tags;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.factory.IIndexedFactory;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;
import de.telranix.pasw.value.core.persistence.spi.ITagUnmarschaller;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Function;

import org.apache.commons.collections.CollectionUtils;

public class IndexImpl
implements IIndex, IPersistenceEntity
{
  private final int      m_Index;
  /**
   * Empty for the last link of a chain; otherwise holds the next inner index level.
   */
  private final Optional<IIndex> m_SubIndex;
  private Optional<IEntityLoader> m_Source=Optional.empty();

  public IndexImpl(final int p_Index)
  {
    this(p_Index, Optional.empty());
  }

  public IndexImpl(final int p_Index, final IIndex subIndex)
  {
    // Optional.of rejects null, so a null sub-index throws NullPointerException here.
    this(p_Index, Optional.of(subIndex));
  }

  private IndexImpl(final int p_Index, final Optional<IIndex> p_SubIndex)
  {
    super();
    m_Index= p_Index;
    m_SubIndex= p_SubIndex;
  }

  @Override
  public Collection lookupAll(final Class type)
  {
    // The raw Function lets Collections::singleton wrap the found tag without generic casts. With
    // no match the result is an empty list.
    final Function wrap= Collections::singleton;
    final Optional<Collection> map=lookup(type)
        .map(wrap);
    return map.orElse(Collections.EMPTY_LIST);
  }

  @SuppressWarnings({"unchecked"})
  @Override
  public <T extends ITag> Optional<T> lookup(Class<T> type)
  {
    // Matches IIndex or any supertype such as ITag. Even then the result is empty when there is no
    // sub-index.
    final boolean isIndex= type.isAssignableFrom(IIndex.class);
    return isIndex?(Optional<T>)m_SubIndex:Optional.empty();
  }

  @Override
  public Collection getTags()
  {
    return lookupAll(IIndex.class);
  }


  @Override
  public boolean equals(Object obj)
  {
    if(!equalsWithoutTags(obj)) return false;
    final IIndex other= (IIndex)obj;
    // Once the ints match, the sub-indexes are compared through their own equals, as collections
    // of at most one element. For example, 2→5 equals 2→5, but 2→5 differs from 2 because one tag
    // collection is empty.
    return CollectionUtils.isEqualCollection(getTags(),other.getTags());
  }

  @Override
  public int hashCode()
  {
    // Hashes only the top-level int, so 2→5 and 2→7 hash alike; equal chains still always share a
    // hash.
    return Objects.hashCode(m_Index);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> Optional<T> getPersistenceObject(final Class<T> type)
  {
    // Returns this only for IPersistenceEntity or a supertype of it; any other type gives empty.
    return Optional.ofNullable( type.isAssignableFrom(IPersistenceEntity.class)?(T)this:null);
  }

  @Override
  public void save(final IEntitySaver entity)
  {
    m_Source.ifPresent(entity::importLoader);
    entity.add("ns", "IDX")
        .add("idx", m_Index);
    // If the sub-index offers no IPersistenceEntity, the callback writes nothing into sub.
    m_SubIndex.ifPresent(subIdx->{
      entity.addObject("sub", (IEntitySaver sub)->{
        final Optional<IPersistenceEntity> persistenceObject=subIdx.getPersistenceObject(IPersistenceEntity.class);
        persistenceObject.ifPresent(entityX->entityX.save(sub));
      });
    });
  }

  @Override
  public int getIndex()
  {
    return m_Index;
  }

  @Override
  public String toString()
  {
    return String.valueOf(m_Index);
  }

  @Override
  public boolean equalsWithoutTags(final Object obj)
  {
    if(this == obj)
      return true;
    if(obj == null)
      return false;
    if(!(obj instanceof IIndex))
      return false;
    final IIndex other = (IIndex)obj;
    return m_Index == other.getIndex();
  }

  @Override
  public String getComparableString()
  {
    return "IIndex"+m_Index;
  }

  public static class IndexTagUnmarschaller
  implements ITagUnmarschaller<IIndex>
  {

    @Override
    public IIndex unmarschal(final IEntityLoader content) throws UnmarshalException
    {

      // A missing idx fails the whole load with UnmarshalException, at any nesting level.
      final int idx=content.getInt("idx").orElseThrow(UnmarshalException::new);
      final Optional<IEntityLoader> subIdx=content.getObject("sub");
      final IndexImpl ret;
      if(subIdx.isPresent())
      {
        // Recurses once per nesting level, so the chain is as deep as the nested sub objects in
        // the content.
        final IIndex subIUIndex=unmarschal(subIdx.get());
        ret=new IndexImpl(idx,subIUIndex);
      }
      else
      {
        ret=new IndexImpl(idx);
      }
      ret.m_Source=Optional.of(content);
      return ret;
    }
  }
@ServiceProvider(service = de.telranix.pasw.value.core.api.tag.factory.IIndexedFactory.class)

  public static class IdxFactory
  implements IIndexedFactory
  {

    public IdxFactory()
    {
      super();
    }

    @Override
    public IIndex of(final int ... idx)
    {
      // An empty argument list throws IllegalArgumentException.
      Preconditions.checkArgument(idx.length>=1, "Index must be set");
      // Builds from the innermost value outward: of(2, 5, 1) makes 1, then 5→1, and returns 2→5→1
      // with 2 as the outer index.
      IIndex cur=new IndexImpl(idx[idx.length-1]);
      for(int i=idx.length-2;i>=0;i--)
      {
        cur=new IndexImpl(idx[i], cur);
      }
      return cur;
    }

  }
}
