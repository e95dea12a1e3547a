/*
 * Category tag identified by a name that is lower-cased at construction, so Heat and heat produce
 * equal categories with the same hash. It holds no nested tags, and it counts any ICategory with
 * an equal name as equal. Saving writes the namespace Cat and the name. The nested unmarshaller
 * reads the name back, throws UnmarshalException when it is missing, and keeps the loader so a
 * later save imports its content first. CatFactory is published as an ICategoryFactory service.
 */
package de.telranix.pasw.value.impl.common.tags;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.value.core.api.tag.ICategory;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.factory.ICategoryFactory;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;
import de.telranix.pasw.value.core.persistence.spi.ITagUnmarschaller;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Optional;

public class CategoryImpl
		implements ICategory, IPersistenceEntity
{

	private final String m_Name;
	private Optional<IEntityLoader> m_Source = Optional.empty();

	public CategoryImpl(final String name)
	{
		super();
		// toLowerCase uses the default locale and throws NullPointerException for a null name.
		// Because the name is normalized here, getName, toString, the hash and the saved name are
		// all lower case.
		m_Name = name.toLowerCase();
	}

	public static ICategory of(final String name)
	{
		return new CategoryImpl(name);
	}

	@Override
	public boolean equals(final Object obj)
	{
		// With no nested tags, full equality reduces to comparing names.
		return equalsWithoutTags(obj);
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode(m_Name);
	}

	@Override
	public <T> Optional<T> getPersistenceObject(final Class<T> type)
	{
		// Returns this only for IPersistenceEntity or a supertype of it; any other type gives
		// empty.
		return Optional.ofNullable(type.isAssignableFrom(IPersistenceEntity.class) ? (T) this : null);
	}

	@Override
	public void save(final IEntitySaver entity)
	{
		m_Source.ifPresent(entity::importLoader);
		entity.add("ns", "Cat")
				.add("name", m_Name);
	}

	@Override
	public String getName()
	{
		return m_Name;
	}

	@Override
	public String toString()
	{
		return m_Name;
	}

	@Override
	public Collection<ITag> getTags()
	{
		return Collections.emptyList();
	}

	@Override
	public <T extends ITag> Optional<T> lookup(final Class<T> type)
	{
		return Optional.empty();
	}

	@Override
	public <T extends ITag> Collection<T> lookupAll(final Class<T> type)
	{
		return Collections.emptyList();
	}

	@Override
	public boolean equalsWithoutTags(final Object obj)
	{
		if(this == obj)
			return true;
		if(obj == null)
			return false;
		if(!(obj instanceof ICategory))
			return false;
		final ICategory other = (ICategory)obj;
		// The other name is taken as returned. Another CategoryImpl is already lower case, but
		// other ICategory implementations are compared case-sensitively.
		return Objects.equals(getName(), other.getName());
	}

	@Override
	public String getComparableString()
	{
		return "ICategory" + m_Name;
	}
@ServiceProvider(service = de.telranix.pasw.value.core.api.tag.factory.ICategoryFactory.class)

	public static class CatFactory
	implements ICategoryFactory
	{
		@Override
		public ICategory of(final String category)
		{
			return new CategoryImpl(category);
		}
	}

	public static class CatFactoryITagUnmarschaller
			implements ITagUnmarschaller
	{

		@Override
		public ITag unmarschal(final IEntityLoader content) throws UnmarshalException
		{
			// The stored name passes through the constructor again, so it is lower-cased even if
			// the saved data was not.
			final CategoryImpl ret = new CategoryImpl(
					content.getString("name").orElseThrow(UnmarshalException::new));
			ret.m_Source = Optional.of(content);
			return ret;
		}
	}
}
