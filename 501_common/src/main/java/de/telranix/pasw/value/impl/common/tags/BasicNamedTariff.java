/*
 * Tariff tag identified by a name string, with predefined instances for the names Total, HT and
 * NT. Equality first compares names against any ITariff and then compares tag collections, which
 * are always empty for this class. Saving writes a namespace and the name to an IEntitySaver. The
 * nested unmarshaller rebuilds an instance from the name field and keeps the loader it read from,
 * so a later save imports that loader's content before writing its own fields.
 */
package de.telranix.pasw.value.impl.common.tags;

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
 * Basic tariff identified by its name.
 */
public class BasicNamedTariff
implements ITariff, IPersistenceEntity
{

	public static ITariff Total = new BasicNamedTariff("Total");
	public static ITariff HT = new BasicNamedTariff("HT");
	public static ITariff NT = new BasicNamedTariff("NT");

	public static final String NAME_SPACE = "NamedTariff";

	private final String m_Name;
	/**
	 * Set only by BasicTariffTagFactory; instances built directly leave it empty, and save then
	 * writes just ns and name.
	 */
	private Optional<IEntityLoader> m_Source = Optional.empty();

	public BasicNamedTariff(final String name)
	{
		super();
		m_Name = name;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if(!equalsWithoutTags(obj))
			return false;
		final ITariff other = (ITariff)obj;
		// The tag collections are compared as multisets, ignoring order; this instance always
		// contributes an empty one.
		return CollectionUtils.isEqualCollection(getTags(), other.getTags());
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode(m_Name);
	}


	@Override
	public Collection lookupAll(Class type)
	{
		return Collections.EMPTY_LIST;
	}

	@Override
	public Optional lookup(Class type)
	{
		return Optional.empty();
	}

	@Override
	public Collection getTags()
	{
		return Collections.EMPTY_LIST;
	}

	@Override
	public <T> Optional<T> getPersistenceObject(final Class<T> type)
	{
		// Returns this only when the requested type is IPersistenceEntity or one of its
		// supertypes, such as Object; any other type gives an empty Optional.
		return Optional.ofNullable(type.isAssignableFrom(IPersistenceEntity.class) ? (T) this : null);
	}

	@Override
	public void save(final IEntitySaver entity)
	{
		// Any loaded content is imported before the ns and name entries are added.
		m_Source.ifPresent(entity::importLoader);
		entity.add("ns", NAME_SPACE)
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
		return NAME_SPACE + getName();
	}

	@Override
	public boolean equalsWithoutTags(final Object obj)
	{
		if(this == obj)
			return true;
		if(obj == null)
			return false;

		if(!(obj instanceof ITariff))
			return false;
		final ITariff other = (ITariff)obj;
		if(!Objects.equals(m_Name, other.getName()))
			return false;
		return true;
	}

	@Override
	public String getComparableString()
	{
		// Gives the fixed prefix followed by the name, e.g. HT becomes NamedITariffHT.
		return "NamedITariff" + m_Name;
	}

	public static class BasicTariffTagFactory
	implements ITagUnmarschaller
	{
		@Override
		public ITariff unmarschal(final IEntityLoader content) throws UnmarshalException
		{
			// A missing name aborts unmarshalling with UnmarshalException instead of creating a
			// tariff without a name.
			final String name = content.getString("name")
					.orElseThrow(UnmarshalException::new);
			final BasicNamedTariff ret = new BasicNamedTariff(name);
			ret.m_Source = Optional.of(content);
			return ret;
		}
	}

}
