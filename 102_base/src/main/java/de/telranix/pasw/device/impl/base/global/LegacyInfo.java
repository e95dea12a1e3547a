/*
 * Holds the optional legacy value, type and unit attached to a GlobalValue as a tag, and defines
 * how two such infos compare. The three legacy fields are fixed at construction, while the parent
 * can be swapped with setParent. Equality reads the parent's IDeviceValueTag on every call. The
 * info carries no tags of its own and no persistence object.
 */
package de.telranix.pasw.device.impl.base.global;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.ILegacyInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Optional;

/**
 * Legacy value, type and unit information of a {@link GlobalValue}.
 */
public class LegacyInfo implements ILegacyInfo {

	private final Optional<Types> m_Type;
	private final Optional<Values> m_Value;
	private final Optional<String> m_Unit;

	private GlobalValue m_Parent;

	/**
	 * With all fields empty, this info compares equal to every ILegacyInfo, because no field gets
	 * checked.
	 */
	public LegacyInfo(GlobalValue parent) {
		m_Parent = parent;
		m_Value = Optional.empty();
		m_Type = Optional.empty();
		m_Unit = Optional.empty();
	}

	public LegacyInfo(GlobalValue parent, Optional<Values> value, Optional<Types> type, Optional<String> unit) {
		m_Parent = parent;
		m_Value = value;
		m_Type = type;
		m_Unit = unit;
	}

	@Override
	public <T> Optional<T> getPersistenceObject(Class<T> t) {
		// no persistence object
		return Optional.empty();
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
		return m_Unit;
	}

	/**
	 * Same as {@link #equalsWithoutTags(Object)}.
	 *
	 * @param obj
	 * @return whether both infos are considered equal
	 */
	@Override
	public boolean equals(Object obj) {
		return equalsWithoutTags(obj);
	}

	@Override
	public int hashCode() {
		// A constant hash keeps hashCode consistent with the loose equality, under which infos
		// with different contents can still be equal.
		return 0;
	}

	@Override
	public Collection<ITag> getTags() {
		return Collections.emptyList();
	}

	@Override
	public <T extends ITag> Optional<T> lookup(Class<T> t) {
		return Optional.empty();
	}

	@Override
	public <T extends ITag> Collection<T> lookupAll(Class<T> t) {
		return Collections.emptyList();
	}

	@Override
	public boolean equalsWithoutTags(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof ILegacyInfo)) {
			return false;
		}
		final ILegacyInfo other = (ILegacyInfo) obj;
		// a parent with a non-empty name makes this info equal to any other
		Optional<IDeviceValueTag> hasName = m_Parent.lookup(IDeviceValueTag.class);
		if (hasName.isPresent() && !Strings.isNullOrEmpty(hasName.get().getName())) {
			return true;
		}
		// A field is compared only when both sides have it, so an empty field on either side
		// counts as a match. Example: a type present here and empty in the other info passes,
		// while two different present types return false. The unit is never compared.
		if (m_Type.isPresent()) {
			if (other.getType().isPresent() && !Objects.equals(m_Type, other.getType())) {
				return false;
			}
		}
		if (m_Value.isPresent()) {
			if (other.getValue().isPresent() && !Objects.equals(m_Value, other.getValue())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Changing the parent changes the outcome of later equality checks through the parent's name
	 * tag.
	 */
	public void setParent(GlobalValue parent) {
		m_Parent = parent;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("LegacyInfo{");
		sb.append("m_Type=").append(m_Type);
		sb.append(", m_Value=").append(m_Value);
		sb.append(", m_Unit=").append(m_Unit);
		sb.append('}');
		return sb.toString();
	}

	@Override
	public String getComparableString() {
		// Unlike equality, this string includes the unit; each Optional is appended through its
		// toString.
		return "LegacyInfo" + m_Type + m_Value + m_Unit;
	}
}
