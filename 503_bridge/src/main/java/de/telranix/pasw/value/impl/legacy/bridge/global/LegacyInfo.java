/*
 * Tag carrying an optional legacy value and type, with the unit derived from the value. It is
 * saved as enum names, using the string "null" for an absent field, and the nested factory parses
 * that back. A loaded instance remembers the loader it came from, and a later save imports that
 * loader's content before writing its own fields. It has no sub-tags, and equality compares type
 * and value with any ILegacyInfo.
 */
package de.telranix.pasw.value.impl.legacy.bridge.global;

import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.ILegacyInfo;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;
import de.telranix.pasw.value.core.persistence.spi.ITagUnmarschaller;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Optional;

public class LegacyInfo implements ILegacyInfo, IPersistenceEntity {

	private final Optional<Types> m_Type;
	private final Optional<Values> m_Value;
	
	/**
	 * Set only by the factory; instances built with either constructor keep it empty and save just
	 * their own fields.
	 */
	private Optional<IEntityLoader> m_Source = Optional.empty();

	/**
	 * Creates a legacy info without value and type.
	 */
	public LegacyInfo() {
		m_Value = Optional.empty();
		m_Type = Optional.empty();
	}
	
	/**
	 * 
	 * @param value the value, might be empty for values that are not categorized.
	 * @param type the type, might be empty for values that are not categorized.
	 */
	public LegacyInfo(Optional<Values> value, Optional<Types> type) {
		m_Type = type;
		m_Value = value;
	}

	@Override
	public <T> Optional<T> getPersistenceObject(Class<T> t) {
		return Optional.ofNullable(t.isAssignableFrom(IPersistenceEntity.class) ? (T)this : null);
	}

	@Override
	public void save( IEntitySaver vs ) {
		
		// Runs before the fields below, so content from the loaded entity is carried into the new
		// save.
		m_Source.ifPresent(vs::importLoader);
		
		// An empty value or type is written as the literal "null", which the factory turns back
		// into an empty Optional.
		vs
			.add("ns", "LegacyInfo")
			.add("value", m_Value.map(Enum::name).orElse("null"))
			.add("type", m_Type.map(Enum::name).orElse("null"));
	}

	@Override
	public Optional<Types> getType() {
		return m_Type;
	}

	@Override
	public Optional<Values> getValue() {
		return m_Value;
	}

	@Override
	public Optional<String> getUnit() {
		// A unit exists only when a value is present.
		return m_Value.map(Values::getUnit);
	}

	@Override
	public String getComparableString() {
		// Uses Optional's toString, so an absent field shows as "Optional.empty".
		return "LegacyInfo" + m_Type + m_Value;
	}

	@Override
	public boolean equals(Object obj) {
		// With no tags, full equality is the same as equality without tags.
		return equalsWithoutTags(obj);
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(m_Type, m_Value);
	}
	
	@Override
	public Collection<ITag> getTags() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public <T extends ITag> Optional<T> lookup(Class<T> t) {
		return Optional.empty();
	}
	
	@Override
	public <T extends ITag> Collection<T> lookupAll(Class<T> t) {
		return Collections.EMPTY_LIST;
	}
	
	@Override
	public boolean equalsWithoutTags(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ILegacyInfo))
			return false;

		ILegacyInfo other = (ILegacyInfo) obj;
		// Two empty Optionals are equal here, so two uncategorized infos compare equal.
		if (!Objects.equals(m_Type,other.getType()))
			return false;
		if (!Objects.equals(m_Value,other.getValue()))
			return false;
		
		return true;
	}
	
	public static class GlobalValueFactory implements ITagUnmarschaller<ILegacyInfo> {
		
		@Override
		public ILegacyInfo unmarschal( IEntityLoader content ) throws UnmarshalException {
			
			// Both keys are required, and a missing one throws UnmarshalException.
			String sv = content.getString("value").orElseThrow(UnmarshalException::new);
			String st = content.getString("type").orElseThrow(UnmarshalException::new);
			
			// A name that is neither "null" nor an enum constant makes valueOf throw
			// IllegalArgumentException.
			Values value = "null".equals(sv) ? null : Values.valueOf(sv);
			Types types = "null".equals(st) ? null : Types.valueOf(st);
			
			LegacyInfo ret = new LegacyInfo(Optional.ofNullable(value), Optional.ofNullable(types));
			// Keeps the loader so that save re-imports its content.
			ret.m_Source = Optional.of(content);
			return ret;
		}
	}
}
