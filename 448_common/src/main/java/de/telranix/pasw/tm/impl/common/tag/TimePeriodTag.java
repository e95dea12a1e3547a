/*
 * Represents a time period tag whose identity is only its id string: equality, hash and the
 * comparable string all derive from it, and it carries no nested tags. It persists itself by
 * writing a namespace and the id into an entity saver. The nested unmarshaller rebuilds a tag from
 * a loader and remembers that loader, so a later save first imports its contents. A
 * service-registered factory creates new instances by id.
 */
package de.telranix.pasw.tm.impl.common.tag;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.tm.core.api.tag.ITimePeriodTag;
import de.telranix.pasw.tm.core.api.tag.factory.ITimePeriodTagFactory;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;
import de.telranix.pasw.value.core.persistence.spi.ITagUnmarschaller;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Optional;

/**
 * The Class TimePeriodTag.
 * 
 * A tag identifying a time period by its id.
 *
 */
public class TimePeriodTag implements ITimePeriodTag,IPersistenceEntity
{
    private static final String NAMESPACE = "TimePeriod";
    private static final String ID_KEY="id";
    private static final String COMPARABLE_BASE="ITimePeriodTag";
    private final String m_Id;
    
    /**
     * Empty for tags built directly. Only the unmarshaller sets it, so that save can carry over
     * the loaded entity's data.
     */
    private Optional<IEntityLoader> m_Source=Optional.empty();
    
    public TimePeriodTag(String id)
    {
        m_Id=id;
    }
    
    /**
     * Retrieve a Time Period tag by the given id.
     * 
     * @param catName The given id
     * @return The created ITimePeriodTag.
     */
    public static ITimePeriodTag of(String catName)
    {
        return new TimePeriodTag(catName);
    }
    // CHECKSTYLE:OFF

    @Override
    public boolean equals(Object obj)
    {
        // Delegates because this tag has no nested tags, so plain equality and tag-free equality
        // are the same.
        return equalsWithoutTags(obj);
    }

    @Override
    public int hashCode()
    {
        // Consistent with equals, which compares only ids; a null id hashes to 0.
        return Objects.hashCode(m_Id);
    }

    
    
    @Override
    public <T> Optional<T> getPersistenceObject(Class<T> t)
    {
        // Returns this tag when t is IPersistenceEntity or one of its supertypes such as Object,
        // otherwise empty.
        return Optional.ofNullable(t.isAssignableFrom(IPersistenceEntity.class)?(T)this:null);
    }

    @Override
    public void save(IEntitySaver vs)
    {
        // Imports the loaded source first and then adds the namespace and id, so those two keys
        // are written after any data the loader brought.
        m_Source.ifPresent(vs::importLoader);
        vs.add("ns", NAMESPACE).add(ID_KEY, m_Id);
    }


    @Override
    public String getId()
    {
        return m_Id;
    }

    @Override
    public String toString()
    {
        return m_Id;
    }

    
    @Override
    public Collection<ITag> getTags()
    {
        return Collections.EMPTY_LIST;
    }

    @Override
    public <T extends ITag> Optional<T> lookup(Class<T> t)
    {
        return Optional.empty();
    }

    @Override
    public <T extends ITag> Collection<T> lookupAll(Class<T> t)
    {
        return Collections.EMPTY_LIST;
    }

    @Override
    public boolean equalsWithoutTags(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Any ITimePeriodTag implementation with the same id compares equal, not only instances of
        // this class.
        if (!(obj instanceof ITimePeriodTag))
            return false;
        ITimePeriodTag other = (ITimePeriodTag) obj;
        return Objects.equals(this.getId(), other.getId());
    }
    
    @Override
    public String getComparableString()
    {
         // For id "Q1" this yields "ITimePeriodTagQ1".
         return COMPARABLE_BASE + this.m_Id;
    }


    /***
     * Creates ITimePeriodTag instances for a given id.
     */
    @ServiceProvider(service = de.telranix.pasw.tm.core.api.tag.factory.ITimePeriodTagFactory.class)
    public static class CatFactory implements ITimePeriodTagFactory
    {

        @Override
        public ITimePeriodTag of(String id)
        {
            return new TimePeriodTag(id);
        }
    }
    
    /**
     * The Class CatFactoryITagUnmarschaller.
     * 
     * Restores a saved ITimePeriodTag from its persisted entity.
     */
    public static class CatFactoryITagUnmarschaller implements ITagUnmarschaller
    {

        @Override
        public ITag unmarschal(IEntityLoader content) throws UnmarshalException
        {
            // A loader without an id entry fails with UnmarshalException rather than producing a
            // tag with a null id.
            TimePeriodTag ret=new TimePeriodTag(content.getString(ID_KEY).orElseThrow(()->new UnmarshalException()));

            ret.m_Source=Optional.of(content);
            return ret;
        }
        
    }
    
    // CHECKSTYLE:ON

}
