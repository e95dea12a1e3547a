/*
 * Marker tag with no value of its own: every instance equals every other IHasMultipleUnits, and
 * all instances share one hash. It holds no nested tags. Saving writes only a namespace entry,
 * after importing any loader content the instance was unmarshalled from. New instances come from
 * the factory published as an IHasMultipleUnitsFactory service. Persisted ones come from the
 * nested unmarshaller, which reads nothing from the content and never throws.
 */
package de.telranix.pasw.value.impl.common.tags;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.value.core.api.tag.IHasMultipleUnits;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.factory.IHasMultipleUnitsFactory;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;
import de.telranix.pasw.value.core.persistence.spi.ITagUnmarschaller;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Optional;

public class HasMultipleUnitsImpl
		implements IHasMultipleUnits,IPersistenceEntity
{

	/**
	 * Present only on instances created by HasMultipleUnitsTagFactory.
	 */
	private Optional<IEntityLoader> m_Source = Optional.empty();

	@Override
	public <T> Optional<T> getPersistenceObject(final Class<T> type)
	{
		// Returns this only for IPersistenceEntity or a supertype of it; any other type gives
		// empty.
		return Optional.ofNullable(type.isAssignableFrom(IPersistenceEntity.class)?(T) this:null);
	}

	@Override
	public void save(final IEntitySaver entity)
	{
		m_Source.ifPresent(entity::importLoader);
		entity.add("ns", "HasMultipleUnitsImpl");
	}

	@Override
	public boolean equals(final Object obj)
	{
		return equalsWithoutTags(obj);
	}

	@Override
	public int hashCode()
	{
		// Objects.hashCode(null) is 0, so every instance hashes alike, as equality that ignores
		// instance state requires.
		return Objects.hashCode(null);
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
		// Any IHasMultipleUnits implementation counts as equal, since the marker has no fields to
		// compare.
		return obj instanceof IHasMultipleUnits;
	}

	@Override
	public String toString()
	{
		return "HasMultipleUnits";
	}

	@Override
	public String getComparableString()
	{
		return "IHasMultipleUnits";
	}
@ServiceProvider(service = de.telranix.pasw.value.core.api.tag.factory.IHasMultipleUnitsFactory.class)

	public static class HasMultipleUnitsImplFactory
			implements IHasMultipleUnitsFactory
	{
		@Override
		public IHasMultipleUnits of()
		{
			return new HasMultipleUnitsImpl();
		}
	}

	public static class HasMultipleUnitsTagFactory
			implements ITagUnmarschaller
	{

		@Override
		public IHasMultipleUnits unmarschal(final IEntityLoader content)
		{
			// No fields are read; the content is kept only so it can be imported again on save.
			final HasMultipleUnitsImpl hasMultipleUnits=new HasMultipleUnitsImpl();
			hasMultipleUnits.m_Source = Optional.of(content);
			return hasMultipleUnits;
		}
	}
}
