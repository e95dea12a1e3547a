/*
 * Wraps a legacy ValueType as an IValue with a name, an optional unit and a fixed tag set that is
 * built once in the constructor: the legacy info tag, a DeviceDefined category, and at most one
 * more category chosen from the legacy value. Tag queries go to TagSupport. save writes the
 * namespace, name, nested legacy entity and unit. The nested GlobalValueFactory reads these back
 * and calls the same constructor, so category tags are derived again rather than stored.
 */
package de.telranix.pasw.value.impl.legacy.bridge.global;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.ILegacyInfo;
import de.telranix.pasw.value.core.persistence.IEntityLoader;
import de.telranix.pasw.value.core.persistence.IEntitySaver;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.core.persistence.spi.IPersistenceEntity;
import de.telranix.pasw.value.core.persistence.spi.IValueUnmarschaller;
import de.telranix.pasw.value.impl.common.TagSupport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;

public class GlobalValue implements IValue, IPersistenceEntity {
	
	private static final String CAT_DEVICE_DEFINED  = "DeviceDefined";
	private static final String CAT_GLOBAL          = "Global";
	private static final String CAT_USER_DEFINED    = "UserDefined";
	
	private final String m_Name;
	private final Optional<String> m_Unit;
	private final ILegacyInfo m_Tag;

	private final TagSupport m_TagSupport;

	/**
	 * Null unit, value or type on the ValueType become empty Optionals, so the other constructor
	 * never sees null for these.
	 */
	GlobalValue(ValueType t) {
		this(t.getName(),
			 Optional.ofNullable(t.getUnit()),
			 new LegacyInfo(Optional.ofNullable(t.getValue()), Optional.ofNullable(t.getType())));
	}

	GlobalValue(String name,
				Optional<String> unit,
				ILegacyInfo l) {
		
			m_Name = name;
			m_Unit = unit;
			m_Tag = l;
			
			// Order is legacy tag, then DeviceDefined, then the optional category; with value
			// Values.GlobalValue the list has three tags, with an empty value only two.
			List<ITag> list = new ArrayList<>();
			list.add(m_Tag);
			list.add(TagBuilder.category(CAT_DEVICE_DEFINED)); //all from a device are currently DeviceDefined
			// Any other Values constant adds no further category.
			l.getValue().ifPresent(val -> {
				if(Values.GlobalValue.equals(val))
					list.add(TagBuilder.category(CAT_GLOBAL));
				else if(Values.UserDefined.equals(val))
					list.add(TagBuilder.category(CAT_USER_DEFINED));
			});
			
			m_TagSupport = new TagSupport(list);
	}

	@Override
	public <T> Optional<T> getPersistenceObject(Class<T> t) {
		// Returns this only when the requested class is IPersistenceEntity or one of its
		// supertypes, such as Object; any other class gives empty.
		return Optional.ofNullable(t.isAssignableFrom(IPersistenceEntity.class) ? (T)this : null);
	}

	@Override
	public void save( IEntitySaver vs ) {
		// These keys must match what GlobalValueFactory reads; "legacy" holds the LegacyInfo
		// entity saved through its own save.
		vs.add("ns", "Global")
		  .add("name", m_Name)
		  .addObject("legacy", m_Tag.getPersistenceObject(IPersistenceEntity.class));
		// The unit key is left out when there is no unit, so loading gives an empty Optional
		// again.
		m_Unit.ifPresent(u-> vs.add("unit",u));
	}
	
	@Override
	public <T extends ITag> Optional<T> lookup(Class<T> t) {
		return m_TagSupport.lookup(t);
	}
	
	@Override
	public <T extends ITag> Collection<T> lookupAll(Class<T> t) {
		return m_TagSupport.lookupAll(t);
	}
	
	@Override
	public boolean equals(Object obj) {
		// Name and symbol must match first; isEqualCollection then compares tags counting
		// duplicates, ignoring order.
		if(!equalsWithoutTags(obj))
			return false;
		IValue other = (IValue)obj;
		return CollectionUtils.isEqualCollection(getTags(), other.getTags());
	}
	
	@Override
	public int hashCode() {
		// Tags are left out of the hash; objects equal under equals share name and unit, so their
		// hashes agree.
		return Objects.hash(m_Name, m_Unit);
	}
	
	@Override
	public Collection<ITag> getTags() {
		return m_TagSupport.getTags();
	}
	
	@Override
	public String getName() {
		return m_Name;
	}
	
	@Override
	public Optional<String> getSymbol() {
		return m_Unit;
	}
	
	@Override
	public String toString() {
		return m_Name + ":";
	}

	@Override
	public String getComparableString() {
		// Name "Temp" with unit "V" gives "GlobalValueTempV"; without a unit the suffix is empty.
		return "GlobalValue" + m_Name + m_Unit.orElse("");
	}
	
	@Override
	public boolean equalsWithoutTags(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof IValue))
			return false;

		IValue other = (IValue) obj;
		// Compares with any IValue, not only GlobalValue, using its public name and symbol.
		if (!getName().equals(other.getName()))
			return false;
		if (!getSymbol().equals(other.getSymbol()))
			return false;
		
		return true;
	}
	
	public static class GlobalValueFactory implements IValueUnmarschaller {
		
		@Override
		public IValue unmarschal( IEntityLoader content ) throws UnmarshalException {
			
			// Name and legacy object are required and their absence throws UnmarshalException;
			// unit is optional.
			String name = content.getString("name").orElseThrow(UnmarshalException::new);
			Optional<String> unit = content.getString("unit");
			IEntityLoader legacyTagLoader = content.getObject("legacy").orElseThrow(UnmarshalException::new);
			ILegacyInfo legacyTag = TagSupport.loadTag(ILegacyInfo.class, legacyTagLoader);
			return new GlobalValue(name, unit, legacyTag);
		}
	}

}
